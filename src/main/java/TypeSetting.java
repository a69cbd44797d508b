/** The first of the three kinds ThreeLevelSetting.listTypes lists (DisplayListCache.findById), id 0. */
final class TypeSetting {
	/**
	 * Made once when the class loads, and id 0 matches its place in the list.
	 */
	static NamedType firstType = new NamedType(0);
}
