/**
 * A mob whose forced move has not started yet waits on its start tile (Mob.destX, destY), turned
 * the way the move faces.
 */
final class MoveStartHandler {
	static final void handleBeforeMove(int guard, Mob mob) {
		// The same centring as during the move, so the mob does not jump when the move starts.
		int centre = mob.getHeight(-12840) * 256;
		mob.x = mob.destX * 512 + centre;
		mob.z = mob.destY * 512 + centre;
		if (mob.moveTarget != -1)
			mob.setTargetDirection(mob.moveTarget, -1);
	}
}
