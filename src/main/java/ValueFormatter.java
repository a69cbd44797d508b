/**
 * Gives the text that a quick-chat phrase shows for one of its dynamic values: the value (an
 * item, an enum key and so on) formatted as the parameter type says. SelectionState calls it
 * while building a phrase; TextLookup is the client's one.
 */
interface ValueFormatter {
	/**
	 * Implementations return the text for key in the form that type describes.
	 */
	String format(int[] ids, long key, ArgumentType type, int guard);
}
