/**
 * The camera position the server sets, the fog state the toolkit draws with, and their resets.
 */
final class SceneLighting {
	/** The colour treatment passed to the toolkit each frame (PacketHandler.renderFrame), or null. */
	static ColorSettings fogState;
	/** While set, the camera follows cameraX, cameraY and cameraHeight instead of the player. */
	static boolean cameraLocked;
	static int cameraX;
	static int cameraY;
	static int cameraHeight;
	static int cameraSpeed;
	static int cameraAcceleration;

	/** Gives the camera back to the player. Every caller passes 22447. */
	static final void resetCamera(int guard) {
		cameraLocked = false;
		cameraSpeed = 0;
		cameraAcceleration = 0;
	}
}
