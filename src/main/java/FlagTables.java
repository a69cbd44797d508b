/**
 * The settings the server gave to single slots of components (ImageFormatFlags), keyed by the
 * component's hash << 32 plus the slot; a slot without an entry uses its component's own settings.
 */
final class FlagTables {
	/**
	 * Putting the hash above bit 32 keeps each slot's key apart from every other component's.
	 */
	static TrigTable flagTable = new TrigTable(512);
}
