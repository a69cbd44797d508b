/*
 * Measures the window that hosts the canvas, sizes and places the canvas inside it, and keeps two
 * shared scroll positions within their bounds. layoutCanvas measures the host container and
 * removes the frame's border. It then either hands the size to SceneLayout or centres a fixed-size
 * canvas, resizes the canvas and its graphics, positions the canvas and resets ClientCache.
 * clampScrollPosition pulls MinimapOffset.offset and FrameCounterHolder.frameCounter back into
 * range. Whenever it has to clamp, it also clears the IndexKey and ViewportType selection indices
 * to -1.
 */
import java.awt.Container;
import java.awt.Insets;
import java.io.IOException;

final class ClientIOException extends IOException {

	static int layoutCount;
	static int clampCount;
	static TileShapeBuilder[] tileShapeBuilders = new TileShapeBuilder[50];

	public static void clearCache(int i) {
		tileShapeBuilders = null;
		int unused = -73 / ((26 - i) / 48);
	}

	static final void layoutCanvas(int i) {
		layoutCount++;
		// The whole layout runs while holding the lock on client.class, so other code that locks
		// the same class never sees a half-updated set of sizes.
		synchronized (client.class) {
			// Nothing is measured or moved while a fullscreen frame exists.
			if (FullscreenSupport.fullscreenFrame == null) {
				Container container;
				// When a window frame exists it is measured in place of the applet.
				if (Camera.frame == null) {
					if (CacheManager.applet == null) {
						container = CacheManager.applet;
					} else {
						container = CacheManager.applet;
					}
				} else {
					container = Camera.frame;
				}
				FrameSize.width = container.getSize().width;
				FrameSize.height = container.getSize().height;
				// Insets are removed only for the frame. For example, an 800-wide frame with left
				// and right insets of 4 leaves 792.
				if (Camera.frame == container) {
					Insets insets = Camera.frame.getInsets();
					FrameSize.width -= insets.left + insets.right;
					FrameSize.height -= insets.bottom + insets.top;
				}
				// In launch mode 1 the canvas keeps its fixed size at y 0 and is centred
				// horizontally. A 1000-wide frame with a fixed width of 765 gives canvasX = (1000
				// - 765) / 2 = 117, using integer division.
				if (HslAdjustOperation.getLaunchMode(-15388) != 1) {
					SceneLayout.updateLayout(i + 1);
				} else {
					DefaultPlaneY.canvasWidth = FrameSize.fixedWidth;
					DefaultPlaneY.canvasHeight = FrameSize.fixedHeight;
					DualLinkNode.canvasY = 0;
					FrameSize.canvasX = (-FrameSize.fixedWidth + FrameSize.width) / 2;
				}
				if (LabelDefinition.currentEnvironment != DisplayListCache.imageCache && ~DefaultPlaneY.canvasWidth > -1025) {
					int height = DefaultPlaneY.canvasHeight;
				}
				CanvasHolder.canvas.setSize(DefaultPlaneY.canvasWidth, DefaultPlaneY.canvasHeight);
				// When showBounds is set, the canvas is repainted instead of resizing the
				// graphics.
				if (GraphicsHolder.graphics != null) {
					if (!DebugView.showBounds) {
						GraphicsHolder.graphics.resize(CanvasHolder.canvas, DefaultPlaneY.canvasWidth,
								DefaultPlaneY.canvasHeight);
					} else {
						SpriteCacheTimerState.paintCanvas(CanvasHolder.canvas, (byte) 123);
					}
				}
				// A frame's coordinates include its border, so the canvas is shifted by the left
				// and top insets.
				if (Camera.frame != container) {
					CanvasHolder.canvas.setLocation(FrameSize.canvasX, DualLinkNode.canvasY);
				} else {
					Insets insets = Camera.frame.getInsets();
					CanvasHolder.canvas.setLocation(FrameSize.canvasX + insets.left,
							insets.top + DualLinkNode.canvasY);
				}
				if (TileEntry.activeIndex != i) {
					PlayerMenuBuilder.refreshView(66, true);
				}
				ClientCache.resetCache(-32479);
			}
		}
	}

	/**
	 * The selection indices are cleared after any clamp, so a selection never points at a position
	 * that has moved.
	 */
	static final void clampScrollPosition(int i) {
		if (MinimapOffset.offset < 0) {
			MinimapOffset.offset = 0;
			IndexKey.lastIndex = -1;
			ViewportType.selectedIndex = -1;
		}
		clampCount++;
		// ~a < ~b means a > b. An offset above DisplayConfig.minOffset is lowered to it, so a
		// bound of 100 turns 120 into 100.
		if (~MinimapOffset.offset < ~DisplayConfig.minOffset) {
			ViewportType.selectedIndex = -1;
			MinimapOffset.offset = DisplayConfig.minOffset;
			IndexKey.lastIndex = -1;
		}
		int unused = 58 % ((80 - i) / 32);
		if (FrameCounterHolder.frameCounter < 0) {
			FrameCounterHolder.frameCounter = 0;
			IndexKey.lastIndex = -1;
			ViewportType.selectedIndex = -1;
		}
		// frameCounter is held within 0 to DisplayConfig.maxOffset in the same way.
		if (DisplayConfig.maxOffset < FrameCounterHolder.frameCounter) {
			ViewportType.selectedIndex = -1;
			IndexKey.lastIndex = -1;
			FrameCounterHolder.frameCounter = DisplayConfig.maxOffset;
		}
	}

	ClientIOException(String string) {
		super(string);
	}
}
