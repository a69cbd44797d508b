/**
 * The colour (0xRRGGBB) of the bar drawn under the right-click menu's row the pointer is over,
 * behind the text; PlaneOverlapTest.flashAlpha makes it see-through (ScaledGlTexture
 * .drawMinimapMarkers).
 */
final class OutgoingMessage {
	/**
	 * Packed 0xRRGGBB; the alpha comes separately, from flashAlpha.
	 */
	static int stateFlag;
}
