/**
 * Represents a static scene decoration and hands its rendering, sizing, animation and picking to
 * one EntityRenderer built in the constructor. It also holds a static breadth-first flood fill
 * over the per-plane tile markers. buildModel fetches the model, shifts the rasterizer to the
 * entity's position, renders into a pooled SceneEntry, and then creates or updates the
 * CircularBounds that getModelCache returns. setEnabled(false) sets animationDone and buildModel
 * recomputes it; isFinished and isTransparent read it. Many methods take a code or flag that only
 * picks a branch, most bump a static call counter, and several null static caches that every
 * instance shares.
 */
final class DecorationEntity extends StaticSceneEntity implements LocEntity {

	/**
	 * The entity renderer for this scene entity.
	 */
	EntityRenderer entityRenderer;

	/**
	 * Set in the constructor when the definition's objectType is not -1 and the flag is false, and
	 * passed to NodePool.obtain in buildModel; getHeight(int) with any code other than 5875 forces
	 * it to true.
	 */
	private boolean hasObjectType;

	/**
	 * Stays null until the first successful buildModel creates it through
	 * MaskRaster.createTexture; later builds update this same object in place through
	 * BoundsUpdater.
	 */
	private CircularBounds circularBounds;

	/**
	 * Becomes true on setEnabled(false) and is overwritten by every buildModel that reaches the
	 * render step; isFinished and isTransparent both report it.
	 */
	private boolean animationDone = false;

	/**
	 * Static call counters shared by all instances; some count only one branch, e.g.
	 * throwIfAbortedCalls and applyOperationCalls count only calls that throw, and
	 * getHeightFlagCalls only calls with a false flag.
	 */
	static int applyEffectCalls;
	static int floodFillTilesCalls;
	static int isFinishedCalls;
	static int hitTestCalls;
	static int drawModelCalls;
	static int throwIfAbortedCalls;
	static int getSequenceLengthCalls;
	static int getModelCacheCalls;
	static int checkCachedStateCalls;
	static int applyOperationCalls;
	static int clearCachedStateCalls;
	static int getHeightFlagCalls;
	static int createSpriteCalls;
	static int drawCalls;
	static int getDepthCalls;
	static int getHeightCalls;
	static int renderCalls;
	static int getWidthCalls;
	static int setEnabledCalls;
	static int isActiveCalls;

