/**
 * Turns decoded map tile records into terrain. readRegionTiles reads a whole region through
 * readTileData, and applyTileRotation reads one 8 by 8 chunk rotated into place. Together they
 * fill per-plane grids of corner heights, underlay ids, overlay ids, shapes and rotations, plus
 * the shared ItemDefinitionLoader tile flags. smoothTileHeights, smoothAllPlanes and
 * addHeightOffsets then adjust the heights. renderPlanes hands each plane's heights to
 * RenderContext.createRegionScene and SceneAttach.setGround. buildTiles blurs underlay colours and
 * draws each plane into SceneState.scenes through buildTile or, with GroundBlending on,
 * buildTileShaded, which asks blendTileEdges to bleed neighbouring overlays into a tile's corners.
 * buildTiles drops each plane's id, shape and rotation grids once that plane is drawn, so all
 * decoding has to happen first.
 */
abstract class TerrainBuilder {

	/**
	 * Bumped once per smoothTileHeights call; the counters below are bumped the same way,
	 * shadedBuildCount by buildTileShaded, renderCount by renderPlanes, tileBuildCount by
	 * buildTile after a complete pass, blendCount by buildTiles, edgeBlendCount by blendTileEdges,
	 * heightSmoothCount by smoothAllPlanes when it runs, tileSetCount by readTileData,
	 * landscapeCount by applyTileRotation, heightAddCount by addHeightOffsets and loadCount by
	 * readRegionTiles.
	 */
	static int heightSetCount;
	static int shadedBuildCount;
	/**
	 * Set to -125 by buildTiles whenever its check argument is not -31060; nothing else in this
	 * class writes it.
	 */
	static int lastFlag;
	static int renderCount;
	static int tileBuildCount;
	static int blendCount;
	static int edgeBlendCount;
	static int heightSmoothCount;
	static int tileSetCount;
	static int landscapeCount;
	static int heightAddCount;
	static int loadCount;
	/**
	 * Queried with a stored underlay id minus one, because the grids keep ids 1-based with 0
	 * meaning none.
	 */
	private UnderlayLoader underlayLoader;
	/**
	 * Number of planes each per-plane grid is allocated with; renderPlanes and readRegionTiles
	 * still walk four collision maps and four planes of ItemDefinitionLoader.tileFlags whatever
	 * its value.
	 */
	int planeCount;
	/**
	 * Queried with a stored overlay id minus one, for the same 1-based reason as underlayLoader.
	 */
	private OverlayLoader overlayLoader;
	/**
	 * Length of the first index of every tile grid, the index the loops call _layer or x; sizeX is
	 * the length of the second.
	 */
	int sizeY;
	/**
	 * Per plane and sized one larger than the tile count on both axes; buildTile and
	 * buildTileShaded OR bit 4 into a tile they find flat.
	 */
	byte[][][] tileFlags;
	/**
	 * Per tile, the 1-based underlay id stored as opcode minus 81, with 0 for none; buildTiles
	 * nulls each plane's grid once that plane is built.
	 */
	private byte[][][] underlayIds;
	/**
	 * Taken from the constructor's minimapMode. When true, collision maps and
	 * ItemDefinitionLoader.tileFlags are left untouched, readTileData writes heights into plane 0
	 * only, and the tile builders fetch three extra per-tile values for the scene.
	 */
	boolean isDummy;
	/**
	 * Rotation 0 to 3 per tile, the shape opcode minus 2 plus the chunk rotation, masked with 3.
	 */
	private byte[][][] tileRotation;
	int sizeX;
	/**
	 * One height per tile corner, hence one more entry than tiles on each axis; a tile record with
	 * no height stores 960 less than the value on the plane under it.
	 */
	int[][][] heights;
	/**
	 * Holds the 1-based overlay id per tile, read as the byte following a shape opcode; both tile
	 * builders look overlays up with it.
	 */
	private byte[][][] overlayShapes;
	/**
	 * (opcode - 2) / 4 for shape opcodes 2 to 49, giving 0 to 11; the builders draw an
	 * overlay-less shape 0 as 12, and buildTileShaded also produces corner shapes 13 and 14.
	 */
	private byte[][][] tileShapes;
	/**
	 * Together with shapeVertexY, the 13 points tile shapes are built from, in units where a tile
	 * edge is 512; the constructor fills both.
	 */
	private int[] shapeVertexX;
	private int[] shapeVertexY;
	/**
	 * In the code shown it is only ever cleared, by readRegionTiles when its user argument is 17
	 * or less.
	 */
	byte[][][] scratchTileFlags;
	/**
	 * For each plane, a value per tile that the map data sets in blocks of 4 by 4 tiles (opcode
	 * 129 of a region's tile data; ProfiledTerrainBuilder.decodeTileData), or null where none was
	 * given.
	 */
	byte[][][] blendMasks;

	/**
	 * What the map builder places and reads back, each kind of loc (actionCode 0 walls, 1 wall
	 * decorations, 2 the locs that cover tiles, 3 ground decorations) in its own way.
	 */
	abstract Interface13 findLocation(int tileX, int locCode, int typeCode, int actionCode, int level);

	abstract void addLocation(int tileZ, int regionX, byte flags, CollisionMap collisionMap, int actionCode,
			RenderContext renderContext, int level);

	abstract void decodeTileData(int regionY, int z, int x, RenderContext renderContext, Streams buffer,
			int[] cheatCoords);

	abstract void addSceneObject(CollisionMap collisionMap, int overrideId, RenderContext renderContext, int dummy,
			int level, int locId, int x, int plane, int z, int rotation, int type);

	abstract void decodeLocations(int check, int chunkZ, int baseX, byte[] locData, RenderContext renderContext,
			CollisionMap[] collisionMaps, int baseZ, int level, int rotation, int chunkX, int sourceLevel);

	abstract void smoothOverlays(boolean skipSmooth, byte resetMode, RenderContext renderContext);

	abstract void decodeLocationsLite(byte[] locData, int xBase, int check, CollisionMap[] collisionMaps, int yBase,
			RenderContext renderContext);

	abstract void decodeTileRegion(RenderContext renderContext, int chunkX, byte check, int baseX, int level,
			int chunkZ, int baseZ, int[] cheatCoords, int rotation, int sourceLevel, Streams buffer);

	/**
	 * Fills the shape point tables and allocates every per-plane grid. Tile grids are
	 * [planeCount][sizeY][sizeX]; heights and tileFlags get one extra entry on both tile axes, so
	 * the far corners of the last row and column have a slot.
	 */
	TerrainBuilder(int planeCount, int sizeY, int sizeX, boolean minimapMode, OverlayLoader overlayLoader,
			UnderlayLoader underlayLoader) {
		try {
			this.isDummy = minimapMode;
			// Points 0 to 7 run round the tile edge. The even ones are the corners (0,0), (512,0),
			// (512,512) and (0,512), and the odd ones the edge midpoints. Points 8 to 11 lie
			// inside the tile and 12 is the centre (256,256); entries not set here stay 0.
			shapeVertexX = new int[13];
			shapeVertexX[1] = 256;
			shapeVertexX[2] = 512;
			shapeVertexX[3] = 512;
			shapeVertexX[4] = 512;
			shapeVertexX[5] = 256;
			shapeVertexX[8] = 128;
			shapeVertexX[9] = 256;
			shapeVertexX[10] = 128;
			shapeVertexX[11] = 384;
			shapeVertexX[12] = 256;
			shapeVertexY = new int[13];
			shapeVertexY[3] = 256;
			shapeVertexY[4] = 512;
			shapeVertexY[5] = 512;
			shapeVertexY[6] = 512;
			shapeVertexY[7] = 256;
			shapeVertexY[8] = 256;
			shapeVertexY[9] = 384;
			shapeVertexY[10] = 128;
			shapeVertexY[11] = 128;
			shapeVertexY[12] = 256;
			this.underlayLoader = underlayLoader;
			this.overlayLoader = overlayLoader;
			this.sizeY = sizeY;
			this.sizeX = sizeX;
			this.planeCount = planeCount;
			tileFlags = new byte[planeCount][sizeY + 1][sizeX + 1];
			tileShapes = new byte[planeCount][sizeY][sizeX];
			underlayIds = new byte[planeCount][sizeY][sizeX];
			tileRotation = new byte[planeCount][sizeY][sizeX];
			overlayShapes = new byte[planeCount][sizeY][sizeX];
			heights = new int[planeCount][sizeY + 1][sizeX + 1];
		} catch (RuntimeException e) {
			// Rethrows with the call's arguments in the message, object arguments shown only as
			// {...} or null; the other methods that catch do the same.
			throw ErrorWrapper.wrap(e,
					"ch.<init>(" + planeCount + ','
							+ sizeY + ',' + sizeX + ','
							+ minimapMode + ','
							+ (overlayLoader != null ? "{...}"
									: "null")
							+ ',' + (underlayLoader != null
									? "{...}"
									: "null")
							+ ')');
		}
	}

