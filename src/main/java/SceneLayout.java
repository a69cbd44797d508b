final class SceneLayout {
	static int tileSetCount;
	static int layoutCount;
	static Cache2 cache;
	static String name = null;

	static {
		cache = new Cache2(56, 18);
	}

	static final void setSceneTile(int key, int x, CountSums countSums, int y) {
		// Only key 600 stores the sums; any other key is ignored.
		if (key == 600) {
			FrameUtil.cells[x][y] = countSums;
			tileSetCount++;
		}
	}

	public static void clearStatics(byte i) {
		cache = null;
		if (i == 26) {
			name = null;
		}
	}

	static final void updateLayout(int i) {
		layoutCount++;
		int mode = i;
		if (StartupLoader.preferences != null) {
			// A stored screen-mode preference overrides the argument.
			mode = StartupLoader.preferences.screenMode
					.getValue(43);
		}
		// mode 2 caps the view at 800x600, mode 1 at 1024x768, any other mode uses the full size
		if (mode == 2) {
			int width = ClientFrame.resetMarker > 800 ? 800
					: ClientFrame.resetMarker;
			int height = ~ScreenState.screenHeight < -601 ? 600
					: ScreenState.screenHeight;
			DefaultPlaneY.canvasWidth = width;
			// The view is centred horizontally: a width of 1280 in mode 2 gives 800 wide at offset
			// 240.
			ViewOffsets.viewOffsetX = (ClientFrame.resetMarker - width) / 2;
			DualLinkNode.canvasY = 0;
			DefaultPlaneY.canvasHeight = height;
		} else if (~mode != -2) {
			DefaultPlaneY.canvasHeight = ScreenState.screenHeight;
			ViewOffsets.viewOffsetX = 0;
			DualLinkNode.canvasY = 0;
			DefaultPlaneY.canvasWidth = ClientFrame.resetMarker;
		} else {
			int width = ~ClientFrame.resetMarker >= -1025 ? ClientFrame.resetMarker
					: 1024;
			DefaultPlaneY.canvasWidth = width;
			ViewOffsets.viewOffsetX = (-width + ClientFrame.resetMarker) / 2;
			int height = ScreenState.screenHeight > 768 ? 768
					: ScreenState.screenHeight;
			DefaultPlaneY.canvasHeight = height;
			DualLinkNode.canvasY = 0;
		}
	}
}
