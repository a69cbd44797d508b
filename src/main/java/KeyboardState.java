/** The keyboard the client reads key events from, once its component has one attached. */
final class KeyboardState {
	/**
	 * Null until a component's keyboard is attached.
	 */
	static Keyboard keyHandler;
}
