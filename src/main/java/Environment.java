/**
 * A scene lighting as a whole. current is the one in use; a world reset (TileShapeBuilder) goes
 * back to defaults, and apply puts a lighting in place at once: the environment fade
 * (BufferQueueStream.updateGlobalFade) takes it as its target with no time left, so it snaps.
 */
final class Environment {
	static Environment current;
	static final Environment defaults = new Environment();
	final EnvironmentState state = new EnvironmentState();

	final void apply(int guard) {
		// Shares this lighting's state rather than a copy, so later changes to state show in the
		// fade's target.
		EnvironmentState.target = state;
		// Zero time left makes the fade reach its target at once.
		OverlayColorLookup.lastSelected = 0;
	}
}
