/**
 * Whether the scene is drawn in two passes, each from its own view (perspectiveMode; nothing
 * turns it on yet, so the scene menu takes the flat path), and whether a scene menu is being
 * picked (drawFlag, set around the picking in ResourceSub32Sub11.addSceneMenuOptions).
 */
final class TwoPassScene {
	static boolean perspectiveMode;
	static boolean drawFlag;

	/** Every caller passes a guard below 0. */
	static final void setDrawFlag(boolean on, byte guard) {
		// The guard is ignored, and the flag is set whatever value it has.
		drawFlag = on;
	}
}
