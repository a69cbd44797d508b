/**
 * Abstract base for an animated model: subclasses supply the geometry and transform primitives (P,
 * I, drawTriangle, FA, VA, H, prepareDraw, endDraw), and the final methods here drive them from
 * frame data. Each animation entry point calls prepareDraw, checks NA(), picks the frame's FaceSet
 * and its skeleton, and passes the current and an optional next frame to animateModel.
 * animateModel walks the bones, blends each bone's deltas and sends them through rotateVertices,
 * which remaps axes by offset before dispatching. orientTowards tilts and lifts a model to fit
 * sampled ground heights, and the static helpers refresh the minimap or project a world point into
 * a shared scratch array.
 */
abstract class ModelRenderer {
	/**
	 * Each counter is incremented once on entry to its matching method and is never reset here.
	 */
	static int animateCalls;
	static int frameCount;
	boolean dirty = false;
	static int drawCalls;
	static int drawAnimatedCalls;
	static int updateCalls;
	static int applyCalls;
	static int playCalls;
	/**
	 * scratch, cache and nodeCache are class-wide and shared by every instance; releaseCaches sets
	 * all three to null.
	 */
	static int[] scratch = new int[2048];
	static Cache cache = new Cache(123, 10);
	static int drawTileCalls;
	static int rotateCalls;
	static NodeCache nodeCache = new NodeCache(30);
	static int orientCalls;
	abstract boolean isReady();
	abstract int na();
	abstract boolean r();
	abstract void copyFrom(ModelRenderer source, int dx, int dy, int dz, boolean flag);
	abstract int HA();
	abstract void setTarget(Rasterizer rasterizer);
	abstract void prepareDraw();
	abstract void aa(short dx, short dy);
	abstract int ua();
	abstract void O(int dx, int dy, int dz);
	abstract int ma();
	abstract void H(int dx, int dy, int dz);
	abstract int fa();
	/**
	 * With no target or a zero step, each source entry is applied as stored. Otherwise bones 0 to
	 * frameCount-1 are walked while two cursors step through source and target, so both boneIds
	 * arrays must be ascending. A bone is used when overrides is null, when overrides[bone] equals
	 * invert, or when its frame type is 0. If hasTarget is false on the blending path, nothing is
	 * applied.
	 */
	private final void animateModel(boolean flag, FaceSet target, boolean hasTarget, FrameGroup model, int step, int vertexOffset, boolean[] overrides, int duration, boolean invert, FaceSet source, int mask, int[] buffer) {
		try {
			animateCalls++;
			if (target == null || step == 0) {
				for (int index = 0; index < source.count; index++) {
					short bone = source.boneIds[index];
					// invert != !overrides[bone] holds exactly when overrides[bone] == invert;
					// type-0 bones pass either way, so both layers of a layered pair apply them.
					if (overrides == null || invert != !overrides[bone] || ~model.frameTypes[bone] == -1) {
						short resetId = source.resetIds[index];
						// A reset entry first applies the reset bone's values with zero deltas and
						// type 0, then the bone's own deltas are applied.
						if (resetId != -1) {
							rotateVertices(flag, 0, true, model.frameValues[resetId], 0, buffer, vertexOffset, 0, mask & model.frameOffsets[resetId], 0);
						}
						rotateVertices(flag, source.deltaZ[index], true, model.frameValues[bone], model.frameTypes[bone], buffer, vertexOffset, source.deltaX[index], model.frameOffsets[bone] & mask, source.deltaY[index]);
					}
				}
			} else {
				int sourceIndex = 0;
				int targetIndex = 0;
				if (hasTarget) {
					// ~a > ~b means a < b, so this loop and the cursor checks below never read
					// past frameCount or either set's count.
					for (int bone = 0; ~bone > ~model.frameCount; bone++) {
						boolean inSource = false;
						if (~source.count < ~sourceIndex && bone == source.boneIds[sourceIndex]) {
							inSource = true;
						}
						boolean inTarget = false;
						if (~targetIndex > ~target.count && ~bone == ~target.boneIds[targetIndex]) {
							inTarget = true;
						}
						if (inSource || inTarget) {
							// Bones filtered out still advance both cursors, so the entries for
							// later bones stay aligned with their bone numbers.
							if (overrides != null && (invert ? 0 : 1) != (overrides[bone] ? 0 : 1) && ~model.frameTypes[bone] != -1) {
								if (inTarget) {
									targetIndex++;
								}
								if (inSource) {
									sourceIndex++;
								}
							} else {
								// types 3 and 10 rest at 128, all others at 0
								int defaultValue = 0;
								int type = model.frameTypes[bone];
								if (type == 3 || ~type == -11) {
									defaultValue = 128;
								}
								byte sourceFlags;
								int sourceX;
								int sourceY;
								short sourceReset;
								int sourceZ;
								// A bone missing from one frame takes the rest value, so it blends
								// to or from neutral.
								if (!inSource) {
									sourceFlags = 0;
									sourceX = defaultValue;
									sourceY = defaultValue;
									sourceReset = -1;
									sourceZ = defaultValue;
								} else {
									sourceY = source.deltaY[sourceIndex];
									sourceFlags = source.flags[sourceIndex];
									sourceZ = source.deltaZ[sourceIndex];
									sourceX = source.deltaX[sourceIndex];
									sourceReset = source.resetIds[sourceIndex];
									sourceIndex++;
								}
								int targetY;
								short targetReset;
								int targetZ;
								byte targetFlags;
								int targetX;
								if (inTarget) {
									targetY = target.deltaY[targetIndex];
									targetReset = target.resetIds[targetIndex];
									targetZ = target.deltaZ[targetIndex];
									targetFlags = target.flags[targetIndex];
									targetX = target.deltaX[targetIndex];
									targetIndex++;
								} else {
									targetX = defaultValue;
									targetY = defaultValue;
									targetReset = -1;
									targetZ = defaultValue;
									targetFlags = 0;
								}
								// The source reset takes precedence, and the target reset is used
								// only when the source has none (-1).
								if (sourceReset == -1) {
									if (~targetReset != 0) {
										rotateVertices(flag, 0, true, model.frameValues[targetReset], 0, buffer, vertexOffset, 0, model.frameOffsets[targetReset] & mask, 0);
									}
								} else {
									rotateVertices(flag, 0, true, model.frameValues[sourceReset], 0, buffer, vertexOffset, 0, model.frameOffsets[sourceReset] & mask, 0);
								}
								int y;
								int x;
								int z;
								// Flag bit 2 on the source or bit 1 on the target holds the source
								// values unblended.
								if ((2 & sourceFlags) == 0 && (1 & targetFlags) == 0) {
									if (type == 2) {
										// angles wrap at 16384, so interpolate along the shorter way
										int dx = 0x3fff & -sourceX + targetX;
										int dy = targetY - sourceY & 0x3fff;
										if (dy >= 8192) {
											dy -= 16384;
										}
										int dz = 0x3fff & -sourceZ + targetZ;
										if (~dx <= -8193) {
											dx -= 16384;
										}
										if (~dz <= -8193) {
											dz -= 16384;
										}
										// Example: sourceX 16000, targetX 100 gives dx = (-15900)
										// & 0x3fff = 484; with step 1 and duration 2, x = 16242,
										// crossing the wrap instead of travelling back 15900
										// units. A zero duration throws ArithmeticException, which
										// is wrapped below.
										y = (step * dy / duration + sourceY) & 0x3fff;
										x = 0x3fff & sourceX - -(step * dx / duration);
										z = 0x3fff & sourceZ - -(step * dz / duration);
									} else if (type != 9) {
										if (type != 7) {
											// Integer division truncates, so intermediate steps
											// round toward the source, and step == duration lands
											// exactly on the target.
											y = sourceY + (targetY - sourceY) * step / duration;
											z = sourceZ + (-sourceZ + targetZ) * step / duration;
											x = sourceX + (-sourceX + targetX) * step / duration;
										} else {
											// For type 7, x wraps at 64 and takes the shorter way
											// using a half range of 32, while y and z blend
											// linearly.
											int dx = 0x3f & targetX + -sourceX;
											if (~dx <= -33) {
												dx -= 64;
											}
											x = (sourceX + dx * step / duration & 0x3f);
											z = sourceZ + (step * (targetZ + -sourceZ) / duration);
											y = sourceY - -(step * (-sourceY + targetY) / duration);
										}
									} else {
										// For type 9, only x is blended on the 16384 scale, and y
										// and z are forced to 0.
										int dx = 0x3fff & targetX - sourceX;
										if (~dx <= -8193) {
											dx -= 16384;
										}
										z = 0;
										y = 0;
										x = sourceX - -(dx * step / duration) & 0x3fff;
									}
								} else {
									z = sourceZ;
									x = sourceX;
									y = sourceY;
								}
								// Argument order matters: z goes in the yaw slot, vertexOffset in
								// pitch, the masked frame offset in y and the y delta in z.
								rotateVertices(flag, z, true, model.frameValues[bone], type, buffer, vertexOffset, x, model.frameOffsets[bone] & mask, y);
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException is rethrown wrapped with a tag and the arguments, with non-null
			// references shown only as {...}.
			throw ErrorWrapper.wrap(runtimeexception, ("ka.PB(" + flag + ',' + (target != null ? "{...}" : "null") + ',' + hasTarget + ',' + (model != null ? "{...}" : "null") + ',' + step + ',' + vertexOffset + ',' + (overrides != null ? "{...}" : "null") + ',' + duration + ',' + invert + ',' + (source != null ? "{...}" : "null") + ',' + mask + ',' + (buffer != null ? "{...}" : "null") + ')'));
		}
	}
	abstract void applyTransform(int type, int x, int y, int z);
	abstract void FA(int angle);
	abstract void drawTo(Rasterizer rasterizer, int mode, boolean flag);
	abstract void VA(int angle);
	/**
	 * Rebuilds the minimap texture when the stored plane index differs from the local player's
	 * plane and scene tiles exist.
	 */
	static final void updateRegion(RenderContext renderContext, int unused) {
		updateCalls++;
		if (~HostDependentStateHandler.defaultIndex != ~LocalPlayerHolder.localPlayer.plane && SocketStreamBuffer.sceneTiles != null) {
			if (unused != 1177) {
				drawTileOutline(-7, 126, -75, 74, 8, 116, -73, 73, -7, (byte) 64);
			}
			// The stored index is updated only when the build succeeds, so a failed build is
			// retried on the next call.
			if (SizedGlTexture.buildMinimapTexture(renderContext, 4, LocalPlayerHolder.localPlayer.plane)) {
				HostDependentStateHandler.defaultIndex = LocalPlayerHolder.localPlayer.plane;
			}
		}
	}
	/**
	 * The parameter named yaw receives animateModel's z delta, pitch receives vertexOffset, y
	 * receives the masked frame offset and z receives the y delta. Depending on pitch and kind, x
	 * and yaw are swapped, negated or wrapped before dispatch.
	 */
	private final void rotateVertices(boolean flag, int yaw, boolean enabled, int[] angles, int kind, int[] buffer, int pitch, int x, int y, int z) {
		try {
			if (enabled) {
				rotateCalls++;
				// When pitch is 1: kinds 0 and 1 map (x, yaw) to (yaw, -x), kind 3 swaps them, and
				// kind 2 maps them to (-yaw, x) within 0x3fff.
				if (~pitch != -2) {
					// When pitch is 2, both values are negated, and for kind 2 they are wrapped to
					// 0x3fff. Other kinds pass through unchanged.
					if (~pitch == -3) {
						if (kind != 0 && kind != 1) {
							if (~kind == -3) {
								x = -x & 0x3fff;
								yaw = 0x3fff & -yaw;
							}
						} else {
							x = -x;
							yaw = -yaw;
						}
					} else if (pitch == 3) {
						if (~kind != -1 && ~kind != -2) {
							if (~kind == -4) {
								int temp = x;
								x = yaw;
								yaw = temp;
							} else if (~kind == -3) {
								int temp = x;
								x = 0x3fff & yaw;
								yaw = 0x3fff & -temp;
							}
						} else {
							int temp = x;
							x = -yaw;
							yaw = temp;
						}
					}
				} else if (kind != 0 && kind != 1) {
					if (kind != 3) {
						if (~kind == -3) {
							int temp = x;
							x = -yaw & 0x3fff;
							yaw = 0x3fff & temp;
						}
					} else {
						int temp = x;
						x = yaw;
						yaw = temp;
					}
				} else {
					int temp = -x;
					x = yaw;
					yaw = temp;
				}
				// a full 0xffff mask takes the unmasked path
				if (~y == -65536) {
					drawTriangle(kind, angles, x, z, yaw, pitch, flag);
				} else {
					I(kind, angles, x, z, yaw, flag, y, buffer);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ka.BC(" + flag + ',' + yaw + ',' + enabled + ',' + (angles != null ? "{...}" : "null") + ',' + kind + ',' + (buffer != null ? "{...}" : "null") + ',' + pitch + ',' + x + ',' + y + ',' + z + ')'));
		}
	}
	/**
	 * Projects the world point (x, sampled height minus heightOffset, z) into
	 * RenderLayer.scratchInts, or writes -1, -1 there when the point lies outside the bounds.
	 */
	static final void drawTileOutline(int unusedX, int unusedY, int heightOffset, int plane, int unusedSize, int z, int x, int unusedHeight, int offset, byte opaque) {
		drawTileCalls++;
		// The bounds leave a one-tile margin of 512 units on each side; for example, with mapSize
		// 104, x may reach at most 102 * 512 = 52224.
		if (~x <= -513 && z >= 512 && x <= (-2 + ByteStore.mapSize) * 512 && z <= (-2 + SceneSize.mapLength) * 512) {
			int guard = -81 % ((-37 - opaque) / 38);
			int height = TimedEntry.sampleSceneObject(z, (byte) -73, x, plane) - heightOffset;
			if (RenderMode.altTransform) {
				ResetRender.apply(true, (byte) 77);
			} else {
				// The pixel offset is applied before projecting and undone with -offset
				// afterwards; without the undo, later drawing would stay shifted.
				ObjectHandle.rasterizer.offsetPixels(offset, 0, 0);
				GraphicsHolder.graphics.setRasterizer(ObjectHandle.rasterizer);
			}
			// The depth-aware readback is used when projectWithDepth is set; otherwise only the
			// row fetch runs.
			if (BlockMap.projectWithDepth) {
				GraphicsHolder.graphics.readbackPixels(x, height, z, StateHandler_Projection.depth, RenderLayer.scratchInts);
			} else {
				GraphicsHolder.graphics.fetchRow(x, height, z, RenderLayer.scratchInts);
			}
			if (!RenderMode.altTransform) {
				ObjectHandle.rasterizer.offsetPixels(-offset, 0, 0);
				GraphicsHolder.graphics.setRasterizer(ObjectHandle.rasterizer);
			} else {
				RenderRestore.restore(21072);
			}
		} else {
			// outside the drawable area: mark the projected point as invalid
			int[] coords = RenderLayer.scratchInts;
			RenderLayer.scratchInts[1] = -1;
			coords[0] = -1;
		}
	}
	/**
	 * Applies one frame, blended toward nextFrame by step/duration, with no bone filtering. A
	 * frame of -1 does nothing.
	 */
	final void playAnimation(int vertexOffset, int frame, int duration, int nextFrame, CachedSprite nextFrames, boolean flag, int step, CachedSprite frames, int opaque) {
		try {
			playCalls++;
			if (~frame != 0) {
				if (opaque != 10) {
					cache = null;
				}
				prepareDraw();
				// endDraw runs on both branches, so every prepareDraw is paired with an endDraw.
				if (NA()) {
					FaceSet frameData = frames.faceSets[frame];
					FrameGroup skeleton = frameData.skeleton;
					FaceSet nextFrameData = null;
					// The next frame is used only if it shares the same skeleton; otherwise the
					// target stays null and the current frame is applied without blending.
					if (nextFrames != null) {
						nextFrameData = nextFrames.faceSets[nextFrame];
						if (skeleton != nextFrameData.skeleton) {
							nextFrameData = null;
						}
					}
					// Passing mask 65535 keeps each frame offset's low 16 bits, and the null
					// buffer goes on to I.
					animateModel(flag, nextFrameData, true, skeleton, step, vertexOffset, null, duration, false, frameData, 65535, null);
					wa();
					endDraw();
				} else {
					endDraw();
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ka.VB(" + vertexOffset + ',' + frame + ',' + duration + ',' + nextFrame + ',' + (nextFrames != null ? "{...}" : "null") + ',' + flag + ',' + step + ',' + (frames != null ? "{...}" : "null") + ',' + opaque + ')'));
		}
	}
	abstract void renderTo(Rasterizer rasterizer, ScreenBox entity, int mode);
	abstract ModelRenderer duplicate(byte opaque, int flags, boolean shared);
	abstract void endDraw();
	abstract void p(int x, int z, RegionScene ground, RegionScene underlay, int width, int length, int height);
	abstract int G();
	abstract r ba(r source);
	abstract void C(int value);
	abstract void k(int value);
	/**
	 * Layers two animations on one skeleton: bones marked false in overrides follow the first
	 * animation, bones marked true follow the second, and type-0 bones take both.
	 */
	final void animateModelPair(int secondFrame, int secondNextFrame, int secondDuration, int nextFrame, CachedSprite frames, int step, CachedSprite nextFrames, boolean[] overrides, int duration, byte opaque, int frame, CachedSprite secondFrames, CachedSprite secondNextFrames, boolean flag, int secondStep) {
		try {
			drawAnimatedCalls++;
			if (frame != -1) {
				if (overrides != null && secondFrame != -1) {
					prepareDraw();
					if (NA()) {
						FaceSet frameData = frames.faceSets[frame];
						FrameGroup skeleton = frameData.skeleton;
						FaceSet nextFrameData = null;
						if (nextFrames != null) {
							nextFrameData = nextFrames.faceSets[nextFrame];
							if (skeleton != nextFrameData.skeleton) {
								nextFrameData = null;
							}
						}
						// First layer, with invert false: it applies bones whose override is
						// false, plus type-0 bones.
						animateModel(flag, nextFrameData, true, skeleton, step, 0, overrides, duration, false, frameData, 65535, null);
						FaceSet secondFrameData = secondFrames.faceSets[secondFrame];
						FaceSet secondNextFrameData = null;
						if (secondNextFrames != null) {
							secondNextFrameData = secondNextFrames.faceSets[secondNextFrame];
							// The second next frame is compared against the first animation's
							// skeleton, so a mismatch turns off blending for the second layer.
							if (skeleton != secondNextFrameData.skeleton) {
								secondNextFrameData = null;
							}
						}
						if (opaque <= -67) {
							drawTriangle(0, new int[0], 0, 0, 0, 0, flag);
							// Second layer, with invert true: it applies bones whose override is
							// true, plus type-0 bones.
							animateModel(flag, secondNextFrameData, true, secondFrameData.skeleton, secondStep, 0, overrides, secondDuration, true, secondFrameData, 65535, null);
							wa();
							endDraw();
						}
					} else {
						endDraw();
					}
				} else {
					// With no overrides or no second frame, the call falls back to playing the
					// first animation alone at vertex offset 0.
					playAnimation(0, frame, duration, nextFrame, nextFrames, flag, step, frames, 10);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ka.UB(" + secondFrame + ',' + secondNextFrame + ',' + secondDuration + ',' + nextFrame + ',' + (frames != null ? "{...}" : "null") + ',' + step + ',' + (nextFrames != null ? "{...}" : "null") + ',' + (overrides != null ? "{...}" : "null") + ',' + duration + ',' + opaque + ',' + frame + ',' + (secondFrames != null ? "{...}" : "null") + ',' + (secondNextFrames != null ? "{...}" : "null") + ',' + flag + ',' + secondStep + ')'));
		}
	}
	abstract TileEntry[] getTextures();
	abstract boolean hitTest(int x, int y, Rasterizer rasterizer, boolean flag, int radius, int mode);
	/**
	 * Applies a single frame directly through P, with no blending, and only for bones whose
	 * frameEnabled entry is set.
	 */
	final void drawFaces(CachedSprite frames, int frame, byte opaque) {
		applyCalls++;
		if (~frame != 0) {
			prepareDraw();
			if (NA()) {
				FaceSet frameData = frames.faceSets[frame];
				FrameGroup skeleton = frameData.skeleton;
				for (int index = 0; ~frameData.count < ~index; index++) {
					short bone = frameData.boneIds[index];
					if (skeleton.frameEnabled[bone]) {
						// For an entry with a reset id, P(0, 0, 0, 0) is emitted before the bone's
						// own deltas.
						if (~frameData.resetIds[index] != 0) {
							P(0, 0, 0, 0);
						}
						P(skeleton.frameTypes[bone], frameData.deltaX[index], frameData.deltaY[index], frameData.deltaZ[index]);
					}
				}
				if (opaque != 13) {
					getTextures();
				}
				wa();
				endDraw();
			} else {
				endDraw();
			}
		}
	}
	abstract boolean F();
	abstract int EA();
	abstract int WA();
	abstract int da();
	abstract void P(int type, int x, int y, int z);
	/**
	 * Samples ground height at the four corners of a width-by-length footprint centred on (x, z),
	 * tilts along the length with FA and along the width with VA, then lifts with H.
	 */
	final void orientTowards(int x, int length, int z, RegionScene regionScene, int lengthTiltLimit, int heightOffset, int opaque, int widthTiltLimit, int width) {
		orientCalls++;
		boolean tiltedLength = false;
		boolean tiltedWidth = false;
		boolean moved = false;
		int x0 = -width / 2;
		int z0 = -length / 2;
		int height00 = regionScene.sampleHeight(x - -x0, z - -z0, opaque ^ 0x53);
		int x1 = width / 2;
		int z1 = -length / 2;
		int height10 = regionScene.sampleHeight(x - -x1, z1 + z, 75);
		int x2 = -width / 2;
		int z2 = length / 2;
		int height01 = regionScene.sampleHeight(x + x2, z - -z2, 77);
		int x3 = width / 2;
		int z3 = length / 2;
		int height11 = regionScene.sampleHeight(x3 + x, z - -z3, 71);
		// Each edge uses the lower of its two corner heights; the comparisons written with ~ each
		// reduce to taking a minimum.
		int minBack = height00 >= height10 ? height10 : height00;
		if (opaque != 10) {
			C(46);
		}
		int minFront = ~height11 < ~height01 ? height01 : height11;
		int minRight = height11 <= height10 ? height11 : height10;
		if (length != 0) {
			// 2607.59... converts radians to the 16384-unit angle scale
			int lengthAngle = 0x3fff & (int) (2607.5945876176133 * Math.atan2(minBack + -minFront, length));
			// Example: length 512, minBack 0 and minFront 512 give atan2(-512, 512) = -π/4, which
			// is -2048 units, masked to 14336.
			if (lengthAngle != 0) {
				if (~lengthTiltLimit != -1) {
					// Angles above 8192 are negative tilts and are clamped to no less than 16384 -
					// limit. With a limit of 1024, 14336 becomes 15360. A limit of 0 disables
					// clamping.
					if (~lengthAngle < -8193) {
						int limit = -lengthTiltLimit + 16384;
						if (limit > lengthAngle) {
							lengthAngle = limit;
						}
					} else if (~lengthAngle < ~lengthTiltLimit) {
						lengthAngle = lengthTiltLimit;
					}
				}
				FA(lengthAngle);
			}
		}
		int minLeft = ~height01 < ~height00 ? height00 : height01;
		int heightSum = height11 + height00;
		if (width != 0) {
			int widthAngle = (int) (Math.atan2(-minRight + minLeft, width) * 2607.5945876176133) & 0x3fff;
			if (~widthAngle != -1) {
				if (~widthTiltLimit != -1) {
					if (widthAngle > 8192) {
						int limit = -widthTiltLimit + 16384;
						if (~widthAngle > ~limit) {
							widthAngle = limit;
						}
					} else if (widthTiltLimit < widthAngle) {
						widthAngle = widthTiltLimit;
					}
				}
				VA(widthAngle);
			}
		}
		if (height01 + height10 < heightSum) {
			heightSum = height01 + height10;
		}
		// Java keeps only the low five bits of an int shift distance, which here gives 1, so the
		// smaller diagonal sum is halved before heightOffset is subtracted.
		heightSum = -heightOffset + (heightSum >> 1664276705);
		if (heightSum != 0) {
			// H is called only for a nonzero lift, so a model already resting at the ground height
			// is not moved.
			H(0, heightSum, 0);
		}
	}
	abstract int V();
	final void drawAnimatedModel(int step, int frame, int mask, int duration, CachedSprite frames, int[] buffer, int opaque, int vertexOffset, CachedSprite nextFrames, boolean flag, int nextFrame) {
		try {
			drawCalls++;
			if (~frame != 0) {
				prepareDraw();
				if (NA()) {
					FaceSet frameData = frames.faceSets[frame];
					if (opaque >= -103) {
						scratch = null;
					}
					FrameGroup skeleton = frameData.skeleton;
					FaceSet nextFrameData = null;
					if (nextFrames != null) {
						nextFrameData = nextFrames.faceSets[nextFrame];
						if (skeleton != nextFrameData.skeleton) {
							nextFrameData = null;
						}
					}
					animateModel(flag, nextFrameData, true, skeleton, step, vertexOffset, null, duration, false, frameData, mask, buffer);
					wa();
					endDraw();
				} else {
					endDraw();
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ka.RB(" + step + ',' + frame + ',' + mask + ',' + duration + ',' + (frames != null ? "{...}" : "null") + ',' + (buffer != null ? "{...}" : "null") + ',' + opaque + ',' + vertexOffset + ',' + (nextFrames != null ? "{...}" : "null") + ',' + flag + ',' + nextFrame + ')'));
		}
	}
	abstract void wa();
	abstract void I(int type, int[] labels, int x, int y, int z, boolean flag, int mask, int[] buffer);
	abstract boolean NA();
	abstract boolean containsPoint(int x, int y, Rasterizer rasterizer, boolean flag, int radius);
	abstract void ia(short first, short second);
	abstract SceneTile2[] getSkins();
	/**
	 * Drops all three shared static caches, so anything that reads them afterwards sees null.
	 */
	public static void releaseCaches(int opaque) {
		cache = null;
		nodeCache = null;
		scratch = null;
		if (opaque < 27) {
			scratch = null;
		}
	}
	abstract void v();
	abstract int RA();
	public ModelRenderer() {
	}
	abstract void s(int value);
	abstract void renderAt(Rasterizer rasterizer, ScreenBox entity, int mode, int flags);
	abstract void LA(int value);
	abstract void a(int value);
	abstract void clearCaches();
	abstract void drawTriangle(int type, int[] labels, int x, int y, int z, int mode, boolean flag);

	/** The slots of the players in view (LocalPlayerList.indices), as the named-player commands read them. */
	static final int[] indices = LocalPlayerList.indices;
}
