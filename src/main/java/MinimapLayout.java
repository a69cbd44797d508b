/**
 * The top of the open right-click menu on the canvas (ScaledGlTexture.drawMinimapMarkers);
 * PackedEntryList.unpackCalls is its left, ClientFlags.minimapWidth its width and
 * LocalPlayerHolder.minimapHeight its height. They are set where the menu is opened.
 */
final class MinimapLayout {
	/**
	 * Read together with its three partners as one rectangle; all four are set at the same place.
	 */
	static int minimapY;
}
