/**
 * Picks the sequence a mob stands or moves with.
 */
final class MovementAnimator {
	/**
	 * Unless the server has set it (stanceOverride), the stance becomes the sequence of the step
	 * the mob took this cycle, or none while it stands; a new stance starts at its first frame.
	 */
	static final void updateMoveAnimation(boolean keep, int moved, int turn, Mob mob, int stepSequence) {
		// A stance set by the server is left untouched.
		if (mob.stanceOverride)
			return;
		int stance = moved != 0 ? stepSequence : -1;
		// Only a change restarts the sequence; an unchanged stance keeps its current frame from
		// cycle to cycle.
		if (stance != mob.targetId) {
			mob.targetId = stance;
			mob.stanceFrame = 0;
			mob.stanceNextFrame = 1;
			mob.stanceCycle = 0;
		}
	}

	/**
	 * The move a player's update deferred (Player.deferredMove, kept in movementState and
	 * pathStep) is taken now, with step type type (PlayerMovementTypes): it is no longer pending.
	 */
	static final void updateAnimationFrame(byte type, boolean taken, Player player) {
		// Passing false leaves the move pending.
		if (taken)
			player.deferredMove = false;
	}
}
