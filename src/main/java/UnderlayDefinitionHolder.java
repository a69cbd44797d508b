/**
 * One of the three kinds SceneTile2.getDefaultSlots lists, in order: DepthFormats.defaultHolder,
 * SlotTable.defaultHolder and SlotDefaults.defaultHolder.
 */
final class UnderlayDefinitionHolder {
	/* The id IntMath.findById looks the kind up by; nothing in the tree assigns one yet. */
	int id;
}
