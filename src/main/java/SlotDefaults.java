/**
 * The third of the kinds SceneTile2.getDefaultSlots lists.
 */
final class SlotDefaults {
	/**
	 * Made once when the class loads; every reader shares this instance.
	 */
	static UnderlayDefinitionHolder defaultHolder = new UnderlayDefinitionHolder();
}
