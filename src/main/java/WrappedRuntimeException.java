/** A second quick-chat parameter type whose value is an item, shown by its name (TextLookup.format); its id and sizes are not known from the code, so it is not made yet. */
final class WrappedRuntimeException {
	/**
	 * Nothing in this class assigns it, so it holds null here.
	 */
	static ArgumentType objType;
}
