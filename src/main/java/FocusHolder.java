/**
 * The component that has the keyboard focus, or null; closing an interface takes it away.
 */
final class FocusHolder {
	/**
	 * Check for null before use, since closing an interface clears it.
	 */
	static ObjectDefinition focusedComponent;
}
