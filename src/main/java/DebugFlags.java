/**
 * The "displayfps" console switch (also "fpson" and "fpsoff"): while set, the frame rate, memory
 * and traffic figures are drawn over the game.
 */
final class DebugFlags {
	/**
	 * False until a console switch sets it, so the overlay starts hidden.
	 */
	static boolean showFps;
}
