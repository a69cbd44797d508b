/**
 * Starts the sound of an animation sequence's frame for an entity, and holds archive 23 (the
 * world map), the scene state managers and the occluder registry.
 */
final class AnimationUtils {
	static FileSystem archive23;
	/** The scene's entities under the pointer this frame, which the scene menu reads; nothing makes another. */
	static SceneStateManager sceneStateManager = new SceneStateManager(false);
	/** The occluders of the frame being drawn (SceneTile2.renderScene), which none retains. */
	static SceneStateManager occluderRegistry = new SceneStateManager(false);
	static StateHandler configEntry;

	/**
	 * Called when an entity starts (or restarts) a sequence at frame: plays the sound effect the
	 * sequence gives that frame, if it has one.
	 */
	static final void startSequence(Mob entity, ErrorWrapper sequence, int guard, int frame) {
		// A wrong guard, or a missing entity or sequence, plays nothing and throws nothing.
		if (guard != -29701 || entity == null || sequence == null)
			return;
		// The sequence decides whether this frame has a sound; frame is passed on unchecked.
		Resource.playSoundEffect(frame, (byte) -128, sequence);
	}
}
