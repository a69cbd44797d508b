/**
 * A mob in the middle of its forced move (Mob.queuedSteps) slides in a straight line from the
 * start to the end, evenly from moveStartCycle to moveEndCycle, turned the way the move faces.
 */
final class MoveHandler {
	static final void handleDuringMove(int guard, Mob mob) {
		int[] steps = mob.queuedSteps;
		if (steps != null) {
			int duration = mob.moveEndCycle - mob.moveStartCycle;
			int elapsed = TimeSource.defaultValue - mob.moveStartCycle;
			if (duration <= 0 || elapsed >= duration) {
				mob.x = steps[2];
				mob.z = steps[3];
			} else {
				mob.x = steps[0] + (steps[2] - steps[0]) * elapsed / duration;
				mob.z = steps[1] + (steps[3] - steps[1]) * elapsed / duration;
			}
		}
		if (mob.moveTarget != -1)
			mob.setTargetDirection(mob.moveTarget, -1);
		mob.stepDelay = 0;
	}
}