	/**
	 * Computes each plane's blurred underlay colour grid and builds that plane's ground tiles,
	 * then releases the decode grids and flushes every scene. A tile's colour comes from all
	 * underlaid tiles within five tiles on both axes: hue as 256 times the summed weightedHue over
	 * the summed chroma, saturation and lightness as plain means over their count.
	 */
	final void buildTiles(int check, RenderContext renderContext, RegionScene underlayGround, RegionScene overlayGround) {
		try {
			blendCount++;
			// The column buffers are shared statics. They are reallocated only when sizeX differs
			// from their length and are zeroed at the start of each plane.
			if (HueBlendBuffer.hues == null || sizeX != HueBlendBuffer.hues.length) {
				SaturationBlendBuffer.saturations = new int[sizeX];
				LightnessBlendBuffer.lightnesses = new int[sizeX];
				HueBlendBuffer.hues = new int[sizeX];
				BlendCountBuffer.counts = new int[sizeX];
				ChromaBlendBuffer.chromas = new int[sizeX];
			}
			// Shared by all planes and only written where a window holds underlay, so a tile with
			// none keeps 0 on plane 0 or the value the previous plane left.
			int[][] colours = new int[sizeY][sizeX];
			for (int plane = 0; plane < planeCount; plane++) {
				for (int z = 0; z < sizeX; z++) {
					HueBlendBuffer.hues[z] = 0;
					SaturationBlendBuffer.saturations[z] = 0;
					LightnessBlendBuffer.lightnesses[z] = 0;
					ChromaBlendBuffer.chromas[z] = 0;
					BlendCountBuffer.counts[z] = 0;
				}
				// sliding 11x11 window: add the column five tiles ahead, drop the one five tiles behind
				for (int x = -5; x < sizeY; x++) {
					// After this pass, column buffer entry z holds the totals over first-index
					// rows x - 5 to x + 5, clipped to the grid; at x = 0 that is rows 0 to 5.
					for (int z = 0; z < sizeX; z++) {
						int aheadX = x + 5;
						if (aheadX < sizeY) {
							int id = 0xff & underlayIds[plane][aheadX][z];
							if (id > 0) {
								// Stored ids are 1-based, so a stored 3 loads definition 2.
								UnderlayDefinition underlay = underlayLoader.get(id - 1, -77);
								HueBlendBuffer.hues[z] += underlay.weightedHue;
								SaturationBlendBuffer.saturations[z] += underlay.saturation;
								LightnessBlendBuffer.lightnesses[z] += underlay.lightness;
								ChromaBlendBuffer.chromas[z] += underlay.chroma;
								BlendCountBuffer.counts[z]++;
							}
						}
						int behindX = x - 5;
						if (behindX >= 0) {
							int id = 0xff & underlayIds[plane][behindX][z];
							if (id > 0) {
								UnderlayDefinition underlay = underlayLoader.get(id - 1, -69);
								HueBlendBuffer.hues[z] -= underlay.weightedHue;
								SaturationBlendBuffer.saturations[z] -= underlay.saturation;
								LightnessBlendBuffer.lightnesses[z] -= underlay.lightness;
								ChromaBlendBuffer.chromas[z] -= underlay.chroma;
								BlendCountBuffer.counts[z]--;
							}
						}
					}
					// Rows only yield colours once x reaches 0; starting at -5 just primes rows 0
					// to 4 into the buffers.
					if (x >= 0) {
						int hue = 0;
						int saturation = 0;
						int lightness = 0;
						int chroma = 0;
						int count = 0;
						// The same sliding sum across the second index, so at z the totals cover
						// columns z - 5 to z + 5.
						for (int z = -5; z < sizeX; z++) {
							int aheadZ = z + 5;
							if (aheadZ < sizeX) {
								hue += HueBlendBuffer.hues[aheadZ];
								saturation += SaturationBlendBuffer.saturations[aheadZ];
								chroma += ChromaBlendBuffer.chromas[aheadZ];
								lightness += LightnessBlendBuffer.lightnesses[aheadZ];
								count += BlendCountBuffer.counts[aheadZ];
							}
							int behindZ = z - 5;
							if (behindZ >= 0) {
								count -= BlendCountBuffer.counts[behindZ];
								saturation -= SaturationBlendBuffer.saturations[behindZ];
								lightness -= LightnessBlendBuffer.lightnesses[behindZ];
								chroma -= ChromaBlendBuffer.chromas[behindZ];
								hue -= HueBlendBuffer.hues[behindZ];
							}
							// Example: a window holding three identical tiles with weightedHue 300
							// and chroma 50 gives hue 256 * 900 / 150 = 1536; saturation and
							// lightness divide by the count of 3. A window with no chroma or count
							// writes nothing.
							if (z >= 0 && chroma > 0 && count > 0) {
								colours[x][z] = ColourUtil.packHsl(256 * hue / chroma, lightness / count, -25901,
										saturation / count);
							}
						}
					}
				}
				// Only plane 0 receives the two extra ground scenes; every other plane gets null
				// for both.
				if (!GroundBlending.enabled) {
					buildTile(colours, plane, 0, SceneState.scenes[plane], renderContext,
							plane != 0 ? null : underlayGround, plane != 0 ? null : overlayGround);
				} else {
					// buildTileShaded only needs initialLayer to be at least 1 to run, and it
					// starts at row 0 whatever the value, so 66 simply switches it on.
					buildTileShaded(SceneState.scenes[plane], plane, 66, plane != 0 ? null : underlayGround,
							renderContext, plane == 0 ? overlayGround : null, colours);
				}
				// After this the plane's id, shape and rotation grids are null, so readTileData,
				// buildTile and buildTileShaded would find null arrays for this plane.
				underlayIds[plane] = null;
				overlayShapes[plane] = null;
				tileShapes[plane] = null;
				tileRotation[plane] = null;
			}
			// Scene-wide refreshes run only for a non-dummy builder, once all planes are built.
			if (!isDummy) {
				if (MinimapFlag.setting != 0) {
					SceneLighting.reset();
				}
				if (HighDetailFlag.enabled) {
					MinimapPainter.rebuildSpriteMasks();
				}
			}
			if (check != -31060) {
				lastFlag = -125;
			}
			// Scenes are flushed only after every plane has been built.
			for (int plane = 0; plane < planeCount; plane++) {
				SceneState.scenes[plane].flushBuffers();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ch.T(" + check + ','
							+ (renderContext != null ? "{...}" : "null")
							+ ',' + (underlayGround != null ? "{...}" : "null")
							+ ',' + (overlayGround != null ? "{...}" : "null")
							+ ')');
		}
	}

	/**
	 * Marks blocked floors in the collision maps and creates each plane's ground scene from its
	 * heights. A tile with bit 1 in ItemDefinitionLoader.tileFlags is blocked on its own plane, or
	 * one plane lower when bit 2 is set for that tile on plane 1. This walk covers four planes, so
	 * collisionMaps and the flag grid need at least four entries.
	 */
	final void renderPlanes(int[][][] overrideHeights,
			CollisionMap[] collisionMaps,
			boolean forceDefaultTile,
			RenderContext renderContext)

	{
		try {
			if (!isDummy) {
				for (int plane = 0; plane < 4; plane++) {
					for (int x = 0; x < sizeY; x++) {
						for (int z = 0; z < sizeX; z++) {
							if ((ItemDefinitionLoader.tileFlags[plane][x][z]
									& 0x1) != 0) {
								// Example: bit 1 on plane 2 with bit 2 on plane 1 blocks the tile
								// in collisionMaps[1]; on plane 0 the same shift gives -1 and the
								// tile is skipped.
								int collisionIndex = plane;
								if ((ItemDefinitionLoader.tileFlags[1][x][z]
										& 0x2) != 0)
									collisionIndex--;
								if (collisionIndex >= 0) {
									// The arguments go as second index, 17, first index.
									collisionMaps[collisionIndex]
											.setFloorBlocked(z, (byte) 17,
													x);
								}
							}
						}
					}
				}
			}
			renderCount++;
			for (int level = 0; level < this.planeCount; level++) {
				// groundFlags gets 0x2 with high detail and 0x1 when MinimapFlag.setting is
				// non-zero; shadingFlags gets 0x8 with shadows and 0x10 on plane 0, or on any
				// plane when LightingOptions.allLevels is set. These apply only to a non-dummy
				// builder, while 0x7 for high detail and 0x20 when textures are off apply to both.
				int groundFlags = 0;
				int shadingFlags = 0;
				if (!isDummy) {
					if (RenderContextSub.shadowsEnabled)
						shadingFlags |= 0x8;
					if (HighDetailFlag.enabled)
						groundFlags |= 0x2;
					if (MinimapFlag.setting != 0) {
						groundFlags |= 0x1;
						if (level == 0 || LightingOptions.allLevels)
							shadingFlags |= 0x10;
					}
				}
				if (HighDetailFlag.enabled)
					shadingFlags |= 0x7;
				if (!TextureOptions.enabled)
					shadingFlags |= 0x20;
				// overrideHeights replaces the second height grid only for planes it covers; the
				// first grid passed is always this builder's own.
				int[][] heightGrid;
				if (overrideHeights != null
						&& level < overrideHeights.length)
					heightGrid = overrideHeights[level];
				else
					heightGrid = this.heights[level];
				SceneAttach.setGround(level,
						(renderContext.createRegionScene(sizeY, sizeX,
								this.heights[level], heightGrid, 512, groundFlags, shadingFlags)));
			}
			if (forceDefaultTile)
				buildTile(null, -60, -24, null, null, null, null);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ch.Q(" + (overrideHeights != null ? "{...}"
							: "null")
							+ ',' + (collisionMaps != null ? "{...}"
									: "null")
							+ ',' + forceDefaultTile
							+ ','
							+ (renderContext != null ? "{...}"
									: "null")
							+ ')');
		}
	}