	/**
	 * Flood-fills the tile markers of the current plane from the start tile and widens the recorded fill bounds.
	 */
	static final boolean floodFillTiles(int tileX, int tileY, boolean fill, int seed, SceneTile[][][] sceneTiles, int slot) {
		// The fill writes this marker, and tiles already holding it are treated as done, so
		// filling with the other value effectively clears an earlier fill.
		final byte fillValue = fill ? 1 : (byte) (0xff & ImageFormatFlags.fixedValue);
		++floodFillTilesCalls;
		// Returns false without touching the queue when the start tile (visited indexed
		// [plane][slot][tileX], so slot is the row) is already marked, or when its flag bit 4 is
		// clear (~(v) == -1 means v == 0).
		if (TileMarkers.visited[SceneState.currentPlane][slot][tileX] == fillValue)
			return false;
		if (~(4 & ItemDefinitionLoader.tileFlags[SceneState.currentPlane][slot][tileX]) == -1)
			return false;
		// Two parallel ring buffers of 4096 entries; both indices wrap with & 4095. The yQueue
		// entry holds the row in its low 16 bits, typeA in bits 16-23 and typeB in bits 24-31, and
		// the xQueue entry holds the column with typeC in bits 16-23, as the reads below decode.
		int queueEnd = 0;
		TileVertexBuffer.yQueue[queueEnd] = slot;
		int queueStart = 0;
		if (seed < 115)
			floodFillTiles(-89, -127, false, -26, null, 39);
		TileQueue.xQueue[queueEnd++] = tileX;
		TileMarkers.visited[SceneState.currentPlane][slot][tileX] = fillValue;
		while (queueEnd != queueStart) {
			final int y = 65535 & TileVertexBuffer.yQueue[queueStart];
			final int typeA = 255 & TileVertexBuffer.yQueue[queueStart] >> 16;
			final int typeB = TileVertexBuffer.yQueue[queueStart] >> 24 & 255;
			int x = 65535 & TileQueue.xQueue[queueStart];
			final int typeC = 255 & TileQueue.xQueue[queueStart] >> 16;
			queueStart = 1 + queueStart & 4095;
			boolean walkable = false;
			// Bit 4 of the current tile's flags decides both the upper-plane check below and, when
			// set, whether neighbours are expanded.
			if ((ItemDefinitionLoader.tileFlags[SceneState.currentPlane][y][x] & 4) == 0)
				walkable = true;
			boolean changed = false;
			if (sceneTiles != null) {
				planes:
				for (int plane = 1 + SceneState.currentPlane; ~plane >= -4; plane++) {
					if (sceneTiles[plane] != null && (ItemDefinitionLoader.tileFlags[plane][y][x] & 8) == 0) {
						if (walkable && sceneTiles[plane][y][x] != null) {
							if (sceneTiles[plane][y][x].floor != null) {
								final int slotA = MinimapRefresher.getSlotMask((byte) -107, typeA);
								// A floor or secondary floor whose flags equal the slot mask of
								// typeA, typeB or typeC makes the fill skip this plane; typeB and
								// typeC take part only when nonzero.
								if (~sceneTiles[plane][y][x].floor.flags == ~slotA || sceneTiles[plane][y][x].secondaryFloor != null && ~slotA == ~sceneTiles[plane][y][x].secondaryFloor.flags)
									continue;
								if (typeB != 0) {
									final int slotB = MinimapRefresher.getSlotMask((byte) -89, typeB);
									if (slotB == sceneTiles[plane][y][x].floor.flags || sceneTiles[plane][y][x].secondaryFloor != null && slotB == sceneTiles[plane][y][x].secondaryFloor.flags)
										continue;
								}
								if (typeC != 0) {
									final int slotC = MinimapRefresher.getSlotMask((byte) -124, typeC);
									if (slotC == sceneTiles[plane][y][x].floor.flags || sceneTiles[plane][y][x].secondaryFloor != null && ~sceneTiles[plane][y][x].secondaryFloor.flags == ~slotC)
										continue;
								}
							}
							final SceneTile sceneTile = sceneTiles[plane][y][x];
							if (sceneTile.locations != null) {
								for (RecyclableNode node = sceneTile.locations; node != null; node = node.next) {
									final SceneEntity entity = node.target;
									if (entity instanceof Renderable) {
										final Renderable renderable = (Renderable) entity;
										// Codes 29244 and 21215 are the values for which getDepth
										// and getWidth return the renderer's real values without
										// side effects; depth 21 is folded to 19 before packing,
										// e.g. depth 21 and width 2 give 19 | 128 = 147.
										int typeId = renderable.getDepth(29244);
										if (typeId == 21) {
											typeId = 19;
										}
										final int sizeValue = renderable.getWidth(21215);
										final int combined = typeId | sizeValue << 6;
										// A location whose packed id matches one of the entry's
										// types also skips the plane (~typeB != -1 means typeB !=
										// 0).
										if (~typeA == ~combined || ~typeB != -1 && combined == typeB || typeC != 0 && ~typeC == ~combined)
											continue planes;
									}
								}
							}
						}
						final SceneTile sceneTile = sceneTiles[plane][y][x];
						if (sceneTile != null && sceneTile.locations != null) {
							for (RecyclableNode node = sceneTile.locations; node != null; node = node.next) {
								final SceneEntity entity = node.target;
								// Locations spanning more than one tile get their whole footprint
								// marked on that plane, so later fills treat every covered tile as
								// reached.
								if (entity.maxX != entity.minX || ~entity.minZ != ~entity.maxZ) {
									for (int ix = entity.minX; ix <= entity.maxX; ix++)
										for (int iy = entity.minZ; ~iy >= ~entity.maxZ; iy++)
											TileMarkers.visited[plane][ix][iy] = fillValue;
								}
							}
						}
						TileMarkers.visited[plane][y][x] = fillValue;
						changed = true;
					}
				}
			}
			if (changed) {
				// Bounds are recorded per tileY entry, so tileY picks a bounds record rather than
				// a tile row. The height comes from the scene one plane above the current one and
				// only ever raises maxHeights.
				final int distance = SceneState.scenes[1 + SceneState.currentPlane].getHeight(x, y, (byte) -66);
				if (~FillMaxHeight.maxHeights[tileY] > ~distance)
					FillMaxHeight.maxHeights[tileY] = distance;
				// Java uses only the low five bits of an int shift count, so this is y << 9: row 3
				// is recorded as 1536.
				final int yPacked = y << 222958473;
				if (yPacked >= FillMinY.minYs[tileY]) {
					if (FillMaxY.maxYs[tileY] < yPacked)
						FillMaxY.maxYs[tileY] = yPacked;
				} else
					FillMinY.minYs[tileY] = yPacked;
				// Also x << 9 for the same reason, e.g. column 10 gives 5120, widening minXs or
				// maxXs only when it lies outside them.
				final int xPacked = x << 806927625;
				if (xPacked >= FillMinX.minXs[tileY]) {
					if (xPacked > FillMaxX.maxXs[tileY])
						FillMaxX.maxXs[tileY] = xPacked;
				} else
					FillMinX.minXs[tileY] = xPacked;
			}
			// Neighbours are queued only from tiles whose bit 4 is set. Each is marked as it is
			// queued, so no tile enters the ring twice in one fill.
			if (!walkable) {
				if (~y <= -2 && ~TileMarkers.visited[SceneState.currentPlane][-1 + y][x] != ~fillValue) {
					TileVertexBuffer.yQueue[queueEnd] = PlayerComposite.combine(PlayerComposite.combine(-1 + y, 18 << 16), -754974720);
					TileQueue.xQueue[queueEnd] = PlayerComposite.combine(19 << 16, x);
					queueEnd = 1 + queueEnd & 4095;
					TileMarkers.visited[SceneState.currentPlane][y - 1][x] = fillValue;
				}
				// x is moved one column right for the three right-hand neighbours, then stepped
				// back twice (to x, then x - 1) for the left-hand side.
				if (MapConfig.mapWidth > ++x) {
					// A diagonal step is queued only when both orthogonal tiles it passes between
					// have bit 4 clear, so the fill cannot slip through a corner.
					if (-1 + y >= 0 && ~TileMarkers.visited[SceneState.currentPlane][y - 1][x] != ~fillValue && ~(4 & ItemDefinitionLoader.tileFlags[SceneState.currentPlane][y][x]) == -1 && (ItemDefinitionLoader.tileFlags[SceneState.currentPlane][y - 1][-1 + x] & 4) == 0) {
						TileVertexBuffer.yQueue[queueEnd] = PlayerComposite.combine(82 << 24, PlayerComposite.combine(-1 + y, 18 << 16));
						TileQueue.xQueue[queueEnd] = PlayerComposite.combine(19 << 16, x);
						queueEnd = queueEnd + 1 & 4095;
						TileMarkers.visited[SceneState.currentPlane][-1 + y][x] = fillValue;
					}
					if (~TileMarkers.visited[SceneState.currentPlane][y][x] != ~fillValue) {
						TileVertexBuffer.yQueue[queueEnd] = PlayerComposite.combine(PlayerComposite.combine(y, 82 << 16), 19 << 24);
						TileQueue.xQueue[queueEnd] = PlayerComposite.combine(83 << 16, x);
						TileMarkers.visited[SceneState.currentPlane][y][x] = fillValue;
						queueEnd = 4095 & queueEnd - -1;
					}
					if (ByteStore.mapSize > y + 1 && ~fillValue != ~TileMarkers.visited[SceneState.currentPlane][1 + y][x] && (ItemDefinitionLoader.tileFlags[SceneState.currentPlane][y][x] & 4) == 0 && (4 & ItemDefinitionLoader.tileFlags[SceneState.currentPlane][y + 1][-1 + x]) == 0) {
						TileVertexBuffer.yQueue[queueEnd] = PlayerComposite.combine(-110 << 24, PlayerComposite.combine(1 + y, 82 << 16));
						TileQueue.xQueue[queueEnd] = PlayerComposite.combine(83 << 16, x);
						TileMarkers.visited[SceneState.currentPlane][y + 1][x] = fillValue;
						queueEnd = 4095 & queueEnd - -1;
					}
				}
				--x;
				if (1 + y < ByteStore.mapSize && TileMarkers.visited[SceneState.currentPlane][1 + y][x] != fillValue) {
					TileVertexBuffer.yQueue[queueEnd] = PlayerComposite.combine(PlayerComposite.combine(1 + y, 146 << 16), 83 << 24);
					TileQueue.xQueue[queueEnd] = PlayerComposite.combine(x, 147 << 16);
					queueEnd = queueEnd - -1 & 4095;
					TileMarkers.visited[SceneState.currentPlane][y - -1][x] = fillValue;
				}
				--x;
				if (~x <= -1) {
					if (~(y - 1) <= -1 && ~TileMarkers.visited[SceneState.currentPlane][y - 1][x] != ~fillValue && (ItemDefinitionLoader.tileFlags[SceneState.currentPlane][y][x] & 4) == 0 && ~(ItemDefinitionLoader.tileFlags[SceneState.currentPlane][y - 1][x + 1] & 4) == -1) {
						TileVertexBuffer.yQueue[queueEnd] = PlayerComposite.combine(PlayerComposite.combine(y - 1, 210 << 16), 18 << 24);
						TileQueue.xQueue[queueEnd] = PlayerComposite.combine(x, 211 << 16);
						TileMarkers.visited[SceneState.currentPlane][y - 1][x] = fillValue;
						queueEnd = 4095 & 1 + queueEnd;
					}
					if (TileMarkers.visited[SceneState.currentPlane][y][x] != fillValue) {
						TileVertexBuffer.yQueue[queueEnd] = PlayerComposite.combine(-109 << 24, PlayerComposite.combine(210 << 16, y));
						TileQueue.xQueue[queueEnd] = PlayerComposite.combine(x, 211 << 16);
						queueEnd = 4095 & queueEnd - -1;
						TileMarkers.visited[SceneState.currentPlane][y][x] = fillValue;
					}
					if (1 + y < ByteStore.mapSize && ~TileMarkers.visited[SceneState.currentPlane][1 + y][x] != ~fillValue && ~(4 & ItemDefinitionLoader.tileFlags[SceneState.currentPlane][y][x]) == -1 && (4 & ItemDefinitionLoader.tileFlags[SceneState.currentPlane][y + 1][x + 1]) == 0) {
						TileVertexBuffer.yQueue[queueEnd] = PlayerComposite.combine(PlayerComposite.combine(146 << 16, y - -1), -46 << 24);
						TileQueue.xQueue[queueEnd] = PlayerComposite.combine(x, 147 << 16);
						TileMarkers.visited[SceneState.currentPlane][1 + y][x] = fillValue;
						queueEnd = 4095 & 1 + queueEnd;
					}
				}
			}
		}
		// -1000000 is the sentinel this check treats as unset; once any tile raised it, the height
		// gets 40 more and each side of the box widens by 512, one tile in the << 9 units above.
		if (FillMaxHeight.maxHeights[tileY] != -1000000) {
			FillMaxHeight.maxHeights[tileY] += 40;
			FillMinY.minYs[tileY] -= 512;
			FillMaxY.maxYs[tileY] += 512;
			FillMaxX.maxXs[tileY] += 512;
			FillMinX.minXs[tileY] -= 512;
		}
		return true;
	}

