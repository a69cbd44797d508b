/**
 * Sizes and centres the canvas within the frame according to a screen mode, and stores count sums
 * into a shared grid of cells.
 */
final class SceneLayout {
	static int tileSetCount;
	static int layoutCount;
	static Cache2 cache;
	static String name = null;

	static {
		cache = new Cache2(56, 18);
	}

	/**
	 * Writes only when key is 600; any other key leaves the cell and the counter unchanged.
	 */
	static final void setSceneTile(int key, int x, CountSums countSums, int y) {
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

	/**
	 * The argument is only a fallback mode, used when no preferences are loaded. In mode 2, a
	 * 1000x700 frame gives an 800x600 canvas at canvasX 100. In mode 1, a 1280-wide frame gives
	 * width 1024 and canvasX 128.
	 */
	static final void updateLayout(int i) {
		layoutCount++;
		int mode = i;
		if (StartupLoader.preferences != null) {
			mode = StartupLoader.preferences.screenMode
					.getValue((byte) 43);
		}
		// mode 2 caps the view at 800x600, mode 1 at 1024x768, any other mode uses the full size
		if (mode == 2) {
			int width = FrameSize.width > 800 ? 800
					: FrameSize.width;
			int height = ~FrameSize.height < -601 ? 600
					: FrameSize.height;
			DefaultPlaneY.canvasWidth = width;
			FrameSize.canvasX = (FrameSize.width - width) / 2;
			DualLinkNode.canvasY = 0;
			DefaultPlaneY.canvasHeight = height;
		} else if (~mode != -2) {
			DefaultPlaneY.canvasHeight = FrameSize.height;
			FrameSize.canvasX = 0;
			DualLinkNode.canvasY = 0;
			DefaultPlaneY.canvasWidth = FrameSize.width;
		} else {
			int width = ~FrameSize.width >= -1025 ? FrameSize.width
					: 1024;
			DefaultPlaneY.canvasWidth = width;
			FrameSize.canvasX = (-width + FrameSize.width) / 2;
			int height = FrameSize.height > 768 ? 768
					: FrameSize.height;
			DefaultPlaneY.canvasHeight = height;
			DualLinkNode.canvasY = 0;
		}
	}
}
