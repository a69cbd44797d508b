/**
 * The index in a player's worn slots of each equipment slot, from the appearance configuration
 * that startup reads; EquipmentModelBuilder.setEquipmentItem maps slots through it.
 */
final class SlotMapping {
	/**
	 * Indexed by equipment slot; each value is an index into the worn slots.
	 */
	static int[] slotIndices;
}
