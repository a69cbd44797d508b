/**
 * Builds a region's scene from encoded terrain and location streams, placing entities, collision
 * flags, shadows, lights and blend masks, and counts calls to each step in static counters.
 * decodeLocations and decodeLocationsLite read delta-coded location records and pass each
 * in-bounds one to addSceneObject. addSceneObject picks an entity class by location type and
 * registers the entity with the scene, the collision map and the shadow tables. addLocation takes
 * the object that findLocation returns for a tile and calls the clear and flag steps for its kind.
 * decodeTileData and decodeTileRegion read tagged tile blocks (counters, lights, a five-value
 * record, blend masks), and the second rotates a single 8×8 source chunk into place.
 * addSceneObject sets bit 4 in tileFlags for some types, and smoothOverlays later merges those
 * marks into quads and sets tileFlags to null, so those writes must come before it.
 */
final class ProfiledTerrainBuilder extends TerrainBuilder {
	/**
	 * Call counters: each is incremented once on entry to one method, this one by smoothOverlays;
	 * the class itself never reads them.
	 */
	static int resetCalls = 0;
	static int decodeLocsCalls = 0;
	static int processStreamCalls = 0;
	static int addObjectCalls = 0;
	static int solidCheckCalls = 0;
	/**
	 * Lowest level passed to addSceneObject for a visible tile; it starts at 99 so the first such
	 * placement replaces it.
	 */
	int minLevel = 99;
	static int placeCalls = 0;
	static int maskCheckCalls = 0;
	/**
	 * Shared by all instances; findLocation, decodeTileRegion, isSolidFlag and resetStatics can
	 * set it to null depending on their arguments.
	 */
	static TileVertexBuffer tileVertexBuffer = new TileVertexBuffer();
	static int tileDecodeCalls = 0;
	static int tileRegionCalls = 0;
	static Cache cache;
	static int findLocCalls = 0;
	static int decodeLocsTableCalls = 0;
	/**
	 * Filled in the static initializer; resetStatics, decodeLocations (check other than 3) and
	 * smoothOverlays (resetMode other than 21) set it to null.
	 */
	static int[] rotationOrder;
	/**
	 * Cached Class for Interface13, loaded on first use through loadClass by findLocation or
	 * addLocation and reused after that.
	 */
	static Class renderableClass;

	static {
		int[] order = new int[8];
		order[0] = 8;
		order[1] = 11;
		order[2] = 4;
		order[3] = 6;
		order[4] = 9;
		order[5] = 7;
		order[6] = 10;
		rotationOrder = order;
		cache = new Cache(69, -2);
	}

	/**
	 * Returns the object of one kind at (level, tileX, typeCode): actionCode 0 to 3 each pick one
	 * lookup, and any other value yields null. Only one branch can match because actionCode is
	 * compared to distinct constants.
	 */
	@Override
	final Interface13 findLocation(int tileX, int locCode, int typeCode, int actionCode, int level) {
		findLocCalls++;
		// Any locCode except 7 drops the shared tileVertexBuffer; addLocation passes 7, so its
		// lookups leave the buffer in place.
		if (locCode != 7) {
			tileVertexBuffer = null;
		}

		Interface13 result = null;
		if (actionCode == 0) {
			result = (Interface13) ShadowMap.getTileAt(level, tileX, typeCode);
		}
		if (actionCode == 1) {
			result = (Interface13) LocFactory.createLocation(level, tileX, typeCode);
		}
		if (actionCode == 2) {
			// Loads Interface13 once and reuses the cached Class on later calls.
			Class<?> ref = renderableClass != null ? renderableClass
					: (renderableClass = loadClass("Interface13"));
			result = (Interface13) DisplaySettings.createDecor(level, tileX, typeCode, ref);
		}
		if (actionCode == 3) {
			result = (Interface13) SceneStatics.getGroundObject(level, tileX, typeCode);
		}
		return result;
	}

	/**
	 * Handles the object already at a tile, chosen by actionCode. It fetches the object through
	 * findLocation, registers child models and renders it if active. Then it calls the wall,
	 * overlay, shadow-count or ground-tile step for actionCode 0 to 3 and updates the collision
	 * map and decoration tables for that kind. Nothing happens when findLocation returns null.
	 */
	@Override
	final void addLocation(int tileZ, int regionX, byte flags, CollisionMap collisionMap, int actionCode,
			RenderContext renderContext, int level) {
		try {
			placeCalls++;
			// A byte never exceeds 127, so this fires for flags up to 99; it passes -70, which is
			// below the threshold of 48 in processPendingStreams, so only the counter there
			// changes.
			if (flags <= 99) {
				processPendingStreams(-70);
			}

			// regionX and tileZ fill the tileX and typeCode slots of findLocation, and locCode 7
			// keeps tileVertexBuffer.
			Interface13 renderable = findLocation(regionX, 7, tileZ, actionCode, level);
			if (renderable != null) {
				// The object's getHeight value serves as the definition id. getDepth supplies the
				// shape value tested for 9 below, and getWidth supplies the rotation.
				LocDefinition locDef = DefinitionStore.locDefinitions.getDefinition(0, renderable.getHeight(5875));
				int baseZ = renderable.getDepth(29244);
				int rotation = renderable.getWidth(21215);

				if (locDef.hasChildModels(1635)) {
					SceneEntity.registerLoc(tileZ, 17617, level, regionX, locDef);
				}

				if (renderable.isActive((byte) 20)) {
					renderable.render(renderContext, (byte) 109);
				}

				if (actionCode == 0) {
					WallClearer.clearWalls(level, regionX, tileZ);
					if (locDef.clipMask != 0) {
						collisionMap.addObjectFlags(regionX, tileZ, (byte) -9, !locDef.blocksWalk, locDef.blocksRange, baseZ,
								rotation);
					}

					// Rotations 0 to 3 use the same tiles and side codes that addSceneObject
					// passes to ResetRender.addWallSide for a type 0 wall; for example, rotation 1
					// targets (regionX, tileZ + 1) with side 2.
					if (locDef.shadowEnabled == 1) {
						if (rotation == 0) {
							SceneEntity.addTileDecoration(1, level, regionX, (byte) -125, tileZ);
						} else if (rotation == 1) {
							SceneEntity.addTileDecoration(2, level, regionX, (byte) -127, 1 + tileZ);
						} else if (rotation == 2) {
							SceneEntity.addTileDecoration(1, level, regionX + 1, (byte) -128, tileZ);
						} else if (rotation == 3) {
							SceneEntity.addTileDecoration(2, level, regionX, (byte) -123, tileZ);
						}
					}
				} else if (actionCode == 1) {
					TileOverlayClearer.clearOverlay(level, regionX, tileZ);
				} else if (actionCode == 2) {
					Class<?> ref = renderableClass != null ? renderableClass
							: (renderableClass = loadClass("Interface13"));
					UnderlayShadowCounts.addShadowCount(level, regionX, tileZ, ref);

					// markRectangle runs only when the footprint fits inside the grid either way
					// round, so both sizeX and sizeZ are checked against both axes; for example,
					// with sizeY 104, regionX 100 and sizeZ 4 it is skipped.
					if (locDef.clipMask != 0 && sizeY > locDef.sizeZ + regionX && sizeX > locDef.sizeZ + tileZ
							&& sizeY > locDef.sizeX + regionX && sizeX > locDef.sizeX + tileZ) {
						collisionMap.markRectangle(locDef.sizeX, 512, tileZ, locDef.sizeZ, !locDef.blocksWalk,
								regionX, rotation, locDef.blocksRange);
					}

					// Odd rotations pass 16 and even ones 8, the same side codes that
					// addSceneObject uses for type 9 shadows.
					if (baseZ == 9) {
						if ((rotation & 1) != 0) {
							SceneEntity.addTileDecoration(16, level, regionX, (byte) -122, tileZ);
						} else {
							SceneEntity.addTileDecoration(8, level, regionX, (byte) -124, tileZ);
						}
					}
				} else if (actionCode == 3) {
					Streams.clearTile(level, regionX, tileZ);
					// Unlike the other branches, which test clipMask != 0, this runs only for
					// clipMask exactly 1, the same test the type 22 case in addSceneObject uses
					// before adding its tile flag.
					if (locDef.clipMask == 1) {
						collisionMap.clearBlockFlags(tileZ, regionX, -17953);
					}
				}
			}
		} catch (RuntimeException e) {
			// Wraps any runtime failure with the method tag and its arguments, showing each
			// non-null object as {...} and each null one as null.
			throw ErrorWrapper.wrap(e,
					"cc.J(" + tileZ + ',' + regionX + ',' + flags + ',' + (collisionMap != null ? "{...}" : "null") + ','
							+ actionCode + ',' + (renderContext != null ? "{...}" : "null") + ',' + level + ')');
		}
	}

