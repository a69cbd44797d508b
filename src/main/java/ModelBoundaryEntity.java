/**
 * Holds one location model for a wall-style scene entity, built from the location definition at
 * definitionId. The constructor derives build flags and calls buildRenderable, which picks ground
 * regions for the plane and asks the definition for a model and a renderable. The model stays in
 * the entity for hit tests, clip values, bounds and scene entries. The renderable waits in
 * pendingRenderable until draw or render takes it once. The static drawTileArea walks the tiles
 * around an area and passes qualifying neighbours to a caller's renderTo, which for this class
 * merges their model into its own.
 */
class ModelBoundaryEntity extends WallEntity implements LocEntity {

	@Override
	final boolean isHighDetail(byte guard) {
		if (guard != -34)
			rotation = -11;
		highDetailCheckCalls++;
		// Set from the constructor argument and cleared by resetHighDetail; drawTileArea only
		// passes entities reporting true to renderTo.
		return highDetail;
	}

	@Override
	public final int getWidth(int guard) {
		kindCalls++;
		if (guard != 21215)
			drawTileArea(null, 25, -35, 90, 92, -121);
		// Returns the stored rotation byte, not a measured width.
		return rotation;
	}

	@Override
	final void renderTo(int heightOffset, SceneEntity from, byte guard, int offsetX,
						int offsetZ, RenderContext rc, boolean flag) {
		try {
			if (guard != -103)
				isModelReady(68);
			renderCalls++;
			// Geometry is merged only when both this entity and the source hold a model; the
			// offsets and height difference come from drawTileArea.
			if (from instanceof ModelBoundaryEntity) {
				ModelBoundaryEntity source = ((ModelBoundaryEntity) from);
				if (model != null && source.model != null)
					model.copyFrom(source.model, offsetX, heightOffset, offsetZ, flag);
			} else if (from instanceof ModelSpanningEntity) {
				ModelSpanningEntity source = (ModelSpanningEntity) from;
				if (model != null && source.model != null)
					model.copyFrom(source.model, offsetX, heightOffset, offsetZ, flag);
			}
		} catch (RuntimeException exception) {
			// Object arguments appear only as "{...}" or "null" in the wrapped message.
			throw ErrorWrapper.wrap(exception,
					("mda.TA(" + heightOffset + ','
							+ (from != null ? "{...}" : "null")
							+ ',' + guard + ',' + offsetX + ',' + offsetZ + ','
							+ (rc != null ? "{...}" : "null")
							+ ',' + flag + ')'));
		}
	}

	@Override
	final int getClipCheck(boolean guard) {
		if (guard)
			markValue = 109;
		heightCalls++;
		// Without a model the result is 0 rather than a model value.
		if (model == null)
			return 0;
		return model.ma();
	}

	/**
	 * Reads a file and wraps its data, or returns null when it is missing.
	 */
	static final CanvasView loadModelData(FileSystem dat2, int archiveId, int modelid, int guard) {
		loadModelCalls++;
		byte[] data = dat2.getFile(modelid, -18047, archiveId);
		if (guard != 0)
			drawTileArea(null, 76, -115, 94, -105, -58);
		// A missing file yields null instead of an empty view.
		if (data == null)
			return null;
		return new CanvasView(data);
	}

	@Override
	final boolean isModelReady(int guard) {
		readyCheckCalls++;
		// Integer division makes the divisor 0 for any guard from -92 to 24, which throws
		// ArithmeticException.
		int divisorCheck = -119 % ((guard + 34) / 59);
		if (model == null)
			return false;
		return model.F();
	}

	@Override
	final boolean hasBlockedTile(int guard) {
		passableCheckCalls++;
		if (guard > -70)
			buildModel(null, (byte) 36);
		// A missing model counts as blocked; with a model, the result is the inverse of model.r().
		if (model != null) {
			if (model.r())
				return false;
			else
				return true;
		} else
			return true;
	}

