/**
 * As a holder: the plane the local player stands on, the ground height maps of the active scene
 * (one per plane), the list of spot animations and projectiles in the scene, and the packet type
 * that updates the scene. As an instance: a state that ToolkitSetting and ClientState keep, made
 * with a flag.
 */
final class SceneState {
	static int currentPlane;
	static RegionScene[] scenes;
	/**
	 * SceneFrame walks this list every frame to draw the spot animations that have started.
	 */
	static DoublyLinkedList effects = new DoublyLinkedList();
	static int activeValue;
	/** The server packet with opcode 20 (a byte gives its length): a region update. */
	static Cache cache = new Cache(20, -1);

	boolean enabled;

	/**
	 * Rebuilds the loaded region so that changed graphics settings (a detail preset) take effect.
	 * Nothing happens before a scene has been built.
	 */
	static final void refresh(byte guard) {
		// Any guard but 22 also zeroes activeValue; 22 leaves it as it is.
		if (guard != 22)
			activeValue = 0;
		// scenes is null before the first build, so there is nothing to rebuild then.
		if (scenes != null)
			RegionLoader.reset(83);
	}

	SceneState(boolean enabled) {
		this.enabled = enabled;
	}
}
