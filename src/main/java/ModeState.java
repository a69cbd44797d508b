/** The texture mode that TextureLoader.setMode last set. */
final class ModeState {
	/**
	 * 0 until TextureLoader.setMode first sets it.
	 */
	static int currentMode;
}