	ModelBoundaryEntity(RenderContext rc, LocDefinition loc, int level, int plane, int x, int y, int z, boolean backface, int shape, int rotation, boolean isHighdetail) {
		// The superclass gets orientation flags combined from shape and rotation.
		super(x, y, z, level, plane, LocShapes.orientationFlags(shape, rotation, (byte) -19));
		try {
			this.rotation = (byte) rotation;
			this.x = x;
			altScene = backface;
			definitionId = (short) (loc.definitionId);
			// hasObjectType needs a nonzero objectType and the normal scene; it is later passed to
			// NodePool.obtain for scene entries.
			if (loc.objectType != 0 && !altScene)
				hasObjectType = true;
			else
				hasObjectType = false;
			highDetail = isHighdetail;
			shapeType = (byte) shape;
			this.z = z;
			// Preloading needs toolkit support, permission from the definition, the normal scene
			// and a nonzero model detail preference.
			preloadModel = (rc.supportsModelPreload() && loc.allowsPreload && !altScene && (StartupLoader.preferences.modelDetail.getValue((byte) 43) != 0));
			// Base flags are 2048; high detail adds 0x10000, for example 2048 | 65536 = 67584.
			int flags = 2048;
			if (highDetail)
				flags |= 0x10000;
			// The byte -123 is at or below -121, so buildRenderable builds rather than returning
			// null.
			ModelCacheEntry modelCacheEntry = buildRenderable(preloadModel, flags, rc, (byte) -123);
			if (modelCacheEntry != null) {
				model = modelCacheEntry.model;
				pendingRenderable = modelCacheEntry.renderable;
				// The high-detail model is the duplicate built with the same flags;
				// resetHighDetail later removes 0x10000 from it.
				if (highDetail)
					model = model.duplicate((byte) 0, flags, false);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception,
					("mda.<init>("
							+ (rc != null ? "{...}" : "null") + ','
							+ (loc != null ? "{...}" : "null") + ','
							+ level + ',' + plane + ',' + x + ','
							+ y + ',' + z + ',' + backface + ','
							+ shape + ',' + rotation + ','
							+ isHighdetail + ')'));
		}
	}

	/**
	 * Returns the current model when the toolkit accepts its flags, else a newly built one.
	 *
	 * @param renderContext the toolkit
	 * @param tempBits1     flags the model is built with
	 * @param mode          when not 0, null is returned instead of a newly built model
	 * @return a usable model, or null
	 */
	private final ModelRenderer getModel(RenderContext renderContext, int tempBits1, int mode) {
		modelLookupCalls++;
		// The current model is reused when the toolkit reports no flags from tempBits1 missing
		// from model.ua().
		if (model != null && renderContext.getMissingFlags(model.ua(), tempBits1) == 0)
			return model;
		ModelCacheEntry modelCacheEntry = buildRenderable(false, tempBits1, renderContext, (byte) -124);
		// The rebuild runs even when mode is nonzero; its result is then discarded, and it is
		// never stored in model.
		if (mode != 0)
			return null;
		if (modelCacheEntry != null)
			return modelCacheEntry.model;
		return null;
	}

	@Override
	public final void draw(RenderContext rc, byte tiles) {
		// Only tiles values below -17 do anything.
		if (tiles < -17) {
			updateCalls++;
			Object object = null;
			r renderable;
			// A pending renderable is handed out once and cleared. With none pending and
			// preloading on, a fresh one is built with flags 262144. With preloading off and none
			// pending, nothing is drawn.
			if (pendingRenderable != null || !preloadModel) {
				renderable = pendingRenderable;
				pendingRenderable = null;
			} else {
				ModelCacheEntry modelcacheentry = buildRenderable(true, 262144, rc, (byte) -124);
				renderable = modelcacheentry == null ? null : modelcacheentry.renderable;
			}
			if (renderable != null)
				ResourceCache3.renderLayers(renderable, plane, x, z, null);
		}
	}

