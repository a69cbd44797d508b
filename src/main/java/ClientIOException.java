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
		synchronized (Client.clientLock) {
			if (FrameHolder.frame == null) {
				Container container;
				if (Camera.frame == null) {
					if (CacheManager.applet == null) {
						container = CacheManager.applet;
					} else {
						container = CacheManager.applet;
					}
				} else {
					container = Camera.frame;
				}
				IntArrayResource.resetMarker = container.getSize().width;
				GlobalStateSub.windowHeight = container.getSize().height;
				if (Camera.frame == container) {
					Insets insets = Camera.frame.getInsets();
					IntArrayResource.resetMarker -= insets.left + insets.right;
					GlobalStateSub.windowHeight -= insets.bottom + insets.top;
				}
				if (LaunchHolder.getLaunchMode(-15388) != 1) {
					SceneLayout.updateLayout(i + 1);
				} else {
					DefaultPlaneY.canvasWidth = TextRenderer.fixedWidth;
					DefaultPlaneY.canvasHeight = DefaultRegionMaps.defaultHeight;
					DualLinkNode.canvasY = 0;
					LayoutOffsets.offsetX = (-TextRenderer.fixedWidth + IntArrayResource.resetMarker) / 2;
				}
				if (DisplayListCache.cacheModeA != LabelDefinition.cacheModeB && ~DefaultPlaneY.canvasWidth > -1025) {
					int height = DefaultPlaneY.canvasHeight;
				}
				CanvasHolder.canvas.setSize(DefaultPlaneY.canvasWidth, DefaultPlaneY.canvasHeight);
				if (GraphicsStateHandler.graphics != null) {
					if (!RenderFlags.useAltRender) {
						GraphicsStateHandler.graphics.resize(CanvasHolder.canvas, DefaultPlaneY.canvasWidth,
								DefaultPlaneY.canvasHeight);
					} else {
						TimerStateSub.paintCanvas(CanvasHolder.canvas, (byte) 123);
					}
				}
				if (Camera.frame != container) {
					CanvasHolder.canvas.setLocation(LayoutOffsets.offsetX, DualLinkNode.canvasY);
				} else {
					Insets insets = Camera.frame.getInsets();
					CanvasHolder.canvas.setLocation(LayoutOffsets.offsetX + insets.left,
							insets.top + DualLinkNode.canvasY);
				}
				if (IndexHolder.activeIndex != i) {
					ViewRefresher.refreshView(66, true);
				}
				SceneObjectBase.flushScene(-32479);
			}
		}
	}

	static final void clampScrollPosition(int i) {
		if (MinimapOffset.offset < 0) {
			MinimapOffset.offset = 0;
			IndexKey.lastIndex = -1;
			ViewportType.selectedIndex = -1;
		}
		clampCount++;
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
