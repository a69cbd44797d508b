/**
 * The script hooks that run for the menu entry types 1001, 1006, 1007, 1010 and 1011
 * (HashDigest.dispatchByType): each a script id followed by its arguments, as
 * ScriptExecutor.runScript takes them, or null while the type has no script.
 */
final class HookTable {
	/**
	 * Element 0 is the script id, the rest its arguments; null means no hook.
	 */
	static Object[] type1001Script;
	static Object[] type1006Script;
	static Object[] type1007Script;
	static Object[] type1010Script;
	static Object[] type1011Script;
}