	private final ModelCacheEntry buildRenderable(boolean freeResources, int flags, RenderContext rc, byte rot) {
		buildCalls++;
		// Any rot above -121 yields null; the callers here pass -123, -124 or -128.
		if (rot > -121)
			return null;
		// Masking undoes the sign extension of the short id, so a stored -25536 reads back as
		// 40000.
		LocDefinition type = (DefinitionStore.locDefinitions.getDefinition(0, definitionId & 0xffff));
		RegionScene regionBuffer2;
		RegionScene regionBuffer1;
		// The alternate scene pairs the default ground of the plane with region 0. Otherwise the
		// plane's region is paired with the one above, and that upper region is null from plane 3
		// upward.
		if (altScene) {
			regionBuffer1 = DefaultSceneArray.defaultGrounds[plane];
			regionBuffer2 = LightMesh.regions[0];
		} else {
			regionBuffer1 = LightMesh.regions[plane];
			if (plane >= 3)
				regionBuffer2 = null;
			else
				regionBuffer2 = LightMesh.regions[plane + 1];
		}
		return type.buildModel(x, regionBuffer2, shapeType, flags, freeResources, rc, (byte) -59, regionBuffer1, null, y, rotation, z);
	}

	@Override
	public final boolean isActive(byte guard) {
		// The divisor is 0 for any guard from -100 to 18, which throws ArithmeticException.
		int divisorCheck = -108 / ((guard + 41) / 60);
		visibleCheckCalls++;
		return (preloadModel);
	}

	@Override
	public final void render(RenderContext rc, byte tiles) {
		prepareCalls++;
		Object object = null;
		r renderable;
		// Same hand-off as draw, but unconditional and through SceneRenderer.drawLayers.
		if (pendingRenderable != null || !preloadModel) {
			renderable = pendingRenderable;
			pendingRenderable = null;
		} else {
			ModelCacheEntry modelcacheentry = buildRenderable(true, 262144, rc, (byte) -128);
			renderable = modelcacheentry == null ? null : modelcacheentry.renderable;
		}
		if (renderable != null)
			SceneRenderer.drawLayers(renderable, plane, x, z, null);
		if (tiles <= 68)
			getHeight(65);
	}

	@Override
	final void drawOverlay(RenderContext rc, byte guard) {
		tickCalls++;
		if (guard != 53)
			hasBlockedTile(-17);
	}

	/**
	 * Removes high detail effects flagging
	 */
	@Override
	final void resetHighDetail(int guard) {
		highDetail = false;
		resetCalls++;
		// Clears only the high-detail bit, for example flags 67584 become 2048.
		if (model != null)
			model.s(model.ua() & ~0x10000);

		// Any other guard also drops the cached bounds so getBounds recomputes them.
		if (guard != -13127)
			cachedSprite = null;
	}

	@Override
	final SceneEntry buildModel(RenderContext rc, byte guard) {
		renderTileCalls++;
		// Without a model no scene entry is produced.
		if (model == null)
			return null;
		if (guard != 115)
			renderTo(-37, null, (byte) 34, 6, 90, null, false);
		Rasterizer rasterizer = rc.getRasterizer();
		// The rasterizer is shifted to the entity position before the model is drawn into the
		// entry's first box.
		rasterizer.shiftPixels(x, y, z);
		SceneEntry modelRenderable = NodePool.obtain(1, (byte) -126, hasObjectType);
		// With clipping enabled the model is drawn against ClipSettings.clipPlane instead.
		if (!BlockMap.clipEnabled)
			model.renderTo(rasterizer, modelRenderable.boxes[0], 0);
		else
			model.renderAt(rasterizer, modelRenderable.boxes[0], ClipSettings.clipPlane, 0);
		return modelRenderable;
	}

	@Override
	final CircularBounds getBounds(RenderContext rc, byte tiles) {
		if (tiles >= -35)
			return null;
		// Computed once from getModel with flags 0, so the current model is used whenever the
		// toolkit needs no extra flags.
		if (cachedSprite == null)
			cachedSprite = ShapeRenderable.createTexture(getModel(rc, 0, 0), z, x, y, -126);
		spriteCalls++;
		return cachedSprite;
	}

	@Override
	public final int getDepth(int guard) {
		layerCalls++;
		// Only guard 29244 returns the shape type.
		if (guard != 29244)
			return -30;
		return shapeType;
	}

	@Override
	public final void setEnabled(boolean shouldRenderAmbientOcclusion) {
		toggleCalls++;
		if (!shouldRenderAmbientOcclusion)
			isHighDetail((byte) 123);
		// Only an existing model has its caches cleared.
		if (model != null)
			model.clearCaches();
	}