	/**
	 * Drops the shared tileVertexBuffer, cache and rotationOrder references; rotationOrder ends up
	 * null whatever flag is.
	 */
	public static void resetStatics(boolean flag) {
		tileVertexBuffer = null;
		if (!flag) {
			rotationOrder = null;
		}

		cache = null;
		rotationOrder = null;
	}

	/**
	 * Reads one tagged terrain block for the 64×64 area whose corner is tile (x, z). Tags 0 and 2
	 * build or extend a CountSums, tag 1 reads lights, tag 128 reads a five-value record and tag
	 * 129 reads four planes of blend masks. A dummy builder reads nothing. After the stream ends,
	 * the counters are applied to each 8×8 chunk of the block that lies in the grid.
	 */
	@Override
	final void decodeTileData(int regionY, int z, int x, RenderContext renderContext, Streams buffer, int[] cheatCoords) {
		try {
			tileDecodeCalls++;
			if (!isDummy) {
				boolean hasBlendMask = false;
				CountSums counter = null;
				if (regionY < 52) {
					smoothOverlays(false, (byte) -20, null);
				}
				// Slot 0 is set to -1 first so a caller can tell when no tag 128 record was
				// present.
				if (cheatCoords != null) {
					cheatCoords[0] = -1;
				}

				// Loops until the read position reaches the end of the data; each tag's body must
				// be consumed in full, or the next tag is read from the wrong byte.
				while (buffer.data.length > buffer.position) {
					int code = buffer.readUByte((byte) 64);
					// Tag 0 starts a new CountSums from the stream and replaces any earlier one;
					// tag 2 decodes more data into the current one, creating an empty one first if
					// needed.
					if (code == 0) {
						counter = new CountSums(buffer);
					} else if (code == 1) {
						int count = buffer.readUByte((byte) 64);
						if (count > 0) {
							for (int index = 0; index < count; index++) {
								AnimationTransform transform = new AnimationTransform(renderContext, buffer, 2);
								// Animation type 31 carries an extra unsigned short id, and that
								// id's field settings replace the transform's parameters.
								if (transform.animType == 31) {
									FieldDecoder dec = CollisionMap.sharedMap.getField(true,
											buffer.readUShort((byte) 20));
									transform.setParams(dec.flags, -124, dec.mode, dec.chunkSize, dec.pageSize);
								}

								// Lights are placed only if the context supports any; otherwise
								// the transform is still read so the stream stays aligned, then
								// dropped.
								if (renderContext.getMaxLights() > 0) {
									Light pos = transform.light;
									// Java uses only the low five bits of a shift count, so these
									// shifts are by 9 and convert between tiles and 512-unit world
									// positions. For example, x 64 with light X 300 gives 33068,
									// which is tile 64. Lights outside the grid are skipped.
									int localX = (x << -494280983) + pos.getX(true);
									int localZ = pos.getZ((byte) -115) - -(z << 415742153);
									int tileX = localX >> 355808617;
									int tileZ = localZ >> -574831383;
									if (tileX >= 0 && tileZ >= 0 && tileX < sizeY && tileZ < sizeX) {
										// The height is the terrain height at the light's tile on
										// the transform's flags plane, minus the light's own Y.
										pos.updateLight((byte) 28, localX,
												heights[transform.flags][tileX][tileZ] - pos.getY(90), localZ);
										LocationRegistry.registerLocation(transform);
									}
								}
							}
						}
					} else if (code == 2) {
						if (counter == null) {
							counter = new CountSums();
						}
						counter.decode(-90, buffer);
					} else if (code == 128) {
						// Reads five values in order: an unsigned short, three signed shorts and
						// an unsigned short. With no array to fill, 10 bytes are skipped in their
						// place.
						if (cheatCoords != null) {
							cheatCoords[0] = buffer.readUShort((byte) 62);
							cheatCoords[1] = buffer.readShortBE(423951304);
							cheatCoords[2] = buffer.readShortBE(423951304);
							cheatCoords[3] = buffer.readShortBE(423951304);
							cheatCoords[4] = buffer.readUShort((byte) 124);
						} else {
							buffer.position += 10;
						}
					} else if (code == 129) {
						// blendMasks is created lazily with four plane slots, and each plane array
						// is made on the first type 1 or 2 record for it.
						if (blendMasks == null) {
							blendMasks = new byte[4][][];
						}

						// Each of the four planes begins with one signed type byte: 0 clears the
						// area, 1 reads new mask values and 2 copies from the plane below.
						for (int plane = 0; plane < 4; plane++) {
							byte type = buffer.readSignedByte(true);
							if (type == 0 && blendMasks[plane] != null) {
								// Start and end are clamped to the grid, with x bounded by sizeY
								// and z by sizeX.
								int startX = x;
								int endX = x + 64;
								int startZ = z;
								if (endX >= 0) {
									if (sizeY <= endX) {
										endX = sizeY;
									}
								} else {
									endX = 0;
								}

								int endZ = z + 64;
								if (~startZ <= -1) {
									if (~startZ <= ~sizeX) {
										startZ = sizeX;
									}
								} else {
									startZ = 0;
								}

								if (startX < 0) {
									startX = 0;
								} else if (~startX <= ~sizeY) {
									startX = sizeY;
								}

								if (~endZ <= -1) {
									if (~endZ <= ~sizeX) {
										endZ = sizeX;
									}
								} else {
									endZ = 0;
								}

								for (; ~endX < ~startX; startX++) {
									for (; ~endZ < ~startZ; startZ++) {
										blendMasks[plane][startX][startZ] = 0;
									}
								}
							} else if (type == 1) {
								if (blendMasks[plane] == null) {
									// Plane arrays are one larger than the grid in each axis.
									blendMasks[plane] = new byte[1 + sizeY][1 + sizeX];
								}

								// One mask value per 4x4 block of the 64x64 region
								for (int blockX = 0; blockX < 64; blockX += 4) {
									for (int blockZ = 0; blockZ < 64; blockZ += 4) {
										// Reads 256 bytes, one per 4×4 block; for example, blockX
										// 8 with x 64 covers tiles 72 to 75. Values for tiles off
										// the grid are read but not stored.
										byte state = buffer.readSignedByte(true);
										for (int tileX = blockX + x; tileX < blockX + x + 4; tileX++) {
											for (int tileZ = z + blockZ; tileZ < z + blockZ + 4; tileZ++) {
												if (tileX >= 0 && sizeY > tileX && tileZ >= 0 && sizeX > tileZ) {
													blendMasks[plane][tileX][tileZ] = state;
												}
											}
										}
									}
								}
							} else if (type == 2) {
								if (blendMasks[plane] == null) {
									// sizeY - -1 is sizeY + 1. For plane 0 the record only
									// allocates the array, because there is no plane below to copy
									// from.
									blendMasks[plane] = new byte[sizeY - -1][sizeX + 1];
								}

								// Copies the mask of the plane below
								if (plane > 0) {
									int startX = x;
									int endX = x + 64;
									int startZ = z;
									int endZ = 64 + z;
									if (startX >= 0) {
										if (startX >= sizeY) {
											startX = sizeY;
										}
									} else {
										startX = 0;
									}

									if (endX < 0) {
										endX = 0;
									} else if (~sizeY >= ~endX) {
										endX = sizeY;
									}

									if (~startZ <= -1) {
										if (~sizeX >= ~startZ) {
											startZ = sizeX;
										}
									} else {
										startZ = 0;
									}

									if (endZ < 0) {
										endZ = 0;
									} else if (~sizeX >= ~endZ) {
										endZ = sizeX;
									}

									for (; ~endX < ~startX; startX++) {
										for (; startZ < endZ; startZ++) {
											blendMasks[plane][startX][startZ] = blendMasks[plane - 1][startX][startZ];
										}
									}
								}
							}
						}
						// Set after any tag 129, so the trailing mask reset below is skipped.
						hasBlendMask = true;
					} else {
						// Any tag other than 0, 1, 2, 128 and 129 throws, and the catch below
						// wraps the exception with the arguments.
						throw new IllegalStateException("");
					}
				}

				if (counter != null) {
					// Applies the counters to each 8-tile chunk of the block; shifting by 3 gives
					// chunk units, so x 64 covers chunk columns 8 to 15, and each chunk is kept
					// only if it lies inside sizeY / 8 and sizeX / 8.
					for (int chunkX = 0; chunkX < 8; chunkX++) {
						for (int chunkZ = 0; chunkZ < 8; chunkZ++) {
							int localX = (x >> -1764601085) - -chunkX;
							int localZ = (z >> -1065365501) - -chunkZ;
							if (localX >= 0 && ~localX > ~(sizeY >> -1128235101) && ~localZ <= -1
									&& localZ < sizeX >> -955243485) {
								SceneTile.setSceneTile(600, localX, counter, localZ);
							}
						}
					}
				}

				if (!hasBlendMask && blendMasks != null) {
					for (int plane = 0; plane < 4; plane++) {
						if (blendMasks[plane] != null) {
							for (int dx = 0; ~dx > -17; dx++) {
								for (int dz = 0; ~dz > -17; dz++) {
									int maskX = (x >> -947411006) + dx;
									int maskZ = (z >> -818273534) - -dz;
									if (~maskX <= -1 && maskX < 26 && ~maskZ <= -1 && maskZ < 26) {
										blendMasks[plane][maskX][maskZ] = 0;
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Same wrapping as in addLocation, with this method's tag and arguments.
			throw ErrorWrapper.wrap(e,
					"cc.D(" + regionY + ',' + z + ',' + x + ',' + (renderContext != null ? "{...}" : "null") + ','
							+ (buffer != null ? "{...}" : "null") + ',' + (cheatCoords != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Returns true when x shares any bit with 52; for example, 4 gives true and 1 gives false. The
	 * second argument is ignored.
	 */
	static final boolean isMaskClear(byte i, int unused, int x) {
		maskCheckCalls++;
		int divider = 81 / ((-63 - i) / 46);
		if (~(x & 52) == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Passes the region coordinates and the dummy flag to TerrainBuilder, together with the shared
	 * overlay and underlay loaders.
	 */
	ProfiledTerrainBuilder(int regionX, int regionZ, int regionLevel, boolean dummy) {
		super(regionX, regionZ, regionLevel, dummy, TextureCube.overlayLoader, UnderlayHolder.underlayLoader);
	}

	/**
	 * Places one location of the given type and rotation at tile (x, z). It skips hidden or
	 * disabled objects, works out the footprint and centre height, builds a model-backed or plain
	 * entity of the class the type needs and registers it. It then records shadow, lightness and
	 * collision flags. plane selects the RegionScene used for heights and tile flags, and level
	 * selects the registries.
	 */
	@Override
	final void addSceneObject(CollisionMap collisionMap, int overrideId, RenderContext renderContext, int dummy,
			int level, int locId, int x, int plane, int z, int rotation, int type) {
		try {
			addObjectCalls++;
			// When levelMode is 0, only tiles that TileVisibility accepts for the current plane
			// are placed.
			boolean visible = StartupLoader.preferences.levelMode.getValue((byte) 43) != 0
					|| TileVisibility.isVisible(z, PlaneState.currentPlane, -1, plane, x);
			if (!visible) {
				return;
			}

			// Tracks the lowest level placed, and only after the visibility test passes.
			if (level < minLevel) {
				minLevel = level;
			}

			LocDefinition locDef = DefinitionStore.locDefinitions.getDefinition(0, locId);
			// Objects with hideWhenDisabled are left out when sceneryDetail is 0.
			if (StartupLoader.preferences.sceneryDetail.getValue((byte) 43) == 0 && locDef.hideWhenDisabled) {
				return;
			}

			int locSizeX;
			int locSizeY;
			// Rotations 1 and 3 swap the two dimensions; for example, sizeX 2 and sizeZ 3 at
			// rotation 1 give locSizeX 3 and locSizeY 2. From here on, locSizeY runs along x and
			// locSizeX along z.
			if (rotation != 1 && rotation != 3) {
				locSizeX = locDef.sizeX;
				locSizeY = locDef.sizeZ;
			} else {
				locSizeX = locDef.sizeZ;
				locSizeY = locDef.sizeX;
			}

			int startX;
			int endX;
			// Height samples are taken at the middle of the footprint, and a shift by 1 halves.
			// For example, locSizeY 3 at x 10 gives columns 11 and 12, while locSizeY 2 gives 11
			// and 11. A footprint that runs past the grid edge falls back to x and x + 1.
			if (sizeY >= locSizeY + x) {
				startX = x - -(locSizeY >> -1436753695);
				endX = x + (locSizeY + 1 >> 1126044769);
			} else {
				endX = 1 + x;
				startX = x;
			}

			int startY;
			int endY;
			// This tests z + locSizeX <= sizeX using complements, and the same halving is applied
			// along z.
			if (~(z + locSizeX) >= ~sizeX) {
				startY = (locSizeX >> -329549823) + z;
				endY = z + (1 + locSizeX >> -1920423519);
			} else {
				endY = 1 + z;
				startY = z;
			}

			int unused = -5 % ((dummy - 40) / 62);
			// plane indexes SceneState.scenes. Subtraction binds tighter than the shift, so the
			// four samples are summed and then shifted right by 2; for example, 100, 104, 96 and
			// 100 give 100.
			RegionScene regionScene = SceneState.scenes[plane];
			// Average of the four corner heights
			int height = regionScene.getHeight(startY, startX, (byte) -47) - (-regionScene.getHeight(startY, endX,
					(byte) -85) - regionScene.getHeight(endY, startX, (byte) -97)
					- regionScene.getHeight(endY, endX, (byte) -107)) >> 1342160386;
			// The world position is the footprint centre: x * 512 plus locSizeY * 256, so x 10
			// with locSizeY 3 gives 5888. z uses locSizeX the same way.
			int worldX = (locSizeY << -1665230296) + (x << 329729225);
			int worldZ = (z << -620108279) - -(locSizeX << 1013341160);
			// Model shadows are used only when global shadows are on, the builder is not a dummy
			// and the definition asks for one; this flag is passed to the model entity
			// constructors.
			boolean rendering = RenderContextSub.shadowsEnabled && !isDummy && locDef.modelShadow;

			if (locDef.hasChildModels(1635)) {
				LocInteractions.registerHover(rotation, level, locDef, 19515, x, null, z, null);
			}

			// Model-backed entities are used only when nothing alters the base model: no override
			// id, no recolour or retexture source, no sequence and no effects. Otherwise a plain
			// entity class is built and given overrideId.
			boolean useModelLoc = overrideId == -1 && locDef.overrideColor == -1 && locDef.recolorSource == null
					&& locDef.retextureSource == null && !locDef.hasSequence && !locDef.hasEffects;

			// With direct rendering off, every type goes on. With it on, a type is dropped when
			// isValidFlagPair holds and shadowEnabled is not 1, or when ShapeMasks.matches holds
			// and shadowEnabled is 0.
			if (!ChatConstants.useDirectRender
					|| (!LongNodeTable.isValidFlagPair(-1, type) || locDef.shadowEnabled == 1)
					&& (!ShapeMasks.matches(type, -18) || locDef.shadowEnabled != 0)) {
				if (type == 22) {
					// Type 22 is placed only when groundDecoration is on, objectType is non-zero,
					// clipMask is 1 or highDetail is set.
					if (StartupLoader.preferences.groundDecoration.getValue((byte) 43) != 0 || locDef.objectType != 0
							|| locDef.clipMask == 1 || locDef.highDetail) {
						LocEntity locEntity;
						if (useModelLoc) {
							ModelLocEntity modelLoc = new ModelLocEntity(renderContext, locDef, level, plane, worldX,
									height, worldZ, isDummy, rotation, rendering);
							// A model entity is drawn at once when refreshState returns true, and
							// the same pattern repeats for every type below.
							if (modelLoc.refreshState((byte) 107)) {
								modelLoc.draw(renderContext, (byte) -62);
							}

							locEntity = modelLoc;
						} else {
							locEntity = new DecorationEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
									isDummy, rotation, overrideId);
						}

						EntityRegistry.addEntity(level, x, z, locEntity);
						// The tile flag is added only for clipMask exactly 1 and only with a
						// collision map; the decode methods pass null for dummy builders and for a
						// negative effective level.
						if (locDef.clipMask == 1 && collisionMap != null) {
							collisionMap.addTileFlag(z, -1537, x);
						}
					}
				} else if (type == 10 || type == 11) {
					// Types 10 and 11 span the whole footprint, with the inclusive tile range x to
					// x + locSizeY - 1 by z to z + locSizeX - 1. Plain entities use a fixed shadow
					// strength of 15, and model entities report their own.
					ModelGroundEntity shadowModel = null;
					int shadow;
					GroundEntity groundEntity;
					if (!useModelLoc) {
						shadow = 15;
						groundEntity = new LocationEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, x, -1 + (locSizeY + x), z, locSizeX + (z - 1), type, rotation, overrideId);
					} else {
						ModelGroundEntity modelGround = new ModelGroundEntity(renderContext, locDef, level, plane,
								worldX, height, worldZ, isDummy, x, -1 + locSizeY + x, z, z + (locSizeX - 1), type,
								rotation, rendering);
						shadow = modelGround.getShadowStrength((byte) -114);
						shadowModel = modelGround;
						groundEntity = modelGround;
					}

					// Shadow flags are set only when FloodFiller.flood returns true for the
					// entity.
					if (FloodFiller.flood(groundEntity, false)) {
						if (shadowModel != null && shadowModel.refreshState((byte) 114)) {
							shadowModel.draw(renderContext, (byte) -75);
						}

						if (locDef.castShadow && RenderContextSub.shadowsEnabled) {
							// The shadow strength is capped at 30.
							if (~shadow < -31) {
								shadow = 30;
							}

							// Both loops use <=, so they cover locSizeY + 1 by locSizeX + 1 tiles,
							// which is 9 tiles for a 2×2 footprint.
							for (int dx = 0; ~dx >= ~locSizeY; dx++) {
								for (int dz = 0; ~locSizeX <= ~dz; dz++) {
									regionScene.setTileFlag(x + dx, z + dz, shadow);
								}
							}
						}
					}

					// markBlockedArea gets the rotated sizes, and the negation of blocksWalk as
					// its walk flag.
					if (locDef.clipMask != 0 && collisionMap != null) {
						collisionMap.markBlockedArea(x, !locDef.blocksWalk, locDef.blocksRange, z, locSizeX, locSizeY,
								true);
					}
				} else if (type >= 12 && type <= 17 || type >= 18 && type <= 21) {
					// Types 12 to 21 build the same footprint entity as types 10 and 11, but they
					// ignore the flood result and set no shadow strengths.
					GroundEntity groundEntity;
					if (!useModelLoc) {
						groundEntity = new LocationEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, x, x + locSizeY - 1, z, locSizeX + (z - 1), type, rotation, overrideId);
					} else {
						ModelGroundEntity modelGround = new ModelGroundEntity(renderContext, locDef, level, plane,
								worldX, height, worldZ, isDummy, x, -1 + x - -locSizeY, z, locSizeX + (z - 1), type,
								rotation, rendering);
						groundEntity = modelGround;
						if (modelGround.refreshState((byte) -103)) {
							modelGround.draw(renderContext, (byte) -45);
						}
					}

					FloodFiller.flood(groundEntity, false);
					// For types 12 and 14 to 17 above level 0, with shadows on, not a dummy and
					// shadowEnabled not 0, this sets bit 4 in tileFlags; smoothOverlays later
					// merges these marks.
					if (RenderContextSub.shadowsEnabled && !isDummy && type >= 12 && type <= 17 && type != 13
							&& level > 0 && ~locDef.shadowEnabled != -1) {
						tileFlags[level][x][z] = (byte) PlayerComposite.bitOr(tileFlags[level][x][z], 4);
					}

					if (~locDef.clipMask != -1 && collisionMap != null) {
						collisionMap.markBlockedArea(x, !locDef.blocksWalk, locDef.blocksRange, z, locSizeX, locSizeY,
								true);
					}
				} else if (type == 0) {
					// With RenderFlags.forceShadowDefault set, an unset shadowEnabled of -1 counts
					// as 1 for this wall.
					int shadowType = locDef.shadowEnabled;
					if (RenderFlags.forceShadowDefault && locDef.shadowEnabled == -1) {
						shadowType = 1;
					}

					WallEntity wallEntity;
					if (useModelLoc) {
						WallModelEntity wallModel = new WallModelEntity(renderContext, locDef, level, plane, worldX,
								height, worldZ, isDummy, type, rotation, rendering);
						wallEntity = wallModel;
						if (wallModel.refreshState((byte) 74)) {
							wallModel.draw(renderContext, (byte) -27);
						}
					} else {
						wallEntity = new WallPlainEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, type, rotation, overrideId);
					}

					// A type 0 wall has one piece. Each rotation sets shadow strength 50 on the
					// two tiles along the wall's side and registers one wall side: side 1 for
					// rotations 0 and 2, side 2 for rotations 1 and 3.
					WallEntityRegistry.addWallEntity(level, x, z, wallEntity, null);
					if (rotation == 0) {
						if (RenderContextSub.shadowsEnabled && locDef.castShadow) {
							regionScene.setTileFlag(x, z, 50);
							regionScene.setTileFlag(x, 1 + z, 50);
						}

						if (shadowType == 1 && !isDummy) {
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, x, z, 1, false,
									level);
						}
					} else if (rotation == 1) {
						if (RenderContextSub.shadowsEnabled && locDef.castShadow) {
							regionScene.setTileFlag(x, z + 1, 50);
							regionScene.setTileFlag(x + 1, 1 + z, 50);
						}

						if (shadowType == 1 && !isDummy) {
							// Rotations 1 and 2 negate wallShadowOffset, so the shadow falls on
							// the other side of the shared edge.
							ResetRender.addWallSide(-locDef.wallShadowOffset, locDef.wallShadowSize, x, z + 1, 2,
									false, level);
						}
					} else if (rotation == 2) {
						if (RenderContextSub.shadowsEnabled && locDef.castShadow) {
							regionScene.setTileFlag(x + 1, z, 50);
							regionScene.setTileFlag(x + 1, 1 + z, 50);
						}

						if (shadowType == 1 && !isDummy) {
							ResetRender.addWallSide(-locDef.wallShadowOffset, locDef.wallShadowSize, x + 1, z, 1,
									false, level);
						}
					} else if (rotation == 3) {
						if (RenderContextSub.shadowsEnabled && locDef.castShadow) {
							regionScene.setTileFlag(x, z, 50);
							regionScene.setTileFlag(x + 1, z, 50);
						}

						if (shadowType == 1 && !isDummy) {
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, x, z, 2, false,
									level);
						}
					}

					if (locDef.clipMask != 0 && collisionMap != null) {
						collisionMap.addWallFlags(z, -127, !locDef.blocksWalk, type, x, rotation, locDef.blocksRange);
					}

					// This tests lightness != 64 using complements; 64 leaves TileLighting
					// unchanged.
					if (~locDef.lightness != -65) {
						TileLighting.setLightness(level, x, z, locDef.lightness);
					}
				} else if (type == 1) {
					// Type 1 sets strength 50 on one corner tile per rotation, (x, z+1), (x+1,
					// z+1), (x+1, z) and (x, z) for rotations 0 to 3, and registers no wall side.
					WallEntity wallEntity;
					if (useModelLoc) {
						WallModelEntity wallModel = new WallModelEntity(renderContext, locDef, level, plane, worldX,
								height, worldZ, isDummy, type, rotation, rendering);
						wallEntity = wallModel;
						if (wallModel.refreshState((byte) -102)) {
							wallModel.draw(renderContext, (byte) -117);
						}
					} else {
						wallEntity = new WallPlainEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, type, rotation, overrideId);
					}

					WallEntityRegistry.addWallEntity(level, x, z, wallEntity, null);
					if (locDef.castShadow && RenderContextSub.shadowsEnabled) {
						if (rotation == 0) {
							regionScene.setTileFlag(x, z - -1, 50);
						} else if (rotation == 1) {
							regionScene.setTileFlag(1 + x, 1 + z, 50);
						} else if (rotation == 2) {
							regionScene.setTileFlag(1 + x, z, 50);
						} else if (rotation == 3) {
							regionScene.setTileFlag(x, z, 50);
						}
					}

					if (locDef.clipMask != 0 && collisionMap != null) {
						collisionMap.addWallFlags(z, 53, !locDef.blocksWalk, type, x, rotation, locDef.blocksRange);
					}
				} else if (type == 2) {
					// Type 2 has two pieces, one at rotation + 4 and one at (rotation + 1) & 3;
					// for example, rotation 3 gives 7 and 0. Both pieces go to the registry in one
					// call.
					int orientNext = rotation - -1 & 3;
					WallEntity segmentWall;
					WallEntity firstWall;
					if (useModelLoc) {
						WallModelEntity wallModel1 = new WallModelEntity(renderContext, locDef, level, plane, worldX,
								height, worldZ, isDummy, type, rotation - -4, rendering);
						WallModelEntity wallModel2 = new WallModelEntity(renderContext, locDef, level, plane, worldX,
								height, worldZ, isDummy, type, orientNext, rendering);
						if (wallModel1.refreshState((byte) -124)) {
							wallModel1.draw(renderContext, (byte) -48);
						}

						segmentWall = wallModel2;
						if (wallModel2.refreshState((byte) -121)) {
							wallModel2.draw(renderContext, (byte) -22);
						}

						firstWall = wallModel1;
					} else {
						firstWall = new WallPlainEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, type, rotation + 4, overrideId);
						segmentWall = new WallPlainEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, type, orientNext, overrideId);
					}

					WallEntityRegistry.addWallEntity(level, x, z, firstWall, segmentWall);
					// The forced default is applied in this condition itself, and each rotation
					// registers both side 1 and side 2 at the tiles given.
					if ((locDef.shadowEnabled == 1 || RenderFlags.forceShadowDefault && locDef.shadowEnabled == -1)
							&& !isDummy) {
						if (rotation == 0) {
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, x, z, 1, false,
									level);
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, x, z - -1, 2,
									false, level);
						} else if (rotation == 1) {
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, 1 + x, z, 1,
									false, level);
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, x, z - -1, 2,
									false, level);
						} else if (rotation == 2) {
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, 1 + x, z, 1,
									false, level);
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, x, z, 2, false,
									level);
						} else if (rotation == 3) {
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, x, z, 1, false,
									level);
							ResetRender.addWallSide(locDef.wallShadowOffset, locDef.wallShadowSize, x, z, 2, false,
									level);
						}
					}

					if (locDef.clipMask != 0 && collisionMap != null) {
						collisionMap.addWallFlags(z, -120, !locDef.blocksWalk, type, x, rotation, locDef.blocksRange);
					}

					if (~locDef.lightness != -65) {
						TileLighting.setLightness(level, x, z, locDef.lightness);
					}
				} else if (type == 3) {
					// Type 3 follows type 1, with one corner tile per rotation, the same corners
					// and no lightness change.
					WallEntity wallEntity;
					if (useModelLoc) {
						WallModelEntity wallModel = new WallModelEntity(renderContext, locDef, level, plane, worldX,
								height, worldZ, isDummy, type, rotation, rendering);
						wallEntity = wallModel;
						if (wallModel.refreshState((byte) 32)) {
							wallModel.draw(renderContext, (byte) -123);
						}
					} else {
						wallEntity = new WallPlainEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, type, rotation, overrideId);
					}