	/**
	 * Fills the shared corner slots 0 to 7 for one tile from its eight neighbours' overlays and
	 * then its own; each slot holds colour, blended colour, texture, scale, priority and mask, and
	 * slots are numbered like shape points round the tile. buildTileShaded passes the plane's
	 * overlay ids as underlayIds and its shape grid as overlayShapes, after setting every priority
	 * to -1 and every mask to 1. It also sets ao entries for open edges.
	 */
	private final void blendTileEdges(int blendSize, int sizeX, int tileY,
			int shape, byte[][] overlayShapes, int sizeY, int tileX,
			byte[][] underlayIds, UnderlayDefinition underlayDefinition,
			RenderContext renderContext,
			OverlayDefinition overlayDefinition, int rotation,
			byte[][] tileRotation, boolean[] ao) {
		try {
			edgeBlendCount++;
			// Edge table for this tile's own shape, taken from the blended table only when its own
			// overlay is blended; an edge it marks as covered never gets an ao flag from a
			// neighbour.
			boolean[] coveredEdges = overlayDefinition != null && overlayDefinition.blended
					? UnderlayTileFlags.blendedEdgeFlags[shape]
					: ToggleSetting.blockedFlags[shape];
			// diagonal neighbours only contribute their single touching corner
			if (tileX > 0) {
				if (tileY > 0) {
					int _id = underlayIds[tileY - 1][tileX - 1] & 0xff;
					if (_id > 0) {
						OverlayDefinition _overlayDefinition = overlayLoader
								.get(_id - 1, (byte) -123);
						if (_overlayDefinition.colour != -1
								&& _overlayDefinition.blended) {
							byte neighbourShape = overlayShapes[tileY - 1][tileX - 1];
							// A diagonal neighbour counts only if its overlay has a colour, is
							// blended, and its shape covers the point at (4 + 2 * rotation) & 7 of
							// its own shape; rotation 3 gives 10 & 7 = 2.
							int corner = 4 + 2 * tileRotation[tileY - 1][tileX - 1] & 0x7;
							int textureColor = OverlayColorLookup
									.colourFor(renderContext,
											-19590, _overlayDefinition);
							if (ShapeOverlayVertices.isOverlay[neighbourShape][corner]) {
								// Diagonals write without a priority check but leave their
								// priority in the slot for the side and own writes to compete
								// against. Mask 256 marks this source, and 512, 64 and 128 mark
								// the other three diagonals.
								OverlayTextureIds.baseColours[0] = _overlayDefinition.colour;
								OverlayColorBuffer.colours[0] = textureColor;
								BlendTextureBuffer.textures[0] = _overlayDefinition.texture;
								BlendScaleBuffer.scales[0] = _overlayDefinition.textureScale;
								BlendPriorityBuffer.priorities[0] = _overlayDefinition.priority;
								BlendMaskBuffer.masks[0] = 256;
							}
						}
					}
				}
				if (tileY < sizeY - 1) {
					int _id = underlayIds[tileY + 1][tileX - 1] & 0xff;
					if (_id > 0) {
						OverlayDefinition _overlayDefinition = overlayLoader
								.get(_id - 1, (byte) -122);
						if (_overlayDefinition.colour != -1
								&& _overlayDefinition.blended) {
							byte neighbourShape = overlayShapes[tileY + 1][tileX - 1];
							int corner = 0x7 & 2 * tileRotation[tileY + 1][tileX - 1] + 6;
							int textureColor = OverlayColorLookup
									.colourFor(renderContext,
											-19590, _overlayDefinition);
							if (ShapeOverlayVertices.isOverlay[neighbourShape][corner]) {
								OverlayTextureIds.baseColours[2] = _overlayDefinition.colour;
								OverlayColorBuffer.colours[2] = textureColor;
								BlendTextureBuffer.textures[2] = _overlayDefinition.texture;
								BlendScaleBuffer.scales[2] = _overlayDefinition.textureScale;
								BlendPriorityBuffer.priorities[2] = _overlayDefinition.priority;
								BlendMaskBuffer.masks[2] = 512;
							}
						}
					}
				}
			}
			if (tileX < sizeX - 1) {
				if (tileY > 0) {
					int _id = underlayIds[tileY - 1][tileX + 1] & 0xff;
					if (_id > 0) {
						OverlayDefinition _overlayDefinition = overlayLoader
								.get(_id - 1, (byte) -124);
						if (_overlayDefinition.colour != -1
								&& _overlayDefinition.blended) {
							byte neighbourShape = overlayShapes[tileY - 1][tileX + 1];
							int corner = 2 + tileRotation[tileY - 1][tileX + 1] * 2 & 0x7;
							int textureColor = OverlayColorLookup
									.colourFor(renderContext,
											-19590, _overlayDefinition);
							if (ShapeOverlayVertices.isOverlay[neighbourShape][corner]) {
								OverlayTextureIds.baseColours[6] = _overlayDefinition.colour;
								OverlayColorBuffer.colours[6] = textureColor;
								BlendTextureBuffer.textures[6] = _overlayDefinition.texture;
								BlendScaleBuffer.scales[6] = _overlayDefinition.textureScale;
								BlendPriorityBuffer.priorities[6] = _overlayDefinition.priority;
								BlendMaskBuffer.masks[6] = 64;
							}
						}
					}
				}
				if (tileY < sizeY - 1) {
					int _id = underlayIds[tileY + 1][tileX + 1] & 0xff;
					if (_id > 0) {
						OverlayDefinition _overlayDefinition = overlayLoader
								.get(_id - 1, (byte) 67);
						if (_overlayDefinition.colour != -1
								&& _overlayDefinition.blended) {
							byte neighbourShape = overlayShapes[tileY + 1][tileX + 1];
							int corner = 2 * tileRotation[tileY + 1][tileX + 1] & 0x7;
							int textureColor = OverlayColorLookup
									.colourFor(renderContext,
											-19590, _overlayDefinition);
							if (ShapeOverlayVertices.isOverlay[neighbourShape][corner]) {
								OverlayTextureIds.baseColours[4] = _overlayDefinition.colour;
								OverlayColorBuffer.colours[4] = textureColor;
								BlendTextureBuffer.textures[4] = _overlayDefinition.texture;
								BlendScaleBuffer.scales[4] = _overlayDefinition.textureScale;
								BlendPriorityBuffer.priorities[4] = _overlayDefinition.priority;
								BlendMaskBuffer.masks[4] = 128;
							}
						}
					}
				}
			}
			// The -79 that buildTileShaded passes gives (3 + 79) / 51 = 1, so guard is 0; any
			// blendSize from -47 to 53 makes the divisor 0 and throws ArithmeticException.
			int guard = 107 % ((3 - blendSize) / 51);
			// The tileX - 1 neighbour can colour slots 2, 1, 0 with mask 32. The tileX + 1
			// neighbour does slots 4, 5, 6 with mask 16, tileY - 1 slots 6, 7, 0 with mask 8, and
			// tileY + 1 slots 4, 3, 2 with mask 4. Each reads three consecutive points of its own
			// shape from a start shifted by twice its rotation.
			if (tileX > 0) {
				int neighbourId = underlayIds[tileY][tileX - 1] & 0xff;
				if (neighbourId > 0) {
					OverlayDefinition _overlayDefinition = overlayLoader
							.get(neighbourId - 1, (byte) 54);
					if (_overlayDefinition.colour != -1) {
						byte southShape = overlayShapes[tileY][tileX - 1];
						int southRotation = tileRotation[tileY][tileX - 1];
						if (_overlayDefinition.blended) {
							int corner = 2;
							int vertex = 4 + southRotation * 2;
							int textureColor = OverlayColorLookup.colourFor(renderContext,
									-19590, _overlayDefinition);
							for (int step = 0; step < 3; step++) {
								// Masking wraps both counters, so a start of 4 + 2 * 3 = 10 reads
								// points 2, 3 and 4 into slots 2, 1 and 0.
								corner &= 0x7;
								vertex &= 0x7;
								if (ShapeOverlayVertices.isOverlay[southShape][vertex]
										&& _overlayDefinition.priority >= BlendPriorityBuffer.priorities[corner]) {
									OverlayTextureIds.baseColours[corner] = _overlayDefinition.colour;
									OverlayColorBuffer.colours[corner] = textureColor;
									BlendTextureBuffer.textures[corner] = _overlayDefinition.texture;
									BlendScaleBuffer.scales[corner] = _overlayDefinition.textureScale;
									// Getting here means the priority is at least the slot's, so
									// unequal means higher and the mask is replaced by this
									// source's bit; an equal priority keeps the earlier sources'
									// bits and adds 32.
									if (_overlayDefinition.priority != BlendPriorityBuffer.priorities[corner])
										BlendMaskBuffer.masks[corner] = 32;
									else
										BlendMaskBuffer.masks[corner] = PlayerComposite.bitOr(
												BlendMaskBuffer.masks[corner], 32);
									BlendPriorityBuffer.priorities[corner] = _overlayDefinition.priority;
								}
								corner--;
								vertex++;
							}
							// Whether or not the overlay blends, an edge this tile's own shape
							// leaves open takes ao[0] from the neighbour's edge table at
							// (neighbour rotation + 2) & 3, using the blended table for a blended
							// overlay and ToggleSetting.blockedFlags otherwise.
							if (!coveredEdges[3 & rotation])
								ao[0] = UnderlayTileFlags.blendedEdgeFlags[southShape][Cache.bitAnd(southRotation + 2, 3)];
						} else if (!coveredEdges[3 & rotation])
							ao[0] = ToggleSetting.blockedFlags[southShape][Cache.bitAnd(2 + southRotation, 3)];
					}
				}
			}
			if (tileX < sizeX - 1) {
				int neighbourId = underlayIds[tileY][tileX + 1] & 0xff;
				if (neighbourId > 0) {
					OverlayDefinition _overlayDefinition = overlayLoader
							.get(neighbourId - 1, (byte) -125);
					if (_overlayDefinition.colour != -1) {
						byte northShape = overlayShapes[tileY][tileX + 1];
						int northRotation = tileRotation[tileY][tileX + 1];
						if (_overlayDefinition.blended) {
							int corner = 4;
							int vertex = 2 + 2 * northRotation;
							int textureColor = OverlayColorLookup.colourFor(renderContext,
									-19590, _overlayDefinition);
							for (int step = 0; step < 3; step++) {
								vertex &= 0x7;
								corner &= 0x7;
								if (ShapeOverlayVertices.isOverlay[northShape][vertex]
										&& _overlayDefinition.priority >= BlendPriorityBuffer.priorities[corner]) {
									OverlayTextureIds.baseColours[corner] = _overlayDefinition.colour;
									OverlayColorBuffer.colours[corner] = textureColor;
									BlendTextureBuffer.textures[corner] = _overlayDefinition.texture;
									BlendScaleBuffer.scales[corner] = _overlayDefinition.textureScale;
									if (BlendPriorityBuffer.priorities[corner] != _overlayDefinition.priority)
										BlendMaskBuffer.masks[corner] = 16;
									else
										BlendMaskBuffer.masks[corner] = PlayerComposite.bitOr(
												BlendMaskBuffer.masks[corner], 16);
									BlendPriorityBuffer.priorities[corner] = _overlayDefinition.priority;
								}
								corner++;
								vertex--;
							}
							if (!coveredEdges[2 + rotation & 3])
								ao[2] = UnderlayTileFlags.blendedEdgeFlags[northShape][Cache.bitAnd(northRotation, 3)];
						} else if (!coveredEdges[2 + rotation & 3])
							ao[2] = ToggleSetting.blockedFlags[northShape][Cache.bitAnd(northRotation, 3)];
					}
				}
			}
			if (tileY > 0) {
				int neighbourId = 0xff & underlayIds[tileY - 1][tileX];
				if (neighbourId > 0) {
					OverlayDefinition _overlayDefinition = overlayLoader
							.get(neighbourId - 1, (byte) 93);
					if (_overlayDefinition.colour != -1) {
						byte westShape = overlayShapes[tileY - 1][tileX];
						int westRotation = tileRotation[tileY - 1][tileX];
						if (_overlayDefinition.blended) {
							int corner = 6;
							int vertex = westRotation * 2 + 4;
							int textureColor = OverlayColorLookup.colourFor(renderContext,
									-19590, _overlayDefinition);
							for (int step = 0; step < 3; step++) {
								vertex &= 0x7;
								corner &= 0x7;
								if (ShapeOverlayVertices.isOverlay[westShape][vertex]
										&& _overlayDefinition.priority >= BlendPriorityBuffer.priorities[corner]) {
									OverlayTextureIds.baseColours[corner] = _overlayDefinition.colour;
									OverlayColorBuffer.colours[corner] = textureColor;
									BlendTextureBuffer.textures[corner] = _overlayDefinition.texture;
									BlendScaleBuffer.scales[corner] = _overlayDefinition.textureScale;
									if (_overlayDefinition.priority == BlendPriorityBuffer.priorities[corner])
										BlendMaskBuffer.masks[corner] = PlayerComposite.bitOr(
												BlendMaskBuffer.masks[corner], 8);
									else
										BlendMaskBuffer.masks[corner] = 8;
									BlendPriorityBuffer.priorities[corner] = _overlayDefinition.priority;
								}
								corner++;
								vertex--;
							}
							if (!coveredEdges[rotation + 3 & 3])
								ao[3] = UnderlayTileFlags.blendedEdgeFlags[westShape][Cache.bitAnd(westRotation + 1, 3)];
						} else if (!coveredEdges[3 + rotation & 3])
							ao[3] = ToggleSetting.blockedFlags[westShape][Cache.bitAnd(3, 1 + westRotation)];
					}
				}
			}
			if (tileY < sizeY - 1) {
				int neighbourId = 0xff & underlayIds[tileY + 1][tileX];
				if (neighbourId > 0) {
					OverlayDefinition _overlayDefinition = overlayLoader
							.get(neighbourId - 1, (byte) 44);
					if (_overlayDefinition.colour != -1) {
						byte eastShape = overlayShapes[tileY + 1][tileX];
						int eastRotation = tileRotation[tileY + 1][tileX];
						if (_overlayDefinition.blended) {
							int corner = 4;
							int vertex = 6 + 2 * eastRotation;
							int textureColor = OverlayColorLookup.colourFor(renderContext,
									-19590, _overlayDefinition);
							for (int step = 0; step < 3; step++) {
								vertex &= 0x7;
								corner &= 0x7;
								if (ShapeOverlayVertices.isOverlay[eastShape][vertex]
										&& BlendPriorityBuffer.priorities[corner] <= _overlayDefinition.priority) {
									OverlayTextureIds.baseColours[corner] = _overlayDefinition.colour;
									OverlayColorBuffer.colours[corner] = textureColor;
									BlendTextureBuffer.textures[corner] = _overlayDefinition.texture;
									BlendScaleBuffer.scales[corner] = _overlayDefinition.textureScale;
									if (BlendPriorityBuffer.priorities[corner] != _overlayDefinition.priority)
										BlendMaskBuffer.masks[corner] = 4;
									else
										BlendMaskBuffer.masks[corner] = PlayerComposite.bitOr(
												BlendMaskBuffer.masks[corner], 4);
									BlendPriorityBuffer.priorities[corner] = _overlayDefinition.priority;
								}
								corner--;
								vertex++;
							}
							if (!coveredEdges[3 & rotation + 1])
								ao[1] = UnderlayTileFlags.blendedEdgeFlags[eastShape][Cache.bitAnd(3 + eastRotation, 3)];
						} else if (!coveredEdges[3 & 1 + rotation])
							ao[1] = ToggleSetting.blockedFlags[eastShape][Cache.bitAnd(3 + eastRotation, 3)];
					}
				}
			}
			// The tile's own overlay goes last, with mask 2 and only when blended. Its point v
			// goes to slot (v - 2 * rotation) & 7, so point 0 under rotation 1 lands in slot 6.
			if (overlayDefinition != null) {
				int textureColor = OverlayColorLookup.colourFor(renderContext,
						-19590, overlayDefinition);
				if (overlayDefinition.blended) {
					for (int vertex = 0; vertex < 8; vertex++) {
						int corner = 7 & vertex - rotation * 2;
						if (ShapeOverlayVertices.isOverlay[shape][vertex]
								&& BlendPriorityBuffer.priorities[corner] <= overlayDefinition.priority) {
							OverlayTextureIds.baseColours[corner] = overlayDefinition.colour;
							OverlayColorBuffer.colours[corner] = textureColor;
							BlendTextureBuffer.textures[corner] = overlayDefinition.texture;
							BlendScaleBuffer.scales[corner] = overlayDefinition.textureScale;
							if (overlayDefinition.priority == BlendPriorityBuffer.priorities[corner])
								BlendMaskBuffer.masks[corner] = PlayerComposite.bitOr(
										BlendMaskBuffer.masks[corner], 2);
							else
								BlendMaskBuffer.masks[corner] = 2;
							BlendPriorityBuffer.priorities[corner] = overlayDefinition.priority;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ch.R(" + blendSize + ',' + sizeX
							+ ',' + tileY + ',' + shape
							+ ',' + (overlayShapes != null
									? "{...}" : "null")
							+ ',' + sizeY + ',' + tileX
							+ ','
							+ (underlayIds != null ? "{...}"
									: "null")
							+ ','
							+ (underlayDefinition != null
									? "{...}" : "null")
							+ ','
							+ (renderContext != null ? "{...}"
									: "null")
							+ ','
							+ (overlayDefinition != null
									? "{...}" : "null")
							+ ',' + rotation
							+ ','
							+ (tileRotation != null ? "{...}"
									: "null")
							+ ',' + (ao != null ? "{...}"
									: "null")
							+ ')');
		}
	}

	/**
	 * Runs smoothTileHeights over the same rectangle on every plane, but only when user is 11. The
	 * arguments are reordered so tileX becomes the second-index start, tileZ the first-index
	 * start, sizeX the first-index length and sizeZ the second-index length.
	 */
	final void smoothAllPlanes(int tileZ, int sizeZ, int sizeX, int tileX, byte user) {
		if (user == 11) {
			for (int plane = 0; plane < planeCount; plane++)
				smoothTileHeights((byte) 99, tileX, tileZ, sizeX, sizeZ, plane);
			heightSmoothCount++;
		}
	}

	/**
	 * Reads a whole 64 by 64 region record for every plane from stream but keeps only one 8 by 8
	 * chunk of plane editPlane. It writes that chunk turned by tileRotation quarter turns into
	 * plane, starting at first index baseChunkX and second index baseTileY. The low three bits of
	 * chunk and baseChunkY, times 8, place the chunk inside the record; the rest, through the
	 * shifts below, give the record's origin.
	 */
	final void applyTileRotation(int baseChunkX, int editPlane, int chunk, CollisionMap[] maps, int baseChunkY, byte user,
			Streams stream, int tileRotation, int plane, int baseTileY) {
		try {
			landscapeCount++;
			// Worked example: chunk 403 gives offset (403 & 7) * 8 = 24, and below baseX = 403 * 8
			// & ~63 = 3200, so the chunk's first tile is 3224.
			int chunkOffsetX = (7 & chunk) * 8;
			// With these arguments every loop in smoothTileHeights is empty, since the lengths -97
			// and -88 are negative, and it returns at its minPlane < 0 check; the call only bumps
			// heightSetCount.
			if (user >= -126)
				smoothTileHeights((byte) 117, -65, 105, -97, -88, 111);

			// Clears the blocked-floor mark on the destination chunk's tiles, skipping any tile on
			// the scene's outer ring.
			if (!isDummy) {
				CollisionMap currentMap = maps[plane];
				for (int xOffset = 0; xOffset < 8; xOffset++) {
					for (int yOffset = 0; yOffset < 8; yOffset++) {
						int x = TileRotationX.rotate(xOffset & 0x7, (byte) 65, tileRotation, yOffset & 0x7) + baseChunkX;
						int z = baseTileY + SampleRateConverter.rotateQuarter(-2, yOffset & 0x7, xOffset & 0x7,
								tileRotation);
						if (x > 0 && x < sizeY - 1 && z > 0 && z < sizeX - 1)
							currentMap.clearFloorBlocked(x, 1, z);
					}
				}
			}
			int chunkOffsetY = 8 * (baseChunkY & 0x7);
			// Java uses only the low five bits of a shift distance, so both shifts here are by 3:
			// the value times 8 with its low six bits cleared.
			int baseX = ~0x3f & chunk << -1862871133;
			int baseY = baseChunkY << -1499398685 & ~0x3f;
			// The same corner offsets readTileData derives for a rotated tile: rotation 1 adds 1
			// on the second index, 2 on both and 3 on the first. They are reused below to read
			// back the height just written.
			int specialRotation = 0;
			int specialPlane = 0;
			if (tileRotation == 1)
				specialPlane = 1;
			else if (tileRotation == 2) {
				specialPlane = 1;
				specialRotation = 1;
			} else if (tileRotation == 3)
				specialRotation = 1;
			for (int currentPlane = 0; currentPlane < planeCount; currentPlane++) {
				for (int tileX = 0; tileX < 64; tileX++) {
					for (int tileY = 0; tileY < 64; tileY++) {
						// The range is inclusive, nine tiles per axis, so the chunk also takes the
						// heights along its far edges. Every other tile's record is still
						// consumed, read against position -1 so nothing is stored and the stream
						// stays aligned.
						if (editPlane == currentPlane && tileX >= chunkOffsetX && tileX <= chunkOffsetX + 8
								&& tileY >= chunkOffsetY && tileY <= 8 + chunkOffsetY) {
							int targetTileY;
							int targetTileX;
							// Tiles strictly inside the chunk are placed through the rotation
							// helpers and read in full.
							if (chunkOffsetX + 8 != tileX && chunkOffsetY + 8 != tileY) {
								targetTileY = baseChunkX
										+ TileRotationX.rotate(tileX & 0x7, (byte) 65, tileRotation, tileY & 0x7);
								targetTileX = SampleRateConverter.rotateQuarter(-2, tileY & 0x7, tileX & 0x7, tileRotation)
										+ baseTileY;
								readTileData(tileRotation, tileX + baseX, false, plane, targetTileY, specialPlane,
										(byte) -92, targetTileX, specialRotation, baseY + tileY, stream);
							} else {
								// A far-edge tile keeps only its height (skipFlag true) and is
								// placed by these formulas. They send a local offset (dx, dy),
								// each 0 to 8, to (dx, dy), (dy, 8 - dx), (8 - dx, 8 - dy) or (8 -
								// dy, dx) for rotations 0 to 3; rotation 1 sends (8, 0) to
								// baseChunkX, baseTileY.
								if (tileRotation == 0) {
									targetTileX = baseTileY + (tileY - chunkOffsetY);
									targetTileY = tileX - chunkOffsetX + baseChunkX;
								} else if (tileRotation == 1) {
									targetTileY = baseChunkX - (chunkOffsetY - tileY);
									targetTileX = chunkOffsetX - (tileX - baseTileY - 8);
								} else if (tileRotation == 2) {
									targetTileX = baseTileY + 8 - tileY + chunkOffsetY;
									targetTileY = baseChunkX + 8 - tileX + chunkOffsetX;
								} else {
									targetTileY = 8 + (baseChunkX + (chunkOffsetY - tileY));
									targetTileX = baseTileY + (tileX - chunkOffsetX);
								}
								readTileData(0, baseX + tileX, true, plane, targetTileY, 0, (byte) -86, targetTileX,
										0, baseY + tileY, stream);
							}
							// the last row and column also fill the shared edge vertices
							if (tileX == 63 || tileY == 63) {
								// Offsets are multiples of 8, so only a chunk at offset 56 reaches
								// tile 63. The corner tile needs three copies: (64, 64) in pass 0,
								// then (64, 63) and (63, 64).
								int padding = 1;
								if (tileX == 63 && tileY == 63)
									padding = 3;
								for (int pass = 0; pass < padding; pass++) {
									int tilePaddingX = tileX;
									int tilePaddingY = tileY;
									if (pass == 0) {
										tilePaddingX = tileX == 63 ? 64 : tileX;
										tilePaddingY = tileY == 63 ? 64 : tileY;
									} else if (pass == 1)
										tilePaddingX = 64;
									else if (pass == 2)
										tilePaddingY = 64;
									int finalX;
									int finalY;
									// The padded position goes through the same rotation mapping.
									// The value copied is the height just stored for this tile at
									// its rotated corner offset.
									if (tileRotation == 0) {
										finalY = baseTileY + tilePaddingY - chunkOffsetY;
										finalX = baseChunkX + tilePaddingX - chunkOffsetX;
									} else if (tileRotation == 1) {
										finalX = tilePaddingY + baseChunkX - chunkOffsetY;
										finalY = baseTileY + 8 - tilePaddingX + chunkOffsetX;
									} else if (tileRotation == 2) {
										finalY = chunkOffsetY - tilePaddingY + 8 + baseTileY;
										finalX = chunkOffsetX - tilePaddingX + 8 + baseChunkX;
									} else {
										finalX = 8 + (baseChunkX + chunkOffsetY - tilePaddingY);
										finalY = tilePaddingX - chunkOffsetX + baseTileY;
									}
									if (finalX >= 0 && finalX < sizeY && finalY >= 0 && finalY < sizeX)
										heights[plane][finalX][finalY] = heights[plane][targetTileY + specialRotation][targetTileX
												+ specialPlane];
								}
							}
						} else
							readTileData(0, 0, false, 0, -1, 0, (byte) -78, -1, 0, 0, stream);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ch.W(" + baseChunkX + ',' + editPlane + ',' + chunk
							+ ','
							+ (maps != null ? "{...}" : "null")
							+ ',' + baseChunkY + ',' + user
							+ ','
							+ (stream != null ? "{...}"
									: "null")
							+ ',' + tileRotation + ',' + plane
							+ ',' + baseTileY + ')');
		}
	}

	/**
	 * Reads a full 64 by 64 region record for each plane, unrotated, with its first tile at first
	 * index tileY and second index tileX. chunkY and chunkX are added on top to give the absolute
	 * tile position that feeds the height noise. First, a non-dummy builder clears blocked floors
	 * over that square on four collision maps, skipping positions outside the scene.
	 */
	final void readRegionTiles(int chunkX, CollisionMap[] maps, int tileX, int tileY, int chunkY, byte user,
			Streams stream) {
		try {
			loadCount++;
			// Any user of 17 or less drops scratchTileFlags.
			if (user <= 17)
				scratchTileFlags = null;
			if (!isDummy) {
				for (int plane = 0; plane < 4; plane++) {
					CollisionMap collisionmap = maps[plane];
					for (int currentTileX = 0; currentTileX < 64; currentTileX++) {
						for (int currentTileY = 0; currentTileY < 64; currentTileY++) {
							int realX = tileY + currentTileX;
							int realY = tileX + currentTileY;
							if (realX >= 0 && realX < sizeY && realY >= 0 && realY < sizeX)
								collisionmap.clearFloorBlocked(realX, 1, realY);
						}
					}
				}
			}
			int realTileX = tileY + chunkY;
			int realTileY = tileX + chunkX;
			// Records come plane by plane with the first index outer, which fixes the stream
			// order; tiles outside the scene are still consumed by readTileData.
			for (int plane = 0; plane < planeCount; plane++) {
				for (int tileCurrentX = 0; tileCurrentX < 64; tileCurrentX++) {
					for (int tileCurrentY = 0; tileCurrentY < 64; tileCurrentY++)
						readTileData(0, tileCurrentX + realTileX, false, plane, tileCurrentX + tileY, 0,
								(byte) -92, tileCurrentY + tileX, 0, tileCurrentY + realTileY, stream);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ch.P(" + chunkX + ','
							+ (maps != null ? "{...}" : "null")
							+ ',' + tileX + ',' + tileY
							+ ',' + chunkY + ',' + user
							+ ','
							+ (stream != null ? "{...}"
									: "null")
							+ ')');
		}
	}

	/**
	 * Adds heightOffsets into one plane's heights, entry for entry over all (sizeY + 1) by (sizeX
	 * + 1) corners, and only when type is -45. A smaller offsets grid throws an
	 * ArrayIndexOutOfBoundsException, which is not wrapped here.
	 */
	final void addHeightOffsets(int[][] heightOffsets, byte type, int plane) {
		heightAddCount++;
		int[][] heightMap = this.heights[plane];
		if (type == -45) {
			for (int x = 0; x < this.sizeY + 1; x++) {
				for (int z = 0; z < this.sizeX + 1; z++)
				{
					heightMap[x][z] += heightOffsets[x][z];
				}

			}
		}
	}

	/**
	 * Consumes one tile's opcode record from stream and stores what it says when the tile lies
	 * inside the scene. Opcode 0 ends the record with a default height, and 1 ends it after a
	 * height byte. Opcodes 2 to 49 carry an overlay byte and set shape and rotation, 50 to 81 set
	 * the flags to opcode - 49, and 82 up set the underlay to opcode - 81. Nothing at all is read
	 * unless user is below -48.
	 */
	private final void readTileData(int tileRotation, int thirdX, boolean skipFlag, int plane, int packedX,
			int specialPlane, byte user, int packedY, int specialRotation, int thirdY, Streams stream) {
		int opcode;
		// tileRotation overrides the passed corner offsets: the height is stored one step along
		// the second index for rotation 1, along both for 2, and along the first for 3, which the
		// extra row and column of heights make room for.
		if (tileRotation == 1)
			specialPlane = 1;
		else if (tileRotation == 2) {
			specialPlane = 1;
			specialRotation = 1;
		} else if (tileRotation == 3)
			specialRotation = 1;
		tileSetCount++;
		if (user < -48) {
			if (packedX >= 0 && packedX < sizeY && packedY >= 0 && packedY < sizeX) {
				// Flags are cleared first, so a record without a flag opcode leaves 0; with
				// skipFlag the existing flags are neither cleared nor set.
				if (!isDummy && !skipFlag)
					ItemDefinitionLoader.tileFlags[plane][packedX][packedY] = (byte) 0;
				do {
					opcode = stream.readUnsignedByte((byte) 64);
					if (opcode == 0) {
						// Default height: a dummy builder stores 0 in plane 0. Plane 0 otherwise
						// takes 8 * -noise shifted left by 2 (the distance keeps its low five
						// bits), that is -32 times the noise at the absolute tile. Higher planes
						// take the value under them minus 960.
						if (isDummy)
							this.heights[0][packedX + specialRotation][packedY + specialPlane] = 0;
						else if (plane != 0)
							this.heights[plane][packedX + specialRotation][packedY + specialPlane] = this.heights[plane
									- 1][packedX + specialRotation][packedY + specialPlane] - 960;
						else
							this.heights[0][packedX + specialRotation][packedY + specialPlane] = 8
									* -RegionHeightSource.noiseHeight(556238 + thirdY, -113, thirdX + 932731)
									<< 494940258;
						break;
					}
					if (opcode == 1) {
						// A dummy builder stores height * 32 in plane 0, the shift again reducing
						// to 2. Otherwise a byte of 1 counts as 0, and the value is -32 * height
						// on plane 0 or the plane under it minus 32 * height; byte 10 over -960
						// gives -1280.
						int height = stream.readUnsignedByte((byte) 64);
						if (isDummy)
							this.heights[0][packedX + specialRotation][packedY + specialPlane] = height * 8 << -1824553566;
						else {
							if (height == 1)
								height = 0;
							if (plane == 0)
								this.heights[0][packedX + specialRotation][packedY + specialPlane] = 8 * -height
										<< 1473091202;
							else
								this.heights[plane][packedX + specialRotation][packedY + specialPlane] = -(8 * height
										<< -1301526078)
										+ this.heights[plane - 1][packedX + specialRotation][packedY + specialPlane];
						}
						break;
					}
					if (opcode <= 49) {
						if (skipFlag)
							stream.readUnsignedByte((byte) 64);
						else {
							// Example: opcode 11 gives shape 9 / 4 = 2 and, with tileRotation 0,
							// rotation 9 & 3 = 1.
							overlayShapes[plane][packedX][packedY] = stream.readSignedByte(true);
							tileShapes[plane][packedX][packedY] = (byte) ((opcode - 2) / 4);
							this.tileRotation[plane][packedX][packedY] = (byte) Cache
									.bitAnd(tileRotation + (opcode - 2), 3);
						}
					} else if (opcode <= 81) {
						if (!isDummy && !skipFlag)
							ItemDefinitionLoader.tileFlags[plane][packedX][packedY] = (byte) (opcode
									- 49);
					} else if (!skipFlag)
						underlayIds[plane][packedX][packedY] = (byte) (opcode - 81);
				} while (true);

				return;
			}
			// An out-of-scene record is skipped with the same layout: one extra byte after opcode
			// 1 and after opcodes 2 to 49, none after larger ones.
			do {
				opcode = stream.readUnsignedByte((byte) 64);
				if (opcode == 0)
					break;
				if (opcode == 1) {
					stream.readUnsignedByte((byte) 64);
					return;
				}
				if (opcode <= 49)
					stream.readUnsignedByte((byte) 64);
			} while (true);
		}
	}

	/**
	 * Unblended tile builder. For each tile from row initialLayer that passes the visibility
	 * check, it lists the shape's overlay triangles and then its underlay triangles, each with
	 * table indices, texture, scale and colour. It hands them with the 13 rotated shape points to
	 * regionScene.renderBlock. Underlay triangles take the tile's colour from lightnessMap, the
	 * blurred grid from buildTiles; overlay triangles take the overlay's colour, plus its
	 * secondary colour when it has one.
	 */
	private final void buildTile(int[][] lightnessMap,
			int plane,
			int initialLayer,
			RegionScene regionScene,
			RenderContext renderContext,
			RegionScene underlayGround, RegionScene overlayGround) {
		try {
			for (int _layer = initialLayer; _layer < sizeY; _layer++) {
				for (int _x = 0; _x < sizeX; _x++) {
					// With BlendScaleBuffer.visibleLevel at -1 every tile is built; otherwise only
					// the tiles TileVisibility.isVisible accepts.
					if (BlendScaleBuffer.visibleLevel == -1
							|| TileVisibility.isVisible(_x,
									BlendScaleBuffer.visibleLevel, -1,
									plane, _layer)) {
						int _shape = tileShapes[plane][_layer][_x];
						int _rot = tileRotation[plane][_layer][_x];
						int _overlayId = overlayShapes[plane][_layer][_x] & 0xff;
						int _underlayId = underlayIds[plane][_layer][_x] & 0xff;
						OverlayDefinition _overlayDef = _overlayId != 0
								? overlayLoader.get(_overlayId - 1, (byte) -127)
								: null;
						// A shape-0 tile without an overlay is drawn as shape 12.
						if (_shape == 0 && _overlayDef == null)
							_shape = 12;
						UnderlayDefinition _underlayDef = _underlayId == 0
								? null
								: underlayLoader.get(_underlayId - 1, -95);
						OverlayDefinition _tDef = _overlayDef;
						// An overlay with neither colour is dropped from drawing but kept in
						// _tDef, which still feeds the flat-tile rule below.
						if (_overlayDef != null && _overlayDef.colour == -1
								&& _overlayDef.secondaryColour == -1) {
							_tDef = _overlayDef;
							_overlayDef = null;
						}
						if (_overlayDef != null || _underlayDef != null) {
							int underlayCount = UnderlayTriangleCounts.counts[_shape];
							int overlayCount = OverlayTriangleCounts.counts[_shape];
							// One entry per triangle. The shape tables list overlay triangles
							// before underlay ones, so el skips the overlay count when there is no
							// overlay.
							int vertexCount = (_overlayDef == null ? 0 : overlayCount)
									+ (_underlayDef == null ? 0 : underlayCount);
							int verts = 0;
							int el = 0;
							int overlayorg = _overlayDef != null ? _overlayDef.texture : -1;
							int underlayTex = _underlayDef == null ? -1 : _underlayDef.texture;
							int[] vx = new int[vertexCount];
							int[] vy = new int[vertexCount];
							int[] vz = new int[vertexCount];
							int[] texcolors = new int[vertexCount];
							int[] textures = new int[vertexCount];
							int[] textures2 = new int[vertexCount];
							// The secondary-colour array exists only when the overlay has a
							// secondary colour; underlay entries then repeat their main colour in
							// it.
							int[] blendColours = _overlayDef != null && _overlayDef.secondaryColour != -1
									? new int[vertexCount]
									: null;
							if (_overlayDef != null) {
								for (int triangle = 0; triangle < overlayCount; triangle++) {
									vx[verts] = OggStreamHandler.tables[_shape][el];
									vy[verts] = ShapeVertexXTable.lookupTable[_shape][el];
									vz[verts] = ToggleSetting.gridSizes[_shape][el];
									textures[verts] = overlayorg;
									textures2[verts] = _overlayDef.textureScale;
									texcolors[verts] = _overlayDef.colour;
									if (blendColours != null)
										blendColours[verts] = _overlayDef.secondaryColour;
									el++;
									verts++;
								}
								if (!isDummy && plane == 0)
									MinimapTileMarker.setTileData(_layer, _x, _overlayDef.markerColour,
											8 * _overlayDef.markerSize, _overlayDef.markerStyle);
							} else
								el += overlayCount;
							if (_underlayDef != null) {
								for (int triangle = 0; triangle < underlayCount; triangle++) {
									vx[verts] = OggStreamHandler.tables[_shape][el];
									vy[verts] = ShapeVertexXTable.lookupTable[_shape][el];
									vz[verts] = ToggleSetting.gridSizes[_shape][el];
									textures[verts] = underlayTex;
									textures2[verts] = _underlayDef.textureScale;
									texcolors[verts] = lightnessMap[_layer][_x];
									if (blendColours != null)
										blendColours[verts] = texcolors[verts];
									verts++;
									el++;
								}
							}
							int m = shapeVertexX.length;
							int[] _mx = new int[m];
							int[] _mz = new int[m];
							int[] _underA = overlayGround != null ? new int[m] : null;
							int[] _underB = overlayGround == null && underlayGround == null ? null : new int[m];
							// Turns every shape point by _rot quarter turns within the tile; point
							// 2 at (512, 0) becomes (0, 0), (0, 512) and (512, 512) for rotations
							// 1 to 3.
							for (int vertex_index = 0; vertex_index < m; vertex_index++) {
								int baseX = shapeVertexX[vertex_index];
								int baseZ = shapeVertexY[vertex_index];
								if (_rot == 0) {
									_mx[vertex_index] = baseX;
									_mz[vertex_index] = baseZ;
								} else if (_rot == 1) {
									_mx[vertex_index] = baseZ;
									_mz[vertex_index] = 512 - baseX;
								} else if (_rot == 2) {
									_mx[vertex_index] = -baseX + 512;
									_mz[vertex_index] = -baseZ + 512;
								} else if (_rot == 3) {
									_mx[vertex_index] = 512 + -baseZ;
									_mz[vertex_index] = baseX;
								}
								// Offsets are sampled at the tile index shifted by 9 (every shift
								// distance here reduces to 9, so times 512) plus the point.
								// Overlay points get overlayGround minus this scene; other points
								// get this scene minus overlayGround, or underlayGround minus this
								// scene where ShapeVertexFlags allows.
								if (_underA != null
										&& ShapeOverlayVertices.isOverlay[_shape][vertex_index]) {
									int fineX = (_layer << -578195319) - -_mx[vertex_index];
									int fineZ = (_x << 445287657) - -_mz[vertex_index];
									_underA[vertex_index] = overlayGround.sampleHeight(fineX, fineZ, 83)
											+ -regionScene.sampleHeight(fineX, fineZ, 32);
								}
								if (_underB != null) {
									if (overlayGround != null
											&& !ShapeOverlayVertices.isOverlay[_shape][vertex_index]) {
										int fineX = (_layer << 1607402217) - -_mx[vertex_index];
										int fineZ = _mz[vertex_index] + (_x << -1438385271);
										_underB[vertex_index] = regionScene.sampleHeight(fineX, fineZ, 76)
												+ -overlayGround.sampleHeight(fineX, fineZ, 75);
									} else if (underlayGround != null
											&& !ShapeVertexFlags.flags[_shape][vertex_index]) {
										int fineX = _mx[vertex_index] + (_layer << 1931257929);
										int fineZ = (_x << 524533321) + _mz[vertex_index];
										_underB[vertex_index] = underlayGround.sampleHeight(fineX, fineZ, 87)
												- regionScene.sampleHeight(fineX, fineZ, 120);
									}
								}
							}
							// Corner heights; getHeight takes the second index first.
							int hSW = regionScene.getHeight(_x, _layer, (byte) -75);
							int hSE = regionScene.getHeight(_x, _layer + 1, (byte) -67);
							int hNE = regionScene.getHeight(_x + 1, _layer + 1, (byte) -74);
							int hNW = regionScene.getHeight(_x + 1, _layer, (byte) -18);
							boolean bridge = FadeSettings.isBlockedTile(_layer, _x, (byte) 69);
							// Flat marking applies above plane 0, or above plane 1 when
							// FadeSettings.isBlockedTile holds for the tile. It needs all four
							// corners equal and no definition that forbids it.
							if ((bridge && plane > 1) || (!bridge && plane > 0)) {
								boolean flat = true;
								if (_underlayDef != null
										&& !_underlayDef.allowsFlatFlag)
									flat = false;
								else if (_underlayId == 0 && _shape != 0)
									flat = false;
								else if (_overlayId > 0 && _tDef != null
										&& !_tDef.allowsFlatFlag)
									flat = false;
								if (flat && hSW == hSE && hSW == hNE
										&& hSW == hNW)
									tileFlags[plane][_layer][_x] = (byte) PlayerComposite.bitOr(
											tileFlags[plane][_layer][_x], 4);
							}
							int _veto = 0;
							int _s = 0;
							int _blend = 0;
							// The three extra per-tile values are fetched only for a dummy builder
							// and are 0 otherwise.
							if (isDummy) {
								_veto = OverlayTextureIds.getPixel(_layer, _x);
								_s = DiffuseLight.getIntensity(_layer, _x);
								_blend = FogLight.getColour(_layer, _x);
							}
							regionScene.renderBlock(_layer,
									_x, _mx, _underA,
									_mz, _underB, vx, vy, vz,
									texcolors, blendColours, textures,
									textures2, _veto, _s,
									_blend, false);
							ByteArrayNode.initTileLayers(plane, _layer, _x);
						}
					}
				}
			}
			// Counted only after every row finishes; an exception skips it.
			tileBuildCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ch.O("
							+ (lightnessMap != null ? "{...}"
									: "null")
							+ ',' + plane + ',' + initialLayer
							+ ','
							+ (regionScene != null ? "{...}"
									: "null")
							+ ','
							+ (renderContext != null ? "{...}"
									: "null")
							+ ','
							+ (underlayGround != null ? "{...}"
									: "null")
							+ ','
							+ (overlayGround != null ? "{...}"
									: "null")
							+ ')');
		}
	}

	/**
	 * Resets a rectangle of one plane's heights (first index from heightX for maxGroundTextureId
	 * entries, second from minPlane for heightY entries) to 960 below the plane under it, or to 0
	 * on plane 0. It then stitches the rectangle's low edges to the terrain outside: the column at
	 * heightX copies the entries before it on the first index, and the row at minPlane those
	 * before it on the second.
	 */
	final void smoothTileHeights(byte bitmaskCheck, int minPlane, int heightX, int maxGroundTextureId, int heightY,
			int tileZ) {
		heightSetCount++;
		for (int z = minPlane; z < heightY + minPlane; z++) {
			for (int x = heightX; x < maxGroundTextureId + heightX; x++) {
				if (x >= 0 && x < sizeY && z >= 0 && z < sizeX)
					heights[tileZ][x][z] = (tileZ > 0 ? (heights[tileZ - 1][x][z] - 960) : 0);
			}
		}
		// Example: a 3 by 3 reset of plane 1 at (10, 20), with plane 0 all -100, sets nine entries
		// to -1060; then [10][21] and [10][22] copy [9][21] and [9][22].
		if (heightX > 0 && heightX < this.sizeY) {
			for (int z = minPlane + 1; z < heightY + minPlane; z++) {
				if (z >= 0 && z < sizeX)
					heights[tileZ][heightX][z] = (heights[tileZ][heightX - 1][z]);
			}
		}
		// With the 99 that smoothAllPlanes passes, (99 + 22) / 34 is 3; any bitmaskCheck from -55
		// to 11 makes the divisor 0 and throws ArithmeticException.
		int guard = -39 / ((bitmaskCheck - -22) / 34);
		if (minPlane > 0 && minPlane < sizeX) {
			for (int x = heightX + 1; x < heightX + maxGroundTextureId; x++) {
				if (x >= 0 && x < sizeY)
					heights[tileZ][x][minPlane] = (heights[tileZ][x][minPlane - 1]);
			}
		}
		// The shared corner below is fixed only when it lies inside the grid.
		if (heightX < 0 || minPlane < 0 || heightX >= sizeY || minPlane >= sizeX)
			return;
		// The corner copies the first neighbour (before it on the first index, then the second,
		// then the diagonal) that differs from the plane below, or on plane 0 is non-zero; if none
		// qualifies it keeps its reset value.
		if (tileZ != 0) {
			if (heightX > 0
					&& ((heights[tileZ][heightX - 1][minPlane]) != (heights[tileZ - 1][heightX - 1][minPlane])))
				heights[tileZ][heightX][minPlane] = (heights[tileZ][heightX - 1][minPlane]);
			else if (minPlane > 0
					&& ((heights[tileZ][heightX][minPlane - 1]) != (heights[tileZ - 1][heightX][minPlane - 1])))
				heights[tileZ][heightX][minPlane] = (heights[tileZ][heightX][minPlane - 1]);
			else if (heightX > 0 && minPlane > 0
					&& ((heights[tileZ][heightX - 1][minPlane - 1])) != (heights[tileZ - 1][heightX - 1][minPlane - 1]))
				heights[tileZ][heightX][minPlane] = (heights[tileZ][heightX - 1][minPlane - 1]);
		} else {
			if (heightX > 0 && ((heights[tileZ][heightX - 1][minPlane])) != 0)
				heights[tileZ][heightX][minPlane] = (heights[tileZ][heightX - 1][minPlane]);
			else if (minPlane > 0 && heights[tileZ][heightX][minPlane - 1] != 0)
				heights[tileZ][heightX][minPlane] = heights[tileZ][heightX][minPlane - 1];
			else if (heightX > 0 && minPlane > 0 && ((heights[tileZ][heightX - 1][minPlane - 1])) != 0)
				heights[tileZ][heightX][minPlane] = (heights[tileZ][heightX - 1][minPlane - 1]);
		}
	}

	/**
	 * Blended tile builder, used when GroundBlending is on. It does nothing unless initialLayer is
	 * at least 1, and then starts at row 0. Per visible tile it picks a split diagonal for plain
	 * tiles, has blendTileEdges colour the corner slots from neighbouring overlays, and turns
	 * plain tiles with two adjacent flagged edges into corner shapes. It then picks triangle
	 * tables, splits flagged edges at their midpoints and sends the result to
	 * regionScene.drawBlock.
	 */
	private final void buildTileShaded(RegionScene regionScene,
									   int plane,
									   int initialLayer,
									   RegionScene underlayGround,
									   RenderContext renderContext,
									   RegionScene overlayGround,
									   int[][] lightnessMap) {
		try {
			shadedBuildCount++;
			byte[][] shapes = tileShapes[plane];
			byte[][] rotations = tileRotation[plane];
			byte[][] underlayIds = this.underlayIds[plane];
			byte[][] overlayIds = overlayShapes[plane];
			int _layer = 0;
			if (initialLayer >= 1) {
				for (; _layer < sizeY; _layer++) {
					// _l1 and _x1 are the next row and column, clamped to the last, so edge tiles
					// use themselves as their far neighbour.
					int _l1 = sizeY - 1 > _layer ? _layer + 1 : _layer;
					for (int _x = 0; _x < sizeX; _x++) {
						int _x1 = sizeX - 1 <= _x ? _x : _x + 1;
						if (BlendScaleBuffer.visibleLevel == -1
								|| TileVisibility.isVisible(_x, BlendScaleBuffer.visibleLevel, -1, plane, _layer)) {
							boolean marksTile = false;
							boolean blended = false;
							boolean[] ao = new boolean[4];
							int shape = shapes[_layer][_x];
							int rot = rotations[_layer][_x];
							int _overlayId = overlayIds[_layer][_x] & 0xff;
							int _underlayId = underlayIds[_layer][_x] & 0xff;
							int _underlayIdX1 = underlayIds[_layer][_x1] & 0xff;
							int _underlayIdL1X1 = underlayIds[_l1][_x1] & 0xff;
							int _underlayIdL1 = underlayIds[_l1][_x] & 0xff;
							if (_overlayId != 0 || _underlayId != 0) {
								OverlayDefinition _overlayDef = _overlayId == 0 ? null
										: overlayLoader.get(_overlayId - 1, (byte) -24);
								if (shape == 0 && _overlayDef == null)
									shape = 12;
								UnderlayDefinition _underlayDef = _underlayId != 0
										? underlayLoader.get(_underlayId - 1, -102)
										: null;
								OverlayDefinition _tileDef = _overlayDef;
								if (_overlayDef != null) {
									if (_overlayDef.colour == -1
											&& _overlayDef.secondaryColour == -1) {
										_tileDef = _overlayDef;
										_overlayDef = null;
									} else if (_underlayDef != null && shape != 0)
										blended = _overlayDef.blended;
								}
								// pick the split diagonal of a plain tile from how its corners match their neighbours
								if ((shape == 0 || shape == 12) && _layer > 0 && _x > 0 && _layer < sizeY
										&& sizeX > _x) {
									// Each score adds +1 per neighbour near one corner sharing
									// this tile's underlay and -1 otherwise. rot becomes 1 only
									// when diagonal B's absolute score gap exceeds A's. Ties
									// compare the height differences across each diagonal; gaps of
									// 2 and 2 with corner heights 0 and -64 on A and 0 and 0 on B
									// keep rot 0.
									int scoreMinMin = 0;
									int scorePlusMin = 0;
									int scorePlusPlus = 0;
									scorePlusPlus += _underlayId == underlayIds[_l1][_x1] ? 1 : -1;
									scorePlusMin += underlayIds[_l1][_x - 1] != _underlayId ? -1 : 1;
									scoreMinMin += underlayIds[_layer - 1][_x - 1] == _underlayId ? 1 : -1;
									int scoreMinPlus = 0;
									if (_underlayId == underlayIds[_layer][_x - 1]) {
										scorePlusMin++;
										scoreMinMin++;
									} else {
										scoreMinMin--;
										scorePlusMin--;
									}
									scoreMinPlus += _underlayId != underlayIds[_layer - 1][_x1] ? -1 : 1;
									if (_underlayId != underlayIds[_l1][_x]) {
										scorePlusPlus--;
										scorePlusMin--;
									} else {
										scorePlusPlus++;
										scorePlusMin++;
									}
									if (_underlayId != underlayIds[_layer][_x1]) {
										scorePlusPlus--;
										scoreMinPlus--;
									} else {
										scorePlusPlus++;
										scoreMinPlus++;
									}
									if (underlayIds[_layer - 1][_x] == _underlayId) {
										scoreMinPlus++;
										scoreMinMin++;
									} else {
										scoreMinPlus--;
										scoreMinMin--;
									}
									int diagonalA = -scorePlusPlus + scoreMinMin;
									if (diagonalA < 0)
										diagonalA = -diagonalA;
									int diagonalB = scorePlusMin - scoreMinPlus;
									if (diagonalB < 0)
										diagonalB = -diagonalB;
									if (diagonalB == diagonalA) {
										diagonalA = regionScene.getHeight(_x, _layer, (byte) -63)
												+ -regionScene.getHeight(_x1, _l1, (byte) -120);
										if (diagonalA < 0)
											diagonalA = -diagonalA;
										diagonalB = regionScene.getHeight(_x, _l1, (byte) -20)
												+ -regionScene.getHeight(_x1, _layer, (byte) -10);
										if (diagonalB < 0)
											diagonalB = -diagonalB;
									}
									rot = diagonalB > diagonalA ? 1 : 0;
								}
								// All 13 entries are reset, though blendTileEdges only uses slots
								// 0 to 7.
								for (int idx = 0; idx < 13; idx++) {
									BlendPriorityBuffer.priorities[idx] = -1;
									BlendMaskBuffer.masks[idx] = 1;
								}
								boolean[] coveredEdges = _overlayDef != null
										&& _overlayDef.blended
										? UnderlayTileFlags.blendedEdgeFlags[shape]
										: ToggleSetting.blockedFlags[shape];
								blendTileEdges(-79, sizeX, _layer, shape,
										shapes, sizeY, _x, overlayIds,
										_underlayDef, renderContext, _overlayDef,
										rot, rotations, ao);
								// Per-vertex blend colours are needed when the overlay's two
								// colours differ or any claimed slot's colour differs from its
								// base colour.
								boolean needsBlendColours = _overlayDef != null
										&& _overlayDef.secondaryColour != _overlayDef.colour;
								if (!needsBlendColours) {
									for (int corner = 0; corner < 8; corner++) {
										if (BlendPriorityBuffer.priorities[corner] >= 0
												&& OverlayColorBuffer.colours[corner] != OverlayTextureIds.baseColours[corner]) {
											needsBlendColours = true;
											break;
										}
									}
								}
								// An open edge is also flagged when its two end slots share no
								// mask bit, meaning no single source coloured both ends; slot 4
								// with mask 16 and slot 2 with mask 32 gives 16 & 32 = 0.
								if (!coveredEdges[3 & rot + 1])
									ao[1] = BooleanBlend.combine(ao[1],
											Cache.bitAnd(BlendMaskBuffer.masks[4], BlendMaskBuffer.masks[2]) == 0);
								if (!coveredEdges[3 + rot & 3])
									ao[3] = BooleanBlend.combine(ao[3],
											Cache.bitAnd(BlendMaskBuffer.masks[0], BlendMaskBuffer.masks[6]) == 0);
								if (!coveredEdges[3 & rot])
									ao[0] = BooleanBlend.combine(ao[0],
											Cache.bitAnd(BlendMaskBuffer.masks[2], BlendMaskBuffer.masks[0]) == 0);
								if (!coveredEdges[2 + rot & 3])
									ao[2] = BooleanBlend.combine(ao[2],
											Cache.bitAnd(BlendMaskBuffer.masks[6], BlendMaskBuffer.masks[4]) == 0);
								// A plain unblended tile with exactly two adjacent edges flagged
								// becomes shape 13 (from 0) or 14 (from 12). Edges 0 and 3 give
								// rot 0, 0 and 1 give 3, 1 and 2 give 2, and 2 and 3 give 1; the
								// pair's flags are then cleared.
								if (!blended
										&& (shape == 0 || shape == 12)) {
									if (ao[0] && !ao[1] && !ao[2] && ao[3]) {
										ao[3] = false;
										ao[0] = false;
										if (shape != 0)
											shape = (byte) 14;
										else
											shape = (byte) 13;
										rot = 0;
									} else if (ao[0] && ao[1] && !ao[2]
											&& !ao[3]) {
										ao[1] = false;
										ao[0] = false;
										rot = 3;
										if (shape != 0)
											shape = (byte) 14;
										else
											shape = (byte) 13;
									} else if (!ao[0] && ao[1] && ao[2]
											&& !ao[3]) {
										ao[2] = false;
										ao[1] = false;
										if (shape == 0)
											shape = (byte) 13;
										else
											shape = (byte) 14;
										rot = 2;
									} else if (!ao[0] && !ao[1] && ao[2]
											&& ao[3]) {
										if (shape != 0)
											shape = (byte) 14;
										else
											shape = (byte) 13;
										ao[3] = false;
										ao[2] = false;
										rot = 1;
									}
								}
								// Plain tiles use the basic shape tables; flagged or blended ones
								// use the edge or blended tables and their edgeIndices.
								boolean plain = !blended
										&& !ao[0] && !ao[2] && !ao[1]
										&& !ao[3];
								int[] edgeIndices = null;
								int underlayCount;
								int[] vertexB;
								int[] vertexA;
								int[] vertexC;
								int overlayCount;
								if (!plain) {
									if (blended) {
										underlayCount = _underlayDef != null ? BlendedUnderlayCounts.counts[shape] : 0;
										vertexB = BlendedTriangleB.vertexB[shape];
										vertexA = EdgeDetectOperation.indexTables[shape];
										edgeIndices = TextureSprite.neighbourOffsets[shape];
										vertexC = HighDetailFlag.blendedVertexC[shape];
										overlayCount = _overlayDef == null ? 0 : ClientException.blendedOverlayCounts[shape];
									} else {
										vertexC = EdgeTriangleC.vertexC[shape];
										vertexB = EdgeTriangleB.vertexB[shape];
										vertexA = EmbossTextureOperation.adjacencyTable[shape];
										overlayCount = _overlayDef != null ? EdgeOverlayCounts.counts[shape] : 0;
										underlayCount = _underlayDef != null ? UnderlayShadowCounts.counts[shape] : 0;
										edgeIndices = UnderlayLoader.edgeTriangles[shape];
									}
								} else {
									vertexB = ShapeVertexXTable.lookupTable[shape];
									vertexC = ToggleSetting.gridSizes[shape];
									overlayCount = _overlayDef == null ? 0 : OverlayTriangleCounts.counts[shape];
									vertexA = OggStreamHandler.tables[shape];
									underlayCount = _underlayDef == null ? 0 : UnderlayTriangleCounts.counts[shape];
								}
								int triangleCount = underlayCount + overlayCount;
								// A tile with no triangles only gets its layers initialised.
								if (triangleCount <= 0) {
									ByteArrayNode.initTileLayers(plane, _layer, _x);
								} else {
									// Each flagged edge splits one triangle in two, adding one
									// triangle.
									if (ao[0])
										triangleCount++;
									if (ao[2])
										triangleCount++;
									if (ao[1])
										triangleCount++;
									if (ao[3])
										triangleCount++;
									int triangle = 0;
									int vertex = 0;
									// Three entries per triangle.
									int size = triangleCount * 3;
									int[] blendColours = needsBlendColours ? new int[size] : null;
									int[] vertexX = new int[size];
									int[] vertexZ = new int[size];
									int[] colours = new int[size];
									int[] textures = new int[size];
									int[] scales = new int[size];
									int[] overlayOffsets = overlayGround == null ? null : new int[size];
									int[] groundOffsets = overlayGround == null && underlayGround == null
											? null
											: new int[size];
									int overlayTex = -1;
									int overlayId = -1;
									int _border = 256;
									if (_overlayDef != null) {
										overlayId = _overlayDef.texture;
										overlayTex = _overlayDef.colour;
										_border = _overlayDef.textureScale;
										int textureColor = OverlayColorLookup.colourFor(renderContext, -19590,
												_overlayDef);
										// If an edge is flagged (its index shifted back by rot)
										// and this triangle is the one edgeIndices names for it,
										// A, B, C becomes A, m, C and m, B, C around the edge
										// midpoint m (point 1, 3, 5 or 7). edgeIndices is null
										// only for plain tiles, whose flags are all false, so the
										// && never reaches it.
										for (int t = 0; t < overlayCount; t++) {
											boolean edgeTriangle = false;
											int points;
											if (ao[3 & -rot] && triangle == edgeIndices[0]) {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = 1;
												TriangleScratch.vertices[2] = vertexC[triangle];
												TriangleScratch.vertices[3] = 1;
												TriangleScratch.vertices[4] = vertexB[triangle];
												TriangleScratch.vertices[5] = vertexC[triangle];
												points = 6;
											} else if (ao[-rot + 2 & 3] && edgeIndices[2] == triangle) {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = 5;
												TriangleScratch.vertices[2] = vertexC[triangle];
												TriangleScratch.vertices[3] = 5;
												TriangleScratch.vertices[4] = vertexB[triangle];
												points = 6;
												TriangleScratch.vertices[5] = vertexC[triangle];
											} else if (ao[3 & -rot + 1] && edgeIndices[1] == triangle) {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = 3;
												TriangleScratch.vertices[2] = vertexC[triangle];
												TriangleScratch.vertices[3] = 3;
												TriangleScratch.vertices[4] = vertexB[triangle];
												TriangleScratch.vertices[5] = vertexC[triangle];
												points = 6;
											} else if (ao[3 + -rot & 3] && triangle == edgeIndices[3]) {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = 7;
												TriangleScratch.vertices[2] = vertexC[triangle];
												TriangleScratch.vertices[3] = 7;
												TriangleScratch.vertices[4] = vertexB[triangle];
												points = 6;
												TriangleScratch.vertices[5] = vertexC[triangle];
											} else {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = vertexB[triangle];
												TriangleScratch.vertices[2] = vertexC[triangle];
												points = 3;
											}
											for (int p = 0; p < points; p++) {
												int point = TriangleScratch.vertices[p];
												// Slot of the point after rotation, (point - 2 *
												// rot) & 7; it is only used for points below 8.
												int corner = point + -(rot * 2) & 0x7;
												int pointX = shapeVertexX[point];
												int pointZ = shapeVertexY[point];
												int rotatedX;
												int rotatedZ;
												if (rot == 1) {
													rotatedX = pointZ;
													rotatedZ = 512 + -pointX;
												} else if (rot != 2) {
													if (rot != 3) {
														rotatedX = pointX;
														rotatedZ = pointZ;
													} else {
														rotatedX = 512 + -pointZ;
														rotatedZ = pointX;
													}
												} else {
													rotatedX = -pointX + 512;
													rotatedZ = 512 - pointZ;
												}
												vertexX[vertex] = rotatedX;
												vertexZ[vertex] = rotatedZ;
												if (overlayOffsets != null
														&& ShapeOverlayVertices.isOverlay[shape][point]) {
													int fineX = (_layer << -884159767) + rotatedX;
													int fineZ = rotatedZ + (_x << -208582775);
													overlayOffsets[vertex] = overlayGround.sampleHeight(fineX, fineZ, 60)
															+ -regionScene.sampleHeight(fineX, fineZ, 90);
												}
												if (groundOffsets != null) {
													if (overlayGround != null
															&& !ShapeOverlayVertices.isOverlay[shape][point]) {
														int fineX = (_layer << 631980809) - -rotatedX;
														int fineZ = (_x << -1374080119) - -rotatedZ;
														groundOffsets[vertex] = regionScene.sampleHeight(fineX, fineZ, 24)
																+ -overlayGround.sampleHeight(fineX, fineZ, 39);
													} else if (underlayGround != null
															&& !ShapeVertexFlags.flags[shape][point]) {
														int fineX = rotatedX + (_layer << -536225495);
														int fineZ = (_x << -2000073687) + rotatedZ;
														groundOffsets[vertex] = underlayGround.sampleHeight(fineX, fineZ, 36)
																+ -regionScene.sampleHeight(fineX, fineZ, 33);
													}
												}
												// A corner point where a neighbour wrote a higher
												// priority takes that slot's colour, texture and
												// scale, so the neighbour's overlay bleeds in;
												// otherwise the tile's own overlay values apply.
												if (point < 8
														&& _overlayDef.priority < BlendPriorityBuffer.priorities[corner]) {
													if (blendColours != null)
														blendColours[vertex] = OverlayColorBuffer.colours[corner];
													scales[vertex] = BlendScaleBuffer.scales[corner];
													textures[vertex] = BlendTextureBuffer.textures[corner];
													colours[vertex] = OverlayTextureIds.baseColours[corner];
												} else {
													if (blendColours != null)
														blendColours[vertex] = textureColor;
													textures[vertex] = _overlayDef.texture;
													scales[vertex] = _overlayDef.textureScale;
													colours[vertex] = overlayTex;
												}
												vertex++;
											}
											triangle++;
										}
										if (!isDummy && plane == 0)
											MinimapTileMarker.setTileData(_layer, _x, _overlayDef.markerColour,
													_overlayDef.markerSize * 8, _overlayDef.markerStyle);
										if (shape != 12 && _overlayDef.colour != -1 && _overlayDef.marksTile)
											marksTile = true;
									} else if (!plain) {
										if (blended)
											triangle += ClientException.blendedOverlayCounts[shape];
										else
											triangle += EdgeOverlayCounts.counts[shape];
									} else
										triangle += OverlayTriangleCounts.counts[shape];
									// Missing neighbour underlays fall back to this tile's, so all
									// four lookups get an id of at least 1.
									if (_underlayDef != null) {
										if (_underlayIdL1X1 == 0)
											_underlayIdL1X1 = _underlayId;
										if (_underlayIdX1 == 0)
											_underlayIdX1 = _underlayId;
										if (_underlayIdL1 == 0)
											_underlayIdL1 = _underlayId;
										UnderlayDefinition _underlay = underlayLoader.get(_underlayId - 1, -79);
										UnderlayDefinition _underlayX1 = underlayLoader.get(_underlayIdX1 - 1, -116);
										UnderlayDefinition _underlayL1X1 = underlayLoader.get(_underlayIdL1X1 - 1, -59);
										UnderlayDefinition _underlayL1 = underlayLoader.get(_underlayIdL1 - 1, -98);
										for (int t = 0; t < underlayCount; t++) {
											boolean edgeTriangle = false;
											int points;
											if (ao[3 & -rot] && edgeIndices[0] == triangle) {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = 1;
												TriangleScratch.vertices[2] = vertexC[triangle];
												TriangleScratch.vertices[3] = 1;
												TriangleScratch.vertices[4] = vertexB[triangle];
												points = 6;
												TriangleScratch.vertices[5] = vertexC[triangle];
											} else if (ao[-rot + 2 & 3] && edgeIndices[2] == triangle) {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = 5;
												TriangleScratch.vertices[2] = vertexC[triangle];
												TriangleScratch.vertices[3] = 5;
												TriangleScratch.vertices[4] = vertexB[triangle];
												TriangleScratch.vertices[5] = vertexC[triangle];
												points = 6;
											} else if (ao[1 - rot & 3] && triangle == edgeIndices[1]) {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = 3;
												TriangleScratch.vertices[2] = vertexC[triangle];
												TriangleScratch.vertices[3] = 3;
												TriangleScratch.vertices[4] = vertexB[triangle];
												points = 6;
												TriangleScratch.vertices[5] = vertexC[triangle];
											} else if (ao[3 - rot & 3] && triangle == edgeIndices[3]) {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = 7;
												TriangleScratch.vertices[2] = vertexC[triangle];
												TriangleScratch.vertices[3] = 7;
												TriangleScratch.vertices[4] = vertexB[triangle];
												points = 6;
												TriangleScratch.vertices[5] = vertexC[triangle];
											} else {
												TriangleScratch.vertices[0] = vertexA[triangle];
												TriangleScratch.vertices[1] = vertexB[triangle];
												points = 3;
												TriangleScratch.vertices[2] = vertexC[triangle];
											}
											triangle++;
											for (int p = 0; p < points; p++) {
												int point = TriangleScratch.vertices[p];
												int corner = -(2 * rot) + point & 0x7;
												int pointX = shapeVertexX[point];
												int pointZ = shapeVertexY[point];
												int rotatedX;
												int rotatedZ;
												if (rot != 1) {
													if (rot == 2) {
														rotatedX = 512 + -pointX;
														rotatedZ = -pointZ + 512;
													} else if (rot != 3) {
														rotatedZ = pointZ;
														rotatedX = pointX;
													} else {
														rotatedZ = pointX;
														rotatedX = 512 - pointZ;
													}
												} else {
													rotatedX = pointZ;
													rotatedZ = 512 - pointX;
												}
												vertexX[vertex] = rotatedX;
												vertexZ[vertex] = rotatedZ;
												if (overlayOffsets != null
														&& ShapeOverlayVertices.isOverlay[shape][point]) {
													int fineX = (_layer << -480129399) - -rotatedX;
													int fineZ = (_x << 1836243433) - -rotatedZ;
													overlayOffsets[vertex] = overlayGround.sampleHeight(fineX, fineZ, 81)
															- regionScene.sampleHeight(fineX, fineZ, 60);
												}
												if (groundOffsets != null) {
													if (overlayGround != null
															&& !ShapeOverlayVertices.isOverlay[shape][point]) {
														int fineX = rotatedX + (_layer << 1622124105);
														int fineZ = (_x << -495531543) - -rotatedZ;
														groundOffsets[vertex] = regionScene.sampleHeight(fineX, fineZ, 71)
																- overlayGround.sampleHeight(fineX, fineZ, 28);
													} else if (underlayGround != null
															&& !ShapeVertexFlags.flags[shape][point]) {
														int fineX = rotatedX + (_layer << -1683559383);
														int fineZ = rotatedZ + (_x << -1681365111);
														groundOffsets[vertex] = underlayGround.sampleHeight(fineX, fineZ, 36)
																+ -regionScene.sampleHeight(fineX, fineZ, 44);
													}
												}
												// Underlay points at a slot any overlay claimed take
												// that slot's values. The tile's four corners take
												// the colour and texture of the tile that owns that
												// corner: (0,0) this one, (0,512) the _x1 tile,
												// (512,512) _l1 and _x1, (512,0) the _l1 tile.
												if (point < 8 && BlendPriorityBuffer.priorities[corner] >= 0) {
													if (blendColours != null)
														blendColours[vertex] = OverlayColorBuffer.colours[corner];
													scales[vertex] = BlendScaleBuffer.scales[corner];
													textures[vertex] = BlendTextureBuffer.textures[corner];
													colours[vertex] = OverlayTextureIds.baseColours[corner];
												} else {
													if (blended
															&& ShapeOverlayVertices.isOverlay[shape][point]) {
														textures[vertex] = overlayId;
														scales[vertex] = _border;
														colours[vertex] = overlayTex;
													} else if (rotatedX == 0 && rotatedZ == 0) {
														colours[vertex] = lightnessMap[_layer][_x];
														textures[vertex] = _underlay.texture;
														scales[vertex] = _underlay.textureScale;
													} else if (rotatedX == 0 && rotatedZ == 512) {
														colours[vertex] = lightnessMap[_layer][_x1];
														textures[vertex] = _underlayX1.texture;
														scales[vertex] = _underlayX1.textureScale;
													} else if (rotatedX == 512 && rotatedZ == 512) {
														colours[vertex] = lightnessMap[_l1][_x1];
														textures[vertex] = _underlayL1X1.texture;
														scales[vertex] = _underlayL1X1.textureScale;
													} else if (rotatedX == 512 && rotatedZ == 0) {
														colours[vertex] = lightnessMap[_l1][_x];
														textures[vertex] = _underlayL1.texture;
														scales[vertex] = _underlayL1.textureScale;
													} else {
														// Other points take the texture of the tile in their
														// quadrant and a colour interpolated across the four
														// corner colours.
														if (rotatedX >= 256) {
															if (rotatedZ < 256) {
																textures[vertex] = _underlayL1.texture;
																scales[vertex] = _underlayL1.textureScale;
															} else {
																textures[vertex] = _underlayL1X1.texture;
																scales[vertex] = _underlayL1X1.textureScale;
															}
														} else if (rotatedZ < 256) {
															textures[vertex] = _underlay.texture;
															scales[vertex] = _underlay.textureScale;
														} else {
															textures[vertex] = _underlayX1.texture;
															scales[vertex] = _underlayX1.textureScale;
														}
														// Each shift pair reduces to << 7 then >> 9, mapping
														// 0 to 512 onto 0 to 128; the centre point (256,
														// 256) passes 64 at every step.
														int lowerEdge = Interpolator.blend(lightnessMap[_l1][_x],
																lightnessMap[_layer][_x], -2,
																rotatedX << 1476033863 >> -1225299095);
														int upperEdge = Interpolator.blend(lightnessMap[_l1][_x1],
																lightnessMap[_layer][_x1], -2,
																rotatedX << 691184551 >> 2102363113);
														colours[vertex] = Interpolator.blend(upperEdge, lowerEdge, -2,
																rotatedZ << -1993296601 >> -1619452919);
													}
													if (blendColours != null)
														blendColours[vertex] = colours[vertex];
												}
												vertex++;
											}
										}
										// marksTile goes to drawBlock when either a coloured
										// overlay on a shape other than 12 or the underlay on a
										// non-zero shape asks for it.
										if (shape != 0 && _underlayDef.marksTile)
											marksTile = true;
									}
									// Same flat-tile rule as buildTile, using the clamped far row
									// and column.
									int hSW = regionScene.getHeight(_x, _layer, (byte) -73);
									int hSE = regionScene.getHeight(_x, _l1, (byte) -101);
									int hNE = regionScene.getHeight(_x1, _l1, (byte) -55);
									int hNW = regionScene.getHeight(_x1, _layer, (byte) -34);
									boolean bridge = FadeSettings.isBlockedTile(_layer, _x, (byte) 86);
									if ((bridge && plane > 1) || (!bridge && plane > 0)) {
										boolean flat = true;
										if (_underlayDef != null && !_underlayDef.allowsFlatFlag)
											flat = false;
										else if (_underlayId == 0 && shape != 0)
											flat = false;
										else if (_overlayId > 0 && _tileDef != null && !_tileDef.allowsFlatFlag)
											flat = false;
										if (flat && hSW == hSE
												&& hSW == hNE && hSW == hNW)
											tileFlags[plane][_layer][_x] = (byte) PlayerComposite.bitOr(
													tileFlags[plane][_layer][_x], 4);
									}
									int _veto = 0;
									int _s = 0;
									int _blend = 0;
									if (isDummy) {
										_veto = OverlayTextureIds.getPixel(_layer, _x);
										_s = DiffuseLight.getIntensity(_layer, _x);
										_blend = FogLight.getColour(_layer, _x);
									}
									regionScene.drawBlock(_layer, _x, vertexX,
											overlayOffsets, vertexZ, groundOffsets,
											colours, blendColours, textures,
											scales, _veto, _s, _blend,
											marksTile);
									ByteArrayNode.initTileLayers(plane,
											_layer, _x);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ch.S(" + (regionScene != null ? "{...}" : "null") + ','
							+ plane + ',' + initialLayer + ','
							+ (underlayGround != null ? "{...}"
							: "null")
							+ ','
							+ (renderContext != null ? "{...}"
							: "null")
							+ ','
							+ (overlayGround != null ? "{...}"
							: "null")
							+ ','
							+ (lightnessMap != null ? "{...}"
							: "null")
							+ ')');
		}
	}

	/**
	 * The lowest plane the map's tiles under the player's reach down to, which the scene is drawn
	 * from (RegionLoader passes it, held between the player's plane and the one below, to
	 * Minimap.setPlane); the tile decoding sets it.
	 */
	int level;
}