	@Override
	public final int getHeight(int guard) {
		if (guard != 5875)
			return 55;
		getIdCalls++;
		// Masked to read the short id as unsigned.
		return definitionId & 0xffff;
	}

	/**
	 * Passes every boundary and spanning entity in the tiles around the given area,
	 * with its offset and height difference, to the caller's renderTo.
	 */
	static final void drawTileArea(SceneEntity caller, int level, int tileGridX1, int tileGridZ1, int tileGridX2, int tileGridZ2) {
		// The scan spans x from tileGridX1 to tileGridX1+tileGridX2 and z from tileGridZ1-1 to
		// tileGridZ1+tileGridZ2. On the first floor processed, the filter keeps only the far
		// column, the far row and the row before tileGridZ1 excluding x = tileGridX1. For example,
		// X1=10, X2=1, Z1=20, Z2=1 gives (11,19), (11,20), (11,21) and (10,21).
		boolean euclideanDistance = true;
		int algorithmPtr = tileGridX1;
		int tileGridModifier = tileGridX1 + tileGridX2;
		int localGridX1 = tileGridZ1 - 1;
		int tileGridModifier2 = tileGridZ1 + tileGridZ2;
		for (int floor = level; floor <= level + 1; floor++) {
			if (floor != PlaneState.skippedPlane) {
				for (int absoluteTileGridX = algorithmPtr; absoluteTileGridX <= tileGridModifier; absoluteTileGridX++) {
					if (absoluteTileGridX >= 0 && absoluteTileGridX < MapHeightLimit.limit) {
						for(int absoluteTileGridZ = localGridX1; absoluteTileGridZ <= tileGridModifier2; ++absoluteTileGridZ) {
							if (absoluteTileGridZ >= 0 && absoluteTileGridZ < MapLength.unusedCounterE && (!euclideanDistance || absoluteTileGridX >= tileGridModifier || absoluteTileGridZ >= tileGridModifier2 || absoluteTileGridZ < tileGridZ1 && absoluteTileGridX != tileGridX1)) {
								SceneTile[][][] sceneTile = SocketStreamBuffer.sceneTiles;
								SceneTile tile = sceneTile[floor][absoluteTileGridX][absoluteTileGridZ];
								if (tile != null) {
									// Average of this tile's four corner heights on its floor
									// minus the average of the anchor tile's corners on level,
									// each divided by 4 separately.
									int height = ((SceneState.scenes[floor].getHeight(absoluteTileGridZ, absoluteTileGridX, (byte) -76))+(SceneState.scenes[floor].getHeight(absoluteTileGridZ, absoluteTileGridX + 1, (byte) -4))+(SceneState.scenes[floor].getHeight(absoluteTileGridZ + 1, absoluteTileGridX, (byte) -73))+(SceneState.scenes[floor].getHeight(absoluteTileGridZ + 1, absoluteTileGridX + 1, (byte) -89)))/ 4- ((SceneState.scenes[level].getHeight(tileGridZ1, tileGridX1, (byte) -18))+(SceneState.scenes[level].getHeight(tileGridZ1, tileGridX1 + 1, (byte) -9))+(SceneState.scenes[level].getHeight(tileGridZ1 + 1,tileGridX1, (byte) -13))+(SceneState.scenes[level].getHeight(tileGridZ1 + 1,tileGridX1 + 1, (byte) -93))) / 4;
									FloorRenderable model = tile.floor;
									FloorRenderable extraModel = tile.secondaryFloor;
									// The primary and secondary floors get offsets from their tile
									// distance to the anchor, scaled by TileScale.tileUnit, plus
									// SceneConstants.spareCounterB times (1 - area size).
									if (model != null && model.isHighDetail((byte) -34))
										caller.renderTo(height, model, (byte) -103, (absoluteTileGridX - tileGridX1) * TileScale.tileUnit + SceneConstants.spareCounterB * (1 - tileGridX2), (absoluteTileGridZ - tileGridZ1) * TileScale.tileUnit + SceneConstants.spareCounterB * (1 - tileGridZ2), (SceneSetup.toolkit), euclideanDistance);
									if (extraModel != null && extraModel.isHighDetail((byte) -34))
										caller.renderTo(height, extraModel, (byte) -103, (absoluteTileGridX - tileGridX1) * TileScale.tileUnit + SceneConstants.spareCounterB * (1 - tileGridX2), (absoluteTileGridZ - tileGridZ1) * TileScale.tileUnit + SceneConstants.spareCounterB * (1 - tileGridZ2), (SceneSetup.toolkit), euclideanDistance);
									for (RecyclableNode node = tile.locations; node != null;
										 node = node.next) {
										SceneEntity origin = node.target;
										if (origin != null && origin.isHighDetail((byte) -34)) {
											// A multi-tile location is passed once: at its minimum
											// corner, or at the first scanned column or row when
											// that corner lies outside the scan.
											if ((absoluteTileGridX == origin.minX || absoluteTileGridX == algorithmPtr) && (absoluteTileGridZ == origin.minZ || absoluteTileGridZ == localGridX1)) {
												// Span in tiles, for example minX 5 and maxX 6 give
												// 2.
												int overflowX = origin.maxX - origin.minX + 1;
												int overflowZ = origin.maxZ - origin.minZ + 1;
												caller.renderTo(height, origin, (byte) -103, (origin.minX - tileGridX1) * TileScale.tileUnit + SceneConstants.spareCounterB * (overflowX - tileGridX2), (origin.minZ - tileGridZ1) * TileScale.tileUnit + SceneConstants.spareCounterB * (overflowZ - tileGridZ2), (SceneSetup.toolkit), euclideanDistance);
											}
										}
									}
								}
							}
						}
					}
				}
				// After the first floor that is not skipped, the scan widens one column left and
				// drops the edge filter. In the example, the second floor covers x 9..11 and z
				// 19..21 in full. If level itself is skipped, level+1 gets the filtered pass.
				algorithmPtr--;
				euclideanDistance = false;
			}
		}
	}

