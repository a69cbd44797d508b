/** How many times a component's menu got the option of using the selected item or spell on it (MenuBuilder). */
final class MenuStats {
	/**
	 * Starts at 0 when the class loads.
	 */
	static int targetOptionCount;
}
