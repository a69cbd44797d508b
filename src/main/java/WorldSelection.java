/**
 * Whether the "autoworld" command may switch worlds (ModelCacheEntry.settings). Nothing turns it
 * on yet.
 */
final class WorldSelection {
	/**
	 * Starts false; the command switches worlds only while this is true.
	 */
	boolean enabled;
}
