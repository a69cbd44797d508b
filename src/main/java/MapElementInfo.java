/** A map element placed on the world map: its type id (a LocationDefinition) and whether the pointer is over it. */
final class MapElementInfo {
	/**
	 * A type id, so several placed elements may share the same id.
	 */
	int id;
	boolean hovered;
}
