/**
 * A text the server shows over a tile of the scene (SceneOpcodes.handleSceneOpcode) for a number
 * of cycles; the texts wait in texts for the scene to draw them.
 */
final class SceneText extends Resource {
	static DoublyLinkedList texts = new DoublyLinkedList();
	int id;
	int value;
	int plane;
	int x;
	int y;
	/** The cycle the text goes away at. */
	int endCycle;
	String text;

	/** Shows text over tile (plane, x, y) for duration cycles. Callers pass -100. */
	static final void addText(int id, int value, int plane, int duration, byte guard, int y, String text, int x) {
		SceneText entry = new SceneText();
		entry.id = id;
		entry.value = value;
		entry.plane = plane;
		entry.x = x;
		entry.y = y;
		// An absolute cycle: shown at cycle 1000 for 50 cycles, it ends at 1050.
		entry.endCycle = TimeSource.defaultValue + duration;
		entry.text = text;
		// Newest first; a second text on the same tile is added beside the first, not merged with
		// it.
		texts.addFirst(entry, -37);
	}
}
