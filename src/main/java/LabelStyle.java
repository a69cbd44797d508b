/**
 * The colour (0xRRGGBB) of the text of the right-click menu's row the pointer is over;
 * SelectionState.secondaryColor is that of the other rows (ScaledGlTexture.drawMinimapMarkers).
 * Nothing sets them: the row under the pointer is yellow, the others and the title white.
 */
final class LabelStyle {
	/**
	 * In 0xRRGGBB, 0xffff00 is yellow: red and green full, blue zero.
	 */
	static int primaryColor = 0xffff00;
}
