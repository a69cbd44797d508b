/** A quick-chat parameter type whose value names an entry of a table of constants (TextLookup.format); its id and sizes are not known from the code, so it is not made yet. */
final class CategoryHolderF {
	static ArgumentType categoryType;
}
