/**
 * The cursor of the scene menu's examine entries (opcodes 1003 and 1012), -1 for the default.
 */
final class ExamineCursor {
	/**
	 * Static, so the choice holds across menu rebuilds until set again.
	 */
	static int menuPriority = -1;
}
