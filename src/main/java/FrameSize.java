/**
 * The layout of the canvas in its container (ClientIOException.layoutCanvas,
 * CircularBounds.updateCanvasLayout, SceneLayout.updateLayout): the size of the area it is laid
 * out in, the left edge it is placed at (DualLinkNode.canvasY is the top), the size of the fixed
 * mode, and the height full screen was entered with (RecordLoader.missCount is the width).
 */
final class FrameSize {
	static int width;
	static int height;
	static int canvasX;
	/**
	 * Not final: these start the fixed mode at 765 by 503, and assignment can change them.
	 */
	static int fixedWidth = 765;
	static int fixedHeight = 503;
	/**
	 * Zero until full screen is first entered.
	 */
	static int fullScreenHeight;
}
