/**
 * The client variable definitions, loaded at startup (StartupLoader).
 */
final class SlotTableHolder {
	/**
	 * Null until startup has loaded the definitions.
	 */
	static SlotTable slotTable;
}