					WallEntityRegistry.addWallEntity(level, x, z, wallEntity, null);
					if (locDef.castShadow && RenderContextSub.shadowsEnabled) {
						if (rotation == 0) {
							regionScene.setTileFlag(x, 1 + z, 50);
						} else if (rotation == 1) {
							regionScene.setTileFlag(x + 1, z + 1, 50);
						} else if (rotation == 2) {
							regionScene.setTileFlag(1 + x, z, 50);
						} else if (rotation == 3) {
							regionScene.setTileFlag(x, z, 50);
						}
					}

					if (locDef.clipMask != 0 && collisionMap != null) {
						collisionMap.addWallFlags(z, 70, !locDef.blocksWalk, type, x, rotation, locDef.blocksRange);
					}
				} else if (type == 9) {
					// Plain type 9 entities span the footprint, while model ones cover only tile
					// (x, z).
					GroundEntity groundEntity;
					if (!useModelLoc) {
						groundEntity = new LocationEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, x, -1 + (x + locSizeY), z, -1 + locSizeX + z, type, rotation, overrideId);
					} else {
						ModelGroundEntity modelGround = new ModelGroundEntity(renderContext, locDef, level, plane,
								worldX, height, worldZ, isDummy, x, x, z, z, type, rotation, rendering);
						groundEntity = modelGround;
						if (modelGround.refreshState((byte) -122)) {
							modelGround.draw(renderContext, (byte) -19);
						}
					}

					FloodFiller.flood(groundEntity, false);
					// This tests shadowEnabled == 1 using complements; even rotations register
					// side 8 and odd ones side 16, with zero offset.
					if (~locDef.shadowEnabled == -2 && !isDummy) {
						int shadowDirection = (rotation & 1) == 0 ? 8 : 16;
						ResetRender.addWallSide(0, locDef.wallShadowSize, x, z, shadowDirection, false, level);
					}

					if (~locDef.clipMask != -1 && collisionMap != null) {
						collisionMap.markBlockedArea(x, !locDef.blocksWalk, locDef.blocksRange, z, locSizeX, locSizeY,
								true);
					}

					if (locDef.lightness != 64) {
						TileLighting.setLightness(level, x, z, locDef.lightness);
					}
				} else if (type == 4) {
					// Type 4 decorations sit with zero offsets at the rotation as given.
					DecorEntity decorEntity;
					if (useModelLoc) {
						ModelDecorEntity modelDecor = new ModelDecorEntity(renderContext, locDef, level, plane, worldX,
								height, worldZ, isDummy, 0, 0, type, rotation);
						if (modelDecor.refreshState((byte) 47)) {
							modelDecor.draw(renderContext, (byte) -107);
						}

						decorEntity = modelDecor;
					} else {
						decorEntity = new PlainDecorEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, 0, 0, type, rotation, overrideId);
					}

					EntityLists.insertIntoLists(level, x, z, decorEntity, null);
				} else if (type == 5) {
					// Type 5 offsets the decoration from the wall object on this tile: 65 by
					// default, or 1 plus the lightness of that wall's definition, scaled by the
					// direction tables for the rotation.
					int modelOffset = 65;
					Interface13 renderable = (Interface13) ShadowMap.getTileAt(level, x, z);
					if (renderable != null) {
						modelOffset = 1 + DefinitionStore.locDefinitions
								.getDefinition(0, renderable.getHeight(5875)).lightness;
					}

					DecorEntity decorEntity;
					if (!useModelLoc) {
						decorEntity = new PlainDecorEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, modelOffset * DirectionOffsets.dirOffsetX[rotation],
								DirectionOffsetsZ.dirOffsetZ[rotation] * modelOffset, type, rotation, overrideId);
					} else {
						ModelDecorEntity modelDecor = new ModelDecorEntity(renderContext, locDef, level, plane, worldX,
								height, worldZ, isDummy, modelOffset * DirectionOffsets.dirOffsetX[rotation],
								modelOffset * DirectionOffsetsZ.dirOffsetZ[rotation], type, rotation);
						decorEntity = modelDecor;
						if (modelDecor.refreshState((byte) -103)) {
							modelDecor.draw(renderContext, (byte) -114);
						}
					}

					EntityLists.insertIntoLists(level, x, z, decorEntity, null);
				} else if (type == 6) {
					// Type 6 uses half that lightness plus 1 (default 33), with the rotation scale
					// tables and rotation + 4.
					int modelOffset = 33;
					Interface13 renderable = (Interface13) ShadowMap.getTileAt(level, x, z);
					if (renderable != null) {
						modelOffset = DefinitionStore.locDefinitions.getDefinition(0, renderable.getHeight(5875))
								.lightness / 2 + 1;
					}

					DecorEntity decorEntity;
					if (useModelLoc) {
						ModelDecorEntity modelDecor = new ModelDecorEntity(renderContext, locDef, level, plane, worldX,
								height, worldZ, isDummy, modelOffset * RotationTables.rotationScaleX[rotation],
								modelOffset * RotationTablesZ.rotationScaleZ[rotation], type, rotation + 4);
						decorEntity = modelDecor;
						if (modelDecor.refreshState((byte) 52)) {
							modelDecor.draw(renderContext, (byte) -50);
						}
					} else {
						decorEntity = new PlainDecorEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, RotationTables.rotationScaleX[rotation] * modelOffset,
								RotationTablesZ.rotationScaleZ[rotation] * modelOffset, type, 4 + rotation, overrideId);
					}

					EntityLists.insertIntoLists(level, x, z, decorEntity, null);
				} else if (type == 7) {
					// (2 + rotation) & 3 is computed and then 4 is added; for example, rotation 1
					// gives 7.
					int orientation2 = 2 + rotation & 3;
					DecorEntity decorEntity;
					if (useModelLoc) {
						ModelDecorEntity modelDecor = new ModelDecorEntity(renderContext, locDef, level, plane, worldX,
								height, worldZ, isDummy, 0, 0, type, 4 + orientation2);
						if (modelDecor.refreshState((byte) -120)) {
							modelDecor.draw(renderContext, (byte) -41);
						}

						decorEntity = modelDecor;
					} else {
						decorEntity = new PlainDecorEntity(renderContext, locDef, level, plane, worldX, height, worldZ,
								isDummy, 0, 0, type, 4 + orientation2, overrideId);
					}

					EntityLists.insertIntoLists(level, x, z, decorEntity, null);
				} else if (type == 8) {
					// Type 8 combines the type 6 piece and the type 7 piece and registers both
					// together.
					int orientation2 = 3 & rotation - -2;
					int modelOffset = 33;
					Interface13 renderable = (Interface13) ShadowMap.getTileAt(level, x, z);
					if (renderable != null) {
						modelOffset = 1 + DefinitionStore.locDefinitions.getDefinition(0, renderable.getHeight(5875))
								.lightness / 2;
					}

					DecorEntity secondDecorEntity;
					DecorEntity decorEntity;
					if (useModelLoc) {
						ModelDecorEntity firstModelDecor = new ModelDecorEntity(renderContext, locDef, level, plane,
								worldX, height, worldZ, isDummy, RotationTables.rotationScaleX[rotation] * modelOffset,
								modelOffset * RotationTablesZ.rotationScaleZ[rotation], type, rotation - -4);
						ModelDecorEntity secondModelDecor = new ModelDecorEntity(renderContext, locDef, level, plane,
								worldX, height, worldZ, isDummy, 0, 0, type, 4 + orientation2);
						if (firstModelDecor.refreshState((byte) 61)) {
							firstModelDecor.draw(renderContext, (byte) -106);
						}

						if (secondModelDecor.refreshState((byte) 111)) {
							secondModelDecor.draw(renderContext, (byte) -33);
						}

						secondDecorEntity = secondModelDecor;
						decorEntity = firstModelDecor;
					} else {
						PlainDecorEntity firstPlainDecor = new PlainDecorEntity(renderContext, locDef, level, plane,
								worldX, height, worldZ, isDummy, RotationTables.rotationScaleX[rotation] * modelOffset,
								RotationTablesZ.rotationScaleZ[rotation] * modelOffset, type, rotation + 4, overrideId);
						decorEntity = firstPlainDecor;
						PlainDecorEntity secondPlainDecor = new PlainDecorEntity(renderContext, locDef, level, plane,
								worldX, height, worldZ, isDummy, 0, 0, type, orientation2 - -4, overrideId);
						secondDecorEntity = secondPlainDecor;
					}

					EntityLists.insertIntoLists(level, x, z, decorEntity, secondDecorEntity);
				}
			}
		} catch (RuntimeException e) {
			// Same wrapping as in addLocation, with this method's tag and arguments.
			throw ErrorWrapper.wrap(e,
					"cc.M(" + (collisionMap != null ? "{...}" : "null") + ',' + overrideId + ','
							+ (renderContext != null ? "{...}" : "null") + ',' + dummy + ',' + level + ',' + locId + ','
							+ x + ',' + plane + ',' + z + ',' + rotation + ',' + type + ')');
		}
	}

	/**
	 * Walks every channel in ChannelList, but only when workerId is at least 48. A ready handle is
	 * released. Otherwise the handle is prepared and decoded, and a decode failure is reported
	 * with the channel id and the handle released. Then the first available frame's sample gets
	 * the channel volume and is added to the mixer. volumeApplied makes that hand-off happen once
	 * per channel, and closed channels never hand off.
	 */
	static final void processPendingStreams(int workerId) {
		processStreamCalls++;
		if (workerId >= 48) {
			for (TvChannel node = (TvChannel) ChannelList.channels.first(
					(byte) -103); node != null; node = (TvChannel) ChannelList.channels.next(true)) {
				if (node.handle.isReady(118)) {
					ResourceCache3.releaseHandle(0, node.channelId);
				} else {
					node.handle.prepare(-66);

					try {
						node.handle.decode((byte) 127);
					} catch (Exception e) {
						ErrorReporter.reportError("TV: " + node.channelId, e, true);
						ResourceCache3.releaseHandle(0, node.channelId);
					}

					if (!node.volumeApplied && !node.closed) {
						TvFrame frame = node.handle.takeFrame(false);
						if (frame != null) {
							BufferQueueStream sample = frame.getSample(-87);
							if (sample != null) {
								sample.setVolume(node.volume, (byte) -111);
								MixerHolder.mixer.addChild(sample);
								node.volumeApplied = true;
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Reads a location table and keeps only the records of one 8×8 chunk on sourceLevel, rotating
	 * them into the target chunk at (baseX, baseZ) on level.
	 */
	@Override
	final void decodeLocations(int check, int chunkZ, int baseX, byte[] locData, RenderContext renderContext,
			CollisionMap[] collisionMaps, int baseZ, int level, int rotation, int chunkX, int sourceLevel) {
		try {
			decodeLocsTableCalls++;
			// A check other than 3 drops the shared rotationOrder.
			if (check != 3) {
				rotationOrder = null;
			}

			Streams buffer = new Streams(locData);
			int id = -1;

			while (true) {
				// Ids are delta-coded from -1, so a first delta of 1 gives id 0, and a delta of 0
				// ends the table; ~deltaId == -1 means deltaId == 0.
				int deltaId = buffer.readSmartBig(-32768);
				if (~deltaId == -1) {
					return;
				}

				id += deltaId;
				int pos = 0;

				while (true) {
					// Within one id, positions are delta-coded with an offset of one, and a code
					// of 0 ends that id's list.
					int localCode = buffer.readUShortSmart(-32768);
					if (localCode == 0) {
						break;
					}

					// pos packs z in bits 0-5, x in bits 6-11 and the level from bit 12 up, since
					// the shift counts reduce to 6 and 12. For example, 4293 is level 1, x 3, z 5.
					pos += localCode - 1;
					int localZ = pos & 63;
					int localX = 63 & pos >> 1680384678;
					int locLevel = pos >> 1190678572;
					// The next byte holds the type in its upper six bits and the rotation in its
					// lower two; for example, 42 is type 10, rotation 2.
					int packed = buffer.readUByte((byte) 64);
					int typeIndex = packed >> -1807988958;
					int rot = packed & 3;
					// A record is kept only if it is on sourceLevel and inside the chunk: chunkX
					// <= x < chunkX + 8, and the same for z.
					if (locLevel == sourceLevel && localX >= chunkX && ~(chunkX - -8) < ~localX && ~chunkZ >= ~localZ
							&& ~localZ > ~(8 + chunkZ)) {
						LocDefinition locDef = DefinitionStore.locDefinitions.getDefinition(0, id);
						// The position inside the 8×8 chunk, with the object's size and rotation,
						// becomes a rotated offset that is added to baseX and baseZ.
						int rotatedX = baseX - -OffsetHelper.computeOffset(locDef.sizeX, rotation, 7 & localZ, true,
								locDef.sizeZ, rot, localX & 7);
						int rotatedZ = baseZ - -LocOffsets.computeOffset(locDef.sizeZ, false, rot, locDef.sizeX,
								7 & localX, localZ & 7, rotation);
						// Objects on the outer row or column of the grid are dropped, because x
						// and z must lie strictly between 0 and the size minus 1.
						if (~rotatedX < -1 && rotatedZ > 0 && rotatedX < sizeY - 1 && ~(-1 + sizeX) < ~rotatedZ) {
							CollisionMap collisionMap = null;
							if (!isDummy) {
								int effectiveLevel = level;
								// If bit 2 is set in level 1's flags at this tile, the collision
								// map one level lower is used; a result below 0 means no map.
								if (~(ItemDefinitionLoader.tileFlags[1][rotatedX][rotatedZ] & 2) == -3) {
									effectiveLevel--;
								}

								if (~effectiveLevel <= -1) {
									collisionMap = collisionMaps[effectiveLevel];
								}
							}

							// (rotation + rot) & 3 combines the chunk rotation and the object
							// rotation, so 3 and 2 give 1. level fills both the level and plane
							// slots.
							addSceneObject(collisionMap, -1, renderContext, 102, level, id, rotatedX, level, rotatedZ,
									rotation + rot & 3, typeIndex);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Same wrapping as in addLocation, with this method's tag and arguments.
			throw ErrorWrapper.wrap(e,
					"cc.L(" + check + ',' + chunkZ + ',' + baseX + ',' + (locData != null ? "{...}" : "null") + ','
							+ (renderContext != null ? "{...}" : "null") + ','
							+ (collisionMaps != null ? "{...}" : "null") + ',' + baseZ + ',' + level + ',' + rotation
							+ ',' + chunkX + ',' + sourceLevel + ')');
		}
	}

	/**
	 * Runs OverlaySmoothing.begin. Unless skipSmooth is set, it flags blocked tiles and turns the
	 * bit-4 marks in tileFlags into quads. In every case tileFlags is null afterwards.
	 */
	@Override
	final void smoothOverlays(boolean skipSmooth, byte resetMode, RenderContext renderContext) {
		OverlaySmoothing.begin();
		// A resetMode other than 21 drops the shared rotationOrder.
		if (resetMode != 21) {
			rotationOrder = null;
		}

		resetCalls++;
		if (!skipSmooth) {
			// This tests planeCount > 1 using complements; tiles whose level 1 flags have bit 2
			// set are passed to TileFlagger.
			if (~planeCount < -2) {
				for (int x = 0; x < sizeY; x++) {
					for (int z = 0; ~sizeX < ~z; z++) {
						if (~(2 & ItemDefinitionLoader.tileFlags[1][x][z]) == -3) {
							TileFlagger.flagBlockedTile(x, z);
						}
					}
				}
			}

			for (int level = 0; level < planeCount; level++) {
				// Both scan loops run up to and including sizeX and sizeY.
				for (int z = 0; ~sizeX <= ~z; z++) {
					for (int x = 0; ~sizeY <= ~x; x++) {
						if ((tileFlags[level][x][z] & 4) != 0) {
							// Grows the flagged tile into a rectangle of at most 10 tiles per side
							int startX = x;
							int endX = x;
							int startZ = z;
							int endZ = z;

							// The rectangle grows down in z while the neighbour has bit 4 and the
							// span stays under 10, then grows up in z under the same limit.
							for (; ~startZ < -1 && (4 & tileFlags[level][x][-1 + startZ]) != 0
									&& endZ + -startZ < 10; startZ--) {
							}

							while (~sizeX < ~endZ && (4 & tileFlags[level][x][1 + endZ]) != 0
									&& ~(endZ + -startZ) > -11) {
								endZ++;
							}

							// The rectangle grows in x one whole column at a time, and a column is
							// added only if every tile from startZ to endZ has bit 4; the x span
							// is kept below 10 the same way.
							extendLeft: while (~startX < -1 && ~(-startX + endX) > -11) {
								for (int extendZ = startZ; ~endZ <= ~extendZ; extendZ++) {
									if ((4 & tileFlags[level][startX - 1][extendZ]) == 0) {
										break extendLeft;
									}
								}

								startX--;
							}

							extendRight: while (sizeY > endX && -startX + endX < 10) {
								for (int extendZ = startZ; endZ >= extendZ; extendZ++) {
									if ((4 & tileFlags[level][1 + endX][extendZ]) == 0) {
										break extendRight;
									}
								}

								endX++;
							}

							// Only rectangles of at least 4 tiles are drawn, so 2×2 qualifies and
							// 1×3 does not; smaller groups keep their bit 4.
							if ((-startX + (endX + 1)) * (-startZ + endZ + 1) >= 4) {
								// Both height values come from the start corner. Coordinates are
								// tile << 9, with 512 added to the end edges so the last tile is
								// covered; for example, startX 2 and endX 4 span 1024 to 2560.
								int height = heights[level][startX][startZ];
								TileQuadRenderer.drawTileQuad(level, startZ << -57403479, (byte) -112, 4,
										512 + (endZ << 227165225), height, height, 512 + (endX << 1137981833),
										startX << -55399863);

								for (int currentX = startX; ~endX <= ~currentX; currentX++) {
									for (int currentZ = startZ; currentZ <= endZ; currentZ++) {
										// Passes -5, which has every bit except 4 set, so later
										// scan positions inside the drawn rectangle no longer see
										// the mark.
										tileFlags[level][currentX][currentZ] = (byte) Cache.bitAnd(
												tileFlags[level][currentX][currentZ], -5);
									}
								}
							}
						}
					}
				}
			}

			ErrorReporter.resetStatics((byte) 27);
		}
		// tileFlags is null after every call, whether or not skipSmooth is set, so anything that
		// writes tileFlags, such as the bit-4 marking in addSceneObject, has to happen before
		// this.
		tileFlags = null;
	}

	/**
	 * Checks each tile an entity covers against the scene window. It returns false when high
	 * detail is off, or when a tile in range fails the blocked-map test while the entity has a
	 * blocked tile and is off screen. Otherwise it handles overlays near the centre and returns
	 * true.
	 */
	static final boolean updateEntityVisibility(SceneEntity sceneEntity, boolean ignorePlacement,
			byte[][][] blockedMap, int levelIndex, byte blockedValue) {
		if (!HighDetailFlag.active) {
			return false;
		} else {
			int xLower = sceneEntity.x >> SceneConstants.tileShift;
			int xUpper = xLower;
			int zLower = sceneEntity.z >> SceneConstants.tileShift;
			int zUpper = zLower;
			// Ground entities use their stored minimum and maximum tiles instead of the single
			// tile derived from x and z.
			if (sceneEntity instanceof GroundEntity) {
				xUpper = ((GroundEntity) sceneEntity).maxX;
				zUpper = ((GroundEntity) sceneEntity).maxZ;
				xLower = ((GroundEntity) sceneEntity).minX;
				zLower = ((GroundEntity) sceneEntity).minZ;
			}

			for (int x = xLower; x <= xUpper; x++) {
				for (int z = zLower; z <= zUpper; z++) {
					// Tiles outside the level limit and the x and z window bounds are skipped.
					if (sceneEntity.level < PlaneEnd.value && x >= SceneBounds.defaultMode && x < UpperBoundX.copyFlag
							&& z >= LocationSpawn.spawnTimer && z < ObjectDefinition2.cachedTimer) {
						// If there is no blocked map, or the plane is below levelIndex, or the map
						// value differs from blockedValue, then an entity that has a blocked tile
						// and is not on screen makes the whole call return false.
						if ((blockedMap == null || sceneEntity.plane < levelIndex
								|| blockedMap[sceneEntity.plane][x][z] != blockedValue) && sceneEntity.hasBlockedTile(90)
								&& !sceneEntity.isOnScreen(SceneSetup.toolkit, true)) {
							return false;
						}

						// Unless ignorePlacement is set, the overlay is handled once for each
						// covered tile within 16 tiles of the centre.
						if (!ignorePlacement && x >= UnderlayDefinition.centerTileX - 16 && x <= UnderlayDefinition.centerTileX + 16
								&& z >= GameState.reserved - 16 && z <= GameState.reserved + 16) {
							if (BlockMap.threadedRendering) {
								// With threaded rendering, entities are spread over the slot
								// layouts in turn, with batchIndex wrapping at ActionState.nextId;
								// otherwise the overlay is drawn at once.
								SlotLayout.layouts[OverlayColorBuffer.batchIndex++].add(sceneEntity, (byte) 47);
								OverlayColorBuffer.batchIndex %= ActionState.nextId;
							} else {
								sceneEntity.drawOverlay(SceneSetup.toolkit, (byte) 53);
							}
						}
					}
				}
			}

			return true;
		}
	}

	/**
	 * Reads the same table format as decodeLocations, but places every record at xBase and yBase
	 * plus its local position, with the record's own rotation and level and no chunk filter.
	 */
	@Override
	final void decodeLocationsLite(byte[] locData, int xBase, int check, CollisionMap[] collisionMaps, int yBase,
			RenderContext renderContext) {
		try {
			decodeLocsCalls++;
			if (check != 1) {
				updateEntityVisibility(null, false, null, 37, (byte) -77);
			}

			Streams buffer = new Streams(locData);
			int id = -1;

			while (true) {
				int deltaId = buffer.readSmartBig(-32768);
				if (deltaId == 0) {
					return;
				}

				id += deltaId;
				int pos = 0;

				while (true) {
					int localCode = buffer.readUShortSmart(-32768);
					if (~localCode == -1) {
						break;
					}

					// Same packing as in decodeLocations: bits 0-5 give localY, bits 6-11 give
					// localX and bits from 12 up give the level z.
					pos += localCode - 1;
					int localY = pos & 63;
					int localX = 63 & pos >> -144825370;
					int z = pos >> 1814860460;
					int packed = buffer.readUByte((byte) 64);
					int typeIndex = packed >> 384346818;
					int rot = packed & 3;
					int actualX = xBase + localX;
					int actualY = localY - -yBase;
					// Same border rule as decodeLocations: both coordinates must lie strictly
					// between 0 and the size minus 1.
					if (actualX > 0 && actualY > 0 && ~(-1 + sizeY) < ~actualX && sizeX - 1 > actualY) {
						CollisionMap collisionMap = null;
						if (!isDummy) {
							int effectiveZ = z;
							// Bit 2 in level 1's flags moves the collision map down one level, as
							// in decodeLocations.
							if (~(ItemDefinitionLoader.tileFlags[1][actualX][actualY] & 2) == -3) {
								effectiveZ--;
							}

							if (effectiveZ >= 0) {
								collisionMap = collisionMaps[effectiveZ];
							}
						}

						// z fills both the level and plane slots, and the rotation is the record's
						// own.
						addSceneObject(collisionMap, -1, renderContext, -102, z, id, actualX, z, actualY, rot,
								typeIndex);
					}
				}
			}
		} catch (RuntimeException e) {
			// Same wrapping as in addLocation, with this method's tag and arguments.
			throw ErrorWrapper.wrap(e,
					"cc.I(" + (locData != null ? "{...}" : "null") + ',' + xBase + ',' + check + ','
							+ (collisionMaps != null ? "{...}" : "null") + ',' + yBase + ','
							+ (renderContext != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Reads the same tagged format as decodeTileData, but only for one 8×8 source chunk: chunkX
	 * and chunkZ within the 64×64 block, on sourceLevel. Lights and masks are rotated into the
	 * target chunk at (baseX, baseZ) on level.
	 */
	@Override
	final void decodeTileRegion(RenderContext renderContext, int chunkX, byte check, int baseX, int level, int chunkZ,
			int baseZ, int[] cheatCoords, int rotation, int sourceLevel, Streams buffer) {
		try {
			tileRegionCalls++;
			if (!isDummy) {
				boolean hasBlendMask = false;
				if (check < 35) {
					tileVertexBuffer = null;
				}
				if (cheatCoords != null) {
					cheatCoords[0] = -1;
				}

				CountSums counter = null;
				// The chunk corner within the block, in tiles; for example, chunkX 13 gives (13 &
				// 7) * 8 = 40.
				int startX = 8 * (7 & chunkX);
				int startZ = (7 & chunkZ) * 8;

				while (~buffer.position > ~buffer.data.length) {
					int code = buffer.readUByte((byte) 64);
					if (code == 0) {
						counter = new CountSums(buffer);
					} else if (code == 1) {
						int count = buffer.readUByte((byte) 64);
						if (count > 0) {
							for (int i = 0; ~i > ~count; i++) {
								AnimationTransform transform = new AnimationTransform(renderContext, buffer, 2);
								if (~transform.animType == -32) {
									FieldDecoder field = CollisionMap.sharedMap.getField(true,
											buffer.readUShort((byte) 84));
									transform.setParams(field.flags, -119, field.mode, field.chunkSize, field.pageSize);
								}

								if (renderContext.getMaxLights() > 0) {
									Light entityPos = transform.light;
									// Tiles come from world units by >> 9; lights on other planes
									// or outside the source chunk are skipped.
									int tileX = entityPos.getX(true) >> -1512742999;
									int tileZ = entityPos.getZ((byte) -115) >> 1284867113;
									if (~transform.flags == ~sourceLevel && startX <= tileX && startX + 8 > tileX
											&& startZ <= tileZ && 8 + startZ > tileZ) {
										// Rotates the position within the chunk (the low 12 bits,
										// one 4096-unit chunk) by rotation and adds baseX * 512; z
										// is handled the same way with baseZ.
										int worldX = SubTileRotation.rotateQuarter(4095 & entityPos.getX(true), rotation,
												4095 & entityPos.getZ((byte) -115), (byte) -32) + (baseX << 1622706985);
										tileX = worldX >> 37708969;
										int worldZ = RotateIndex.rotateIndex(entityPos.getX(true) & 4095, (byte) -107,
												rotation, entityPos.getZ((byte) -115) & 4095) + (baseZ << 539403497);
										tileZ = worldZ >> 523029289;
										if (~tileX <= -1 && tileZ >= 0 && ~sizeY < ~tileX && ~tileZ > ~sizeX) {
											// The height is read from sourceLevel at the rotated
											// tile.
											entityPos.updateLight((byte) 125, worldX,
													heights[sourceLevel][tileX][tileZ] - entityPos.getY(30), worldZ);
											LocationRegistry.registerLocation(transform);
										}
									}
								}
							}
						}
					} else if (code == 2) {
						if (counter == null) {
							counter = new CountSums();
						}

						counter.decode(-117, buffer);
					} else if (code == 128) {
						if (cheatCoords != null) {
							cheatCoords[0] = buffer.readUShort((byte) 97);
							cheatCoords[1] = buffer.readShortBE(423951304);
							cheatCoords[2] = buffer.readShortBE(423951304);
							cheatCoords[3] = buffer.readShortBE(423951304);
							cheatCoords[4] = buffer.readUShort((byte) 14);
						} else {
							buffer.position += 10;
						}
					} else if (code == 129) {
						if (blendMasks == null) {
							blendMasks = new byte[4][][];
						}

						// Every plane still reads its type byte, and type 1 reads all 256 mask
						// bytes, so the stream stays aligned even for planes whose values are not
						// stored.
						for (int plane = 0; ~plane > -5; plane++) {
							byte type = buffer.readSignedByte(true);
							if (type == 0 && blendMasks[level] != null) {
								if (sourceLevel >= plane) {
									int clearStartX = baseX;
									int clearEndX = baseX + 7;
									int clearStartZ = baseZ;
									if (~clearEndX <= -1) {
										if (~clearEndX <= ~sizeY) {
											clearEndX = sizeY;
										}
									} else {
										clearEndX = 0;
									}

									if (~clearStartX <= -1) {
										if (clearStartX >= sizeY) {
											clearStartX = sizeY;
										}
									} else {
										clearStartX = 0;
									}

									int clearEndZ = 7 + baseZ;
									if (clearStartZ < 0) {
										clearStartZ = 0;
									} else if (~clearStartZ <= ~sizeX) {
										clearStartZ = sizeX;
									}

									if (clearEndZ >= 0) {
										if (~sizeX >= ~clearEndZ) {
											clearEndZ = sizeX;
										}
									} else {
										clearEndZ = 0;
									}

									for (; ~clearEndX < ~clearStartX; clearStartX++) {
										for (; clearStartZ < clearEndZ; clearStartZ++) {
											blendMasks[level][clearStartX][clearStartZ] = 0;
										}
									}
								}
							} else if (type == 1) {
								if (blendMasks[level] == null) {
									blendMasks[level] = new byte[sizeY - -1][1 + sizeX];
								}

								for (int i = 0; i < 64; i += 4) {
									for (int j = 0; j < 64; j += 4) {
										byte state = buffer.readSignedByte(true);
										// Values are stored only for planes up to sourceLevel;
										// because planes run upward, the last write to a tile
										// comes from sourceLevel itself.
										if (~sourceLevel <= ~plane) {
											for (int k = i; ~k > ~(i - -4); k++) {
												for (int l = j; ~(j - -4) < ~l; l++) {
													// Only tiles inside the source chunk are rotated into place
													if (k >= startX && k < 8 + startX && ~startZ >= ~l && 8 + startZ > l) {
														// ChunkRotation and RotationOffsets map the tile's
														// 0-7 position to its rotated place. That place is
														// added to the target corner and kept only if it
														// lies inside the grid.
														int newX = baseX + ChunkRotation.rotateX(k & 7, (byte) 65,
																rotation, l & 7);
														int newZ = RotationOffsets.computeRotation(-2, 7 & l, k & 7,
																rotation) + baseZ;
														if (~newX <= -1 && sizeY > newX && newZ >= 0 && sizeX > newZ) {
															blendMasks[level][newX][newZ] = state;
														}
													}
												}
											}
										}
									}
								}
							}
						}

						hasBlendMask = true;
					} else {
						throw new IllegalStateException("");
					}
				}

				// One set of counters covers the whole target chunk at (baseX >> 3, baseZ >> 3).
				if (counter != null) {
					SceneTile.setSceneTile(600, baseX >> -489474653, counter, baseZ >> 1983438339);
				}

				if (!hasBlendMask && blendMasks != null && blendMasks[level] != null) {
					int endX = baseX - -7;
					int endZ = baseZ - -7;

					for (int i = baseX; endX > i; i++) {
						for (int j = baseZ; endZ > j; j++) {
							blendMasks[level][i][j] = 0;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Same wrapping as in addLocation, with this method's tag and arguments.
			throw ErrorWrapper.wrap(e, "cc.A(" + (renderContext != null ? "{...}" : "null") + ',' + chunkX + ','
					+ check + ',' + baseX + ',' + level + ',' + chunkZ + ',' + baseZ + ','
					+ (cheatCoords != null ? "{...}" : "null") + ',' + rotation + ',' + sourceLevel + ','
					+ (buffer != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Returns true when flags shares any bit with 0xc580; for example, 0x0100 gives true and
	 * 0x0001 gives false. A false first argument also drops the shared tileVertexBuffer.
	 */
	static final boolean isSolidFlag(boolean unused, int flags, int dummy) {
		solidCheckCalls++;
		if (!unused) {
			tileVertexBuffer = null;
		}

		if (~(0xc580 & flags) == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Turns a checked ClassNotFoundException into a NoClassDefFoundError with the same message, so
	 * the lazy lookups in findLocation and addLocation need no try block.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
