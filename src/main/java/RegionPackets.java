/**
 * Component changes that the interface scripts pick up: a component's colour.
 */
final class RegionPackets {
	/** Records colour and value for the component componentHash. Every caller passes 124. */
	static final void setComponentColour(int value, int componentHash, int colour, byte guard) {
		TimedEntry entry = TimedEntry.lookup(-124, componentHash, 25);
		entry.markForRemoval(120);
		// The colour is stored in sceneX and the value in levelIndex, and readers must use the
		// same fields.
		entry.sceneX = colour;
		entry.levelIndex = value;
	}
}
