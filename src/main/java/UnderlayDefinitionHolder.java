/**
 * One of the three kinds SceneTile2.getDefaultSlots lists, in order: DepthFormats.defaultHolder,
 * SlotTable.defaultHolder and SlotDefaults.defaultHolder.
 */
final class UnderlayDefinitionHolder {
}
