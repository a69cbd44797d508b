/**
 * A mob in the middle of its forced move slides in a straight line from the start tile (Mob.destX,
 * destY) to the end tile (destZ, startX), evenly from moveStartCycle to moveEndCycle, turned the
 * way the move faces.
 */
final class MoveHandler {
	static final void handleDuringMove(int guard, Mob mob) {
		// Centres the mob in its tiles: for 1, tile 10 gives 10*512+256 = 5376.
		int centre = mob.getHeight(-12840) * 256;
		int startX = mob.destX * 512 + centre;
		int startZ = mob.destY * 512 + centre;
		int endX = mob.destZ * 512 + centre;
		int endZ = mob.startX * 512 + centre;
		int duration = mob.moveEndCycle - mob.moveStartCycle;
		int elapsed = TimeSource.defaultValue - mob.moveStartCycle;
		// A zero or negative duration, or a move already over, snaps to the end tile without
		// dividing.
		if (duration <= 0 || elapsed >= duration) {
			mob.x = endX;
			mob.z = endZ;
		} else {
			mob.x = startX + (endX - startX) * elapsed / duration;
			mob.z = startZ + (endZ - startZ) * elapsed / duration;
		}
		if (mob.moveTarget != -1)
			mob.setTargetDirection(mob.moveTarget, -1);
		mob.stepDelay = 0;
	}
}
