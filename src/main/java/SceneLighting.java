/**
 * The camera position the server sets, the fog state the toolkit draws with, and their resets.
 */
final class SceneLighting {
	/** The colour treatment passed to the toolkit each frame (PacketHandler.renderFrame), or null. */
	static ColorSettings fogState;
	/**
	 * While set, the camera goes where the server sends it (NpcNode.moveCamera: CameraState.targetX
	 * and the holders beside it) instead of following the player.
	 */
	static boolean cameraLocked;

	/** Gives the camera back to the player. Every caller passes 22447. */
	static final void resetCamera(int guard) {
		// The camera unlocks first; the next two lines zero the values left from the locked
		// camera. guard is not read.
		cameraLocked = false;
		PositionSpeed.unusedCounterD = 0;
		SmoothingState.smoothFactor = 0;
	}

	/** The scene's debug level (ImageCache.w2DebugLevel), as RegionLoader set it before a build. */
	static int level;

	/**
	 * Only stores the level; nothing is rebuilt here.
	 */
	static final void setLevel(int level) {
		SceneLighting.level = level;
	}

	/*
	 * Run once a map's grounds are built with water detail on (TerrainBuilder.buildTiles). What the
	 * step did to the scene's lighting is not known, so it does nothing.
	 */
	static final void reset() {
	}
}
