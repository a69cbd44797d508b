/**
 * A mob whose forced move (Mob.queuedSteps) has not started yet waits at its start, turned the
 * way the move faces.
 */
final class MoveStartHandler {
	static final void handleBeforeMove(int guard, Mob mob) {
		if (mob.queuedSteps != null) {
			mob.x = mob.queuedSteps[0];
			mob.z = mob.queuedSteps[1];
		}
		if (mob.moveTarget != -1)
			mob.setTargetDirection(mob.moveTarget, -1);
	}
}
