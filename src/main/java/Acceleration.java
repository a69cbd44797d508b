import java.awt.Frame;

/**
 * Makes the frame of full screen (CircularBounds.updateCanvasLayout): a frame without borders that
 * the screen device shows at width by height. A bit depth of 0 takes the deepest one the screen
 * offers at that size, and a refresh rate of 0 the one nearest the screen's own. Gives null when
 * there is no full screen device or it will not take the size.
 */
final class Acceleration {

	static final Frame createFrame(int refreshRate, int guard, int width, int bitDepth, FullScreenManager manager, int height) {
		if (manager == null || width <= 0 || height <= 0)
			return null;
		try {
			if (bitDepth == 0) {
				int[] modes = manager.listDisplayModes();
				// The list holds four ints per mode, width, height and bit depth first; i + 3
				// keeps a short last group from being read.
				for (int i = 0; i + 3 < modes.length; i += 4) {
					if (modes[i] == width && modes[i + 1] == height && modes[i + 2] > bitDepth)
						bitDepth = modes[i + 2];
				}
				// No mode has this size, so the screen cannot take it and the result is null.
				if (bitDepth == 0)
					return null;
			}
			Frame frame = new Frame();
			frame.setResizable(false);
			manager.setFullScreenMode(frame, width, height, bitDepth, refreshRate);
			return frame;
		} catch (Throwable throwable) {
			return null;
		}
	}

	/**
	 * How much of the remaining turn, per thousand, the camera takes each step
	 * (CameraController.updateCamera): no packet sets it, so the camera turns the whole way at once.
	 */
	static int rate = 1000;
}
