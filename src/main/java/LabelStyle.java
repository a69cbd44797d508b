/**
 * The colour (0xRRGGBB) of the text of the right-click menu's row the pointer is over;
 * SelectionState.secondaryColor is that of the other rows (ScaledGlTexture.drawMinimapMarkers).
 */
final class LabelStyle {
	static int primaryColor;
}
