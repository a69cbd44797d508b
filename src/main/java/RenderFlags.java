/**
 * Flags of the scene's drawing.
 */
final class RenderFlags {
	/** Set back to 0 each time CameraController.updateCamera has moved the camera. */
	static int dirtyFlag;
	/** Whether a wall loc whose shadow setting is unset (-1) casts its wall shadow as if it were 1. */
	static boolean forceShadowDefault;

	/** How many times option 1 was sent for a player named in a command (IdleInputStream). */
	static int stepCount;
}
