/** The second of the three kinds ThreeLevelSetting.listTypes lists (DisplayListCache.findById), id 1. */
final class TypeHolder {
	/**
	 * Made once when the class loads, and id 1 matches its place in the list.
	 */
	static NamedType secondType = new NamedType(1);
}
