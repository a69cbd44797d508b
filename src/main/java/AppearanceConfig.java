/**
 * The layout of a player's appearance, from the configuration that startup reads: for each worn
 * slot, 1 when the appearance block leaves it out, 0 when the item in it may be customised
 * (StreamHelper.readCustomization) and other values for a slot sent plainly.
 */
final class AppearanceConfig {
	static AppearanceConfig layout;
	/**
	 * One flag per worn slot, indexed by the slot's number.
	 */
	int[] slotFlags;
}
