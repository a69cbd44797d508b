/** What was built for the current texture mode; TextureLoader.setMode empties it when the mode changes. */
final class ModeHandler {
	/**
	 * Its entries belong to the current mode, so it must be emptied whenever the mode changes.
	 */
	static NodeCache modeQueue = new NodeCache(64);
}
