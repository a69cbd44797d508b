/** Texture1D.markFlag under the name the option presets call it by. */
final class DisplayFlags {
	/**
	 * Passes value through unchanged to Texture1D.markFlag.
	 */
	static final void markFlag(int value) { Texture1D.markFlag(value); }
}
