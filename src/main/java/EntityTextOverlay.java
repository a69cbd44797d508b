/**
 * Writes a line of text at a point of the scene, in colour with a shadow in shadowColour: the
 * debug overlay render threads label the entities they draw with (StringSource.overlay).
 */
interface EntityTextOverlay {
	/**
	 * Called from render threads, so implementations cannot count on running on the client's own
	 * thread.
	 */
	void drawText(int colour, int x, int y, String text, int shadowColour, boolean shadow);
}
