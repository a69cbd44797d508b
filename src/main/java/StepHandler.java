/**
 * Walks a mob along its path (Mob.pathX, pathY: the oldest tile it still walks to is at
 * pathLength - 1).
 */
final class StepHandler {
	/**
	 * Moves mob a cycle's worth towards the next tile of its path: slowly (8 fine units a cycle),
	 * walking (16) or running (32) as the step says, faster while it is more than two tiles behind,
	 * and at once when it is more than two tiles off. It turns to where it goes unless it faces a
	 * mob, and the tile is done when reached. Leaves how far it went in StepResult.unusedIntC and
	 * the sequence of the step in LoaderStats.loadCount.
	 */
	static final void handleStep(boolean force, Mob mob, byte guard) {
		// Reset first, so every early return reports no movement and sequence -1.
		StepResult.unusedIntC = 0;
		LoaderStats.loadCount = -1;
		if (mob.pathLength == 0) {
			mob.stepDelay = 0;
			return;
		}
		// While a delay is pending the mob stays put, unless force is set; the delay drops by one
		// each cycle.
		if (mob.stepDelay > 0 && !force) {
			mob.stepDelay--;
			return;
		}
		int step = mob.pathLength - 1;
		// getHeight times 256 offsets the target: a value of 1 gives 256, the middle of a 512-unit
		// tile.
		int half = mob.getHeight(-12840) * 256;
		int targetX = mob.pathX[step] * 512 + half;
		int targetZ = mob.pathY[step] * 512 + half;
		int dx = targetX - mob.x;
		int dz = targetZ - mob.z;
		// More than two tiles (1024 units) off on either axis snaps the mob straight to the
		// target.
		if (dx < -1024 || dx > 1024 || dz < -1024 || dz > 1024) {
			mob.x = targetX;
			mob.z = targetZ;
			mob.pathLength--;
			return;
		}
		int type = mob.pathFlags[step];
		int speed = type == 2 ? 32 : type == 0 ? 8 : 16;
		if (mob.pathLength > 2)
			speed += 8;
		if ((dx != 0 || dz != 0) && mob.faceTargetIndex == -1)
			mob.setTargetDirection((int) (2607.5945876176133 * Math.atan2(-dx, -dz)) & 0x3fff, -1);
		int moved = 0;
		if (dx != 0) {
			// Each axis moves on its own, capped at speed, so the mob never passes the target.
			int amount = Math.min(speed, Math.abs(dx));
			mob.x += dx > 0 ? amount : -amount;
			moved = amount;
		}
		if (dz != 0) {
			int amount = Math.min(speed, Math.abs(dz));
			mob.z += dz > 0 ? amount : -amount;
			// The larger of the two axis moves is what gets reported.
			moved = Math.max(moved, amount);
		}
		if (mob.x == targetX && mob.z == targetZ)
			mob.pathLength--;
		StepResult.unusedIntC = moved;
		CacheEntry2 config = mob.getRenderConfig(-1);
		LoaderStats.loadCount = type == 2 ? config.slotE : config.slotA;
	}
}
