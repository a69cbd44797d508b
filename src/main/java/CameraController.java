/**
 * Eases a camera towards a tile and turns it to look at a focus tile, keeping position, vertical
 * offset, pitch and yaw in static fields of other classes so each updateCamera call advances them
 * one step. Tile coordinates become scene units at the tile centre, and vertical values come from
 * TimedEntry.sampleSceneObject on the current plane less a fixed offset. clearScene resets shared
 * scene indices and, for size 512, also drops cached graphics objects.
 */
final class CameraController
{
	int[] arrayA;
	int[] arrayC;
	int[] arrayB;
	float[][] floatGrid;
	static int createCount;
	static int getCount;
	static int spawnCount;
	static int updateCount;
	// Eases the camera towards its position, then turns pitch and yaw towards the focus point.
	static final void updateCamera(byte mode)
	{
		createCount++;
		// Tile 3 gives 512 * 3 + 256 = 1792, the centre of that tile; plane holds the x coordinate
		// despite its name.
		int plane = 512 * CameraState.targetX + 256;
		int levelZ = 512 * ModelBoundaryEntity.markValue + 256;
		int baseHeight = TimedEntry.sampleSceneObject(levelZ, (byte) -92, plane, SceneState.currentPlane) + (-GroundHeight.groundOffset);
		// ~f > -101 means f < 100. Below that, each coordinate moves by (target - current) * f /
		// 1000 + PositionSpeed.unusedCounterD and is clamped so it never passes the target: from
		// 1000 towards 2000 with f 50 and no extra, it moves to 1050. From 100 up, it snaps
		// straight to the target.
		if (~SmoothingState.smoothFactor > -101) {
			if (~plane < ~TimerState.resetCount) {
				TimerState.resetCount += ((plane + -TimerState.resetCount) * SmoothingState.smoothFactor / 1000
						+ PositionSpeed.unusedCounterD);
				if (TimerState.resetCount > plane) {
					TimerState.resetCount = plane;
				}
			}
			if (~baseHeight < ~TimerState.baseOffset) {
				TimerState.baseOffset += ((baseHeight - TimerState.baseOffset) * SmoothingState.smoothFactor / 1000
						+ PositionSpeed.unusedCounterD);
				if (TimerState.baseOffset > baseHeight) {
					TimerState.baseOffset = baseHeight;
				}
			}
			if (plane < TimerState.resetCount) {
				TimerState.resetCount -= ((-plane + TimerState.resetCount) * SmoothingState.smoothFactor / 1000
						+ PositionSpeed.unusedCounterD);
				if (plane > TimerState.resetCount) {
					TimerState.resetCount = plane;
				}
			}
			if (levelZ > SceneSpeed.poolSize) {
				SceneSpeed.poolSize += (PositionSpeed.unusedCounterD
						- (-((-SceneSpeed.poolSize + levelZ) * SmoothingState.smoothFactor / 1000)));
				if (SceneSpeed.poolSize > levelZ) {
					SceneSpeed.poolSize = levelZ;
				}
			}
			if (baseHeight < TimerState.baseOffset) {
				TimerState.baseOffset -= (PositionSpeed.unusedCounterD
						+ (-baseHeight + TimerState.baseOffset) * SmoothingState.smoothFactor / 1000);
				if (~TimerState.baseOffset > ~baseHeight) {
					TimerState.baseOffset = baseHeight;
				}
			}
			if (levelZ < SceneSpeed.poolSize) {
				SceneSpeed.poolSize -= (PositionSpeed.unusedCounterD
						+ (-levelZ + SceneSpeed.poolSize) * SmoothingState.smoothFactor / 1000);
				if (SceneSpeed.poolSize < levelZ) {
					SceneSpeed.poolSize = levelZ;
				}
			}
		} else {
			SceneSpeed.poolSize = 256 + 512 * ModelBoundaryEntity.markValue;
			TimerState.resetCount = 256 + CameraState.targetX * 512;
			TimerState.baseOffset = (TimedEntry.sampleSceneObject(SceneSpeed.poolSize, (byte) -124,
					TimerState.resetCount, SceneState.currentPlane) + -GroundHeight.groundOffset);
		}
		plane = 512 * TrigCount.focusX + 256;
		levelZ = 512 * CacheLoader.spareCounter + 256;
		int targetHeight = TimedEntry.sampleSceneObject(levelZ, (byte) -14, plane, SceneState.currentPlane) + -CameraTarget.lookHeight;
		int dx = -TimerState.resetCount + plane;
		int yaw = -TimerState.baseOffset + targetHeight;
		int dz = levelZ - SceneSpeed.poolSize;
		int horizontalDistance = (int) Math.sqrt(dz * dz + dx * dx);
		if (mode < 45) {
			pendingYawReset = -1;
		}
		// 2607.59... is 16384 / 2π, so a full turn is 16384 units and the mask keeps the angle in
		// 0..16383. Pitch is then held to 1024..3072, since ~p < -3073 means p > 3072. The
		// variable yaw holds the vertical difference, not an angle.
		int targetPitch = 0x3fff & (int) (Math.atan2(yaw, horizontalDistance) * 2607.5945876176133);
		if (targetPitch < 1024) {
			targetPitch = 1024;
		}
		int targetYaw = (int) (Math.atan2(dx, dz) * -2607.5945876176133) & 0x3fff;
		if (~targetPitch < -3073) {
			targetPitch = 3072;
		}
		if (targetPitch > CountSums.pitch) {
			// The shift counts reduce to 3, so the step is (baseSpeed + ((diff >> 3) * rate /
			// 1000)) << 3. A gap of 800 with rate 100 and baseSpeed 0 gives (100 * 100 / 1000) <<
			// 3 = 80.
			CountSums.pitch += Speed.baseSpeed
					- -((targetPitch + -CountSums.pitch >> 1675386563) * Acceleration.rate / 1000) << 366984579;
			if (~targetPitch > ~CountSums.pitch) {
				CountSums.pitch = targetPitch;
			}
		}
		if (targetPitch < CountSums.pitch) {
			CountSums.pitch -= Speed.baseSpeed
					+ (CountSums.pitch - targetPitch >> -1933099229) * Acceleration.rate / 1000 << -235942909;
			if (targetPitch > CountSums.pitch) {
				CountSums.pitch = targetPitch;
			}
		}
		// Wraps the gap into -8192..8192 so the camera turns the short way. Target 100 from yaw
		// 16000 gives -15900 + 16384 = 484, and >> 3 leaves 60 to scale by the rate.
		int yawDelta = targetYaw - CameraRotation.yaw;
		if (~yawDelta < -8193) {
			yawDelta -= 16384;
		}
		if (yawDelta < -8192) {
			yawDelta += 16384;
		}
		yawDelta >>= 3;
		if (~yawDelta < -1) {
			CameraRotation.yaw += Acceleration.rate * yawDelta / 1000 + Speed.baseSpeed << 499743907;
			CameraRotation.yaw &= 0x3fff;
		}
		if (yawDelta < 0) {
			CameraRotation.yaw -= -yawDelta * Acceleration.rate / 1000 + Speed.baseSpeed << 1991816195;
			CameraRotation.yaw &= 0x3fff;
		}
		int yawDiff = targetYaw + -CameraRotation.yaw;
		if (~yawDiff < -8193) {
			yawDiff -= 16384;
		}
		if (~yawDiff > 8191) {
			yawDiff += 16384;
		}
		// Snap to the target once the step has overshot it.
		if (~yawDiff > -1 && ~yawDelta < -1 || yawDiff > 0 && ~yawDelta > -1) {
			CameraRotation.yaw = targetYaw;
		}
		RenderFlags.dirtyFlag = 0;
	}
	static final void createLocEffect(int x, int plane, byte key)
	{
		spawnCount++;
		// The lookup uses key ^ 121, so key -25, the only value that also stores x in sceneX,
		// looks up with -98.
		TimedEntry sceneEffect = TimedEntry.lookup(key ^ 121, plane, 14);
		sceneEffect.markForRemoval(94);
		if (key == -25) {
			sceneEffect.sceneX = x;
		}
	}
	static int pendingYawReset;
	static int resetCount;
	static final void clearScene(int size)
	{
		IndexState.defaultIndex = -1;
		ModelSlot.slot = null;
		TextureOwner.activeIndex = -1;
		SceneLayer.lastIndex = -1;
		// Only size 512 drops the cached graphics objects, counts the reset in resetCount and
		// clears the pool. Other sizes just reset the four index fields to -1 or null.
		if (size == 512) {
			TileShapeBuilder.shapeCache = null;
			PixelFormats.lastFormat = -1;
			GraphicsPool.cacheRef = null;
			resetCount++;
			GraphicsPool.graphics = null;
			PaletteHolder.palette = null;
			ClientCache.sourceArray = null;
			GraphicsContext.surface = null;
			PoolOwner.pool.clear(-127);
		}
	}
	CameraController(int[] arrayA, int[] arrayC, int[] arrayB, float[][] floatGrid)
	{
		try {
			this.arrayB = arrayB;
			this.arrayA = arrayA;
			this.arrayC = arrayC;
			this.floatGrid = floatGrid;
		} catch (RuntimeException runtimeexception) {
			// The wrapped message shows each array argument as {...} or null.
			throw ErrorWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("bw.<init>(").append(arrayA != null ? "{...}" : "null").append(',')
							.append(arrayC != null ? "{...}" : "null").append(',')
							.append(arrayB != null ? "{...}" : "null").append(',')
							.append(floatGrid != null ? "{...}" : "null").append(')').toString());
		}
	}
}
