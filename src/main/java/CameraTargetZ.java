/** The camera target's z in fine units (see CameraRotation.targetX). */
final class CameraTargetZ {
	/**
	 * Fine units, as targetX; x and z together place the target.
	 */
	static int targetZ;
}