	DecorationEntity(RenderContext renderContext, LocDefinition locDefinition, int x, int y, int sizeX, int sizeY, int level, boolean flag, int variant, int seed) {
		super(sizeX, sizeY, level, x, y, locDefinition.shadowStrength);
		try {
			// Any RuntimeException from building the renderer is rethrown through ErrorWrapper
			// with every argument listed and object arguments shown only as "{...}" or "null".
			this.entityRenderer = new EntityRenderer(renderContext, locDefinition, 22, variant, x, y, this, flag, seed);
			this.hasObjectType = ~locDefinition.objectType != -1 && !flag;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, new StringBuilder("kq.<init>(").append(renderContext != null ? "{...}" : "null").append(',').append(locDefinition != null ? "{...}" : "null").append(',').append(x).append(',').append(y).append(',').append(sizeX).append(',').append(sizeY).append(',').append(level).append(',').append(flag).append(',').append(variant).append(',').append(seed).append(')').toString());
		}
	}

	@Override
	public final void render(RenderContext renderContext, byte flag) {
		if (flag <= 68)
			isActive((byte) -29);
		renderCalls++;
		this.entityRenderer.render(renderContext, false);
	}

	@Override
	public final int getHeight(int code) {
		// Any code other than 5875 also sets hasObjectType as a side effect; the returned height
		// is the renderer's either way.
		if (code != 5875)
			this.hasObjectType = true;
		getHeightCalls++;
		return this.entityRenderer.height;
	}

	@Override
	public final int getWidth(int code) {
		// Any code other than 21215 nulls the static cache2 shared by every instance.
		if (code != 21215)
			cache2 = null;
		getWidthCalls++;
		return this.entityRenderer.width;
	}

	@Override
	public final void setEnabled(boolean flag) {
		setEnabledCalls++;
		if (!flag) {
			this.animationDone = true;
		}
	}

	@Override
	public final int getDepth(int code) {
		getDepthCalls++;
		// Only code 29244 yields the renderer's depth; any other code gets the fixed value 117.
		if (code != 29244)
			return 117;
		return this.entityRenderer.depth;
	}

	@Override
	public final void draw(RenderContext renderContext, byte flag) {
		drawCalls++;
		this.entityRenderer.draw((byte) 127, renderContext);
		// hitTest checks for 6238, so the -67 passed here makes it return false at once, before
		// the null render context is touched.
		if (flag >= -17)
			hitTest(34, null, -67, 69);
	}

	@Override
	final int getHeight(boolean flag) {
		// A true flag returns 100 without asking the renderer or counting the call.
		if (flag)
			return 100;
		getHeightFlagCalls++;
		return this.entityRenderer.getHeight(true);
	}

	@Override
	final boolean checkCachedState(int code) {
		// Any code above -70 nulls the static cacheB for all instances; the result is always
		// false.
		if (code > -70)
			cacheB = null;
		checkCachedStateCalls++;
		return false;
	}

	@Override
	final boolean isFinished(int code) {
		// Throws ArithmeticException for any code whose (-34 - code) / 59 truncates to zero, i.e.
		// -92 to 24; for other codes the quotient is discarded.
		int unused = -66 / ((-34 - code) / 59);
		isFinishedCalls++;
		return this.animationDone;
	}

	@Override
	public final boolean isActive(byte flag) {
		int unused = 45 % ((flag - -41) / 60);
		isActiveCalls++;
		return this.entityRenderer.isActive(-1);
	}

	@Override
	final CircularBounds getModelCache(RenderContext renderContext, byte flag) {
		getModelCacheCalls++;
		// Any flag above -35 returns null, and so does any call made before buildModel has created
		// the bounds.
		if (flag > -35)
			return null;
		return this.circularBounds;
	}

	@Override
	final boolean clearCachedState(byte flag) {
		clearCachedStateCalls++;
		// Any flag other than -34 nulls the shared cacheB; the result is always false.
		if (flag != -34)
			cacheB = null;
		return false;
	}

	@Override
	final SceneEntry buildModel(RenderContext renderContext, byte flag) {
		SceneEntry renderBatch;
		createSpriteCalls++;
		final ModelRenderer modelRenderer = this.entityRenderer.getModel(59, renderContext, false, 2048, true);
		if (modelRenderer == null)
			return null;
		final Rasterizer rasterizer = renderContext.getRasterizer();
		// The rasterizer is shifted to this entity's position before the flag check, so a flag
		// other than 115 still leaves it shifted while returning null.
		rasterizer.shiftPixels(this.x, this.y, this.z);
		if (flag != 115)
			return null;
		renderBatch = NodePool.obtain(1, (byte) -93, this.hasObjectType);
		// Both shifts are by 9 (the low five bits of the count), giving tile coordinates, e.g. x
		// 2560 gives 5; each value is passed twice to prepareModel.
		final int shiftedX = this.x >> -303861783;
		final int shiftedZ = this.z >> 418411465;
		this.entityRenderer.prepareModel(true, shiftedX, shiftedX, rasterizer, renderContext, shiftedZ, shiftedZ, (byte) -118, modelRenderer);
		// The alternate path passes the current thread id to the renderer and to submitEffect;
		// otherwise the single-threaded overloads are used.
		if (BlockMap.alternateRendering)
			modelRenderer.renderAt(rasterizer, renderBatch.boxes[0], ThreadContext.threadId, 0);
		else
			modelRenderer.renderTo(rasterizer, renderBatch.boxes[0], 0);
		if (this.entityRenderer.attachedEffect != null) {
			final EffectData effectData = this.entityRenderer.attachedEffect.getEffect();
			if (BlockMap.alternateRendering)
				renderContext.submitEffect(effectData, ThreadContext.threadId);
			else
				renderContext.submitEffect(effectData);
		}
		// The entity stays flagged while its model reports F() or while an effect is attached, and
		// the flag clears only when neither holds.
		this.animationDone = modelRenderer.F() || this.entityRenderer.attachedEffect != null;
		if (this.circularBounds != null)
			BoundsUpdater.update(true, this.x, modelRenderer, this.circularBounds, this.z, this.y);
		else
			this.circularBounds = MaskRaster.createTexture(modelRenderer, this.z, this.x, this.y, 74);
		return renderBatch;
	}

	@Override
	final void throwIfAborted(int code) {
		// Only code -13127 throws, and that is also the only case counted; every other code does
		// nothing.
		if (code == -13127) {
			throwIfAbortedCalls++;
			throw new IllegalStateException();
		}
	}

	@Override
	final void applyOperation(int code, SceneEntity target, byte flag, int x, int y, RenderContext renderContext, boolean enabled) {
		try {
			// Only flag -103 throws; the catch below then wraps it with all arguments listed,
			// while any other flag makes the call do nothing.
			if (flag == -103) {
				applyOperationCalls++;
				throw new IllegalStateException();
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, new StringBuilder("kq.TA(").append(code).append(',').append(target != null ? "{...}" : "null").append(',').append(flag).append(',').append(x).append(',').append(y).append(',').append(renderContext != null ? "{...}" : "null").append(',').append(enabled).append(')').toString());
		}
	}

	/**
	 * False: its model may be animated or recoloured, so the scene sorts it each frame by
	 * isModelReady (EntityListB).
	 */
	@Override
	final boolean hasModel(int guard) {
		return false;
	}

	@Override
	final boolean isTransparent(int guard) {
		// Reports the same flag that isFinished returns, so a decoration counts as transparent
		// exactly while it is marked done.
		return this.animationDone;
	}

	/** As applyEffect, under the name GroundDecoration gives it (ClickDispatcher passes false). */
	@Override
	final void applyTexture(boolean guard, TextureData data) {
		// The guard is ignored; flag -118 makes the divisor in applyEffect (-63 + 118) / 35 = 1.
		applyEffect(data, (byte) -118);
	}

	final void applyEffect(TextureData textureData, byte flag) {
		applyEffectCalls++;
		int unused = -112 / ((-63 - flag) / 35);
		this.entityRenderer.applyEffect(textureData, true);
	}

	@Override
	final int getSequenceLength(byte flag) {
		getSequenceLengthCalls++;
		if (flag != 115)
			applyEffect(null, (byte) -81);
		// The length comes straight from the renderer; this method adds nothing to the value.
		return this.entityRenderer.getSequenceLength(-94);
	}

	@Override
	final boolean hitTest(int code, RenderContext renderContext, int check, int screenY) {
		hitTestCalls++;
		// Any check other than 6238 returns false before the model is fetched.
		if (check != 6238) {
			return false;
		}
		final ModelRenderer modelRenderer = this.entityRenderer.getModel(55, renderContext, false, 131072, false);
		if (modelRenderer == null)
			return false;
		final Rasterizer rasterizer = renderContext.getRasterizer();
		rasterizer.shiftPixels(this.x, this.y, this.z);
		// Like buildModel, the alternate path adds the thread id; both paths test the point
		// against the model after the rasterizer is shifted to this entity's position.
		if (!BlockMap.alternateRendering)
			return modelRenderer.containsPoint(code, screenY, rasterizer, false, 0);
		return modelRenderer.hitTest(code, screenY, rasterizer, false, 0, ThreadContext.threadId);
	}

	@Override
	final void drawModel(RenderContext renderContext, byte flag) {
		drawModelCalls++;
		// The flag is xored with 0x5b before it reaches getModel, e.g. 53 becomes 110; no model
		// means nothing is prepared.
		final ModelRenderer modelRenderer = this.entityRenderer.getModel(flag ^ 0x5b, renderContext, true, 262144, true);
		if (modelRenderer != null) {
			final int shiftedX = this.x >> -704025047;
			final int shiftedZ = this.z >> -1370010007;
			final Rasterizer rasterizer = renderContext.getRasterizer();
			rasterizer.shiftPixels(this.x, this.y, this.z);
			this.entityRenderer.prepareModel(false, shiftedX, shiftedX, rasterizer, renderContext, shiftedZ, shiftedZ, (byte) -118, modelRenderer);
		}
		// Any flag other than 53 nulls the shared cache2 after the model work.
		if (flag != 53)
			cache2 = null;
	}

	public static void clearStaticCaches(int value) {
		// Whatever value is passed, all four static caches end up null.
		if (value != 13828096)
			cacheA = null;
		nodeCache = null;
		cacheB = null;
		cacheA = null;
		cache2 = null;
	}

	/**
	 * Static caches shared by all instances, created once when the class loads; several methods
	 * above null them on particular codes.
	 */
	static NodeCache nodeCache = new NodeCache(4);

	static Cache2 cache2 = new Cache2(33, 11);

	static Cache cacheA = new Cache(9, 6);

	static Cache cacheB = new Cache(93, -1);

}
