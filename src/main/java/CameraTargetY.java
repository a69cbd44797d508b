/** The camera target's height (see CameraRotation.targetX). */
final class CameraTargetY {
	/**
	 * Set alongside targetX and targetZ, which place the target.
	 */
	static int targetY;
}