	@Override
	final int getShadowLevel(byte guard) {
		if (guard != 115)
			isHighDetail((byte) 30);
		levelCalls++;
		// Without a model the result is 0.
		if (model == null)
			return 0;
		return model.fa();
	}

	@Override
	final boolean testHit(int mouseX, RenderContext rc, int arg, int mouseY) {
		intersectCalls++;
		// Only arg 6238 performs a test.
		if (arg != 6238)
			return false;
		// Uses the model with flag 131072 if present, else a freshly built one that is not kept.
		ModelRenderer model = getModel(rc, 131072, 0);
		if (model != null) {
			Rasterizer rasterizer = rc.getRasterizer();
			rasterizer.shiftPixels(x, y, z);
			// With clipping enabled the hit test also takes ClipSettings.clipPlane.
			if (!BlockMap.clipEnabled)
				return (model.containsPoint(mouseX, mouseY, rasterizer, false, 0));
			else
				return (model.hitTest(mouseX, mouseY, rasterizer, false, 0, ClipSettings.clipPlane));
		}
		return false;
	}

	private boolean hasObjectType;
	/**
	 * Set by the constructor and handed out once by draw or render.
	 */
	private r pendingRenderable;
	private CircularBounds cachedSprite;
	ModelRenderer model;
	private boolean preloadModel;
	/**
	 * Selects the default ground regions in buildRenderable and turns off both preloading and
	 * hasObjectType.
	 */
	private boolean altScene;
	private boolean highDetail;
	private short definitionId;
	private byte rotation;
	private byte shapeType;

	static int buildCalls;
	static int levelCalls;
	static int tickCalls;
	static int heightCalls;
	static int renderTileCalls;
	static int resetCalls;
	static int layerCalls;
	static int intersectCalls;
	static int modelLookupCalls;
	static int getIdCalls;
	static int toggleCalls;
	static int spriteCalls;
	static int visibleCheckCalls;
	static int renderCalls;
	static int prepareCalls;
	static int updateCalls;
	static int kindCalls;
	static int loadModelCalls;
	static int passableCheckCalls;
	static int highDetailCheckCalls;
	static int readyCheckCalls;
	static int regionOffset;
	static int markValue;
}
