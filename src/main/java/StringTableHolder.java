/**
 * The values of the client string variables, by id; made at startup (StartupLoader).
 */
final class StringTableHolder {
	/**
	 * Null until startup makes the table. The index is the string variable id.
	 */
	static String[] strings;
}
