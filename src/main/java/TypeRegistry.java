/** The third of the three kinds ThreeLevelSetting.listTypes lists (DisplayListCache.findById), id 2. */
final class TypeRegistry {
	/**
	 * Made once when the class loads, and id 2 matches its place in the list.
	 */
	static NamedType thirdType = new NamedType(2);
}
