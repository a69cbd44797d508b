import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** SceneLayout.updateLayout sizes and centres the game canvas in the window. */
class WindowLayoutTest {
	/**
	 * These are read when JUnit makes the instance for each test, so restore puts back the values
	 * from before it.
	 */
	private final StateOwner savedPreferences = StartupLoader.preferences;
	private final int savedWidth = FrameSize.width, savedHeight = FrameSize.height;

	@AfterEach
	void restore() {
		StartupLoader.preferences = savedPreferences;
		FrameSize.width = savedWidth;
		FrameSize.height = savedHeight;
	}

	private static int[] layout(int mode, int width, int height) {
		StartupLoader.preferences = null; // no stored screen mode: the argument decides
		FrameSize.width = width;
		FrameSize.height = height;
		SceneLayout.updateLayout(mode);
		// The array holds canvas width, canvas height, canvas x and canvas y, in that order.
		return new int[] { DefaultPlaneY.canvasWidth, DefaultPlaneY.canvasHeight, FrameSize.canvasX, DualLinkNode.canvasY };
	}

	@Test
	void modeTwoCapsAt800By600Centred() {
		// x = (1280 - 800) / 2 = 240.
		assertArrayEquals(new int[] { 800, 600, 240, 0 }, layout(2, 1280, 1024));
	}

	@Test
	void modeOneCapsAt1024By768AndOtherModesFillTheWindow() {
		// x = (1280 - 1024) / 2 = 128.
		assertArrayEquals(new int[] { 1024, 768, 128, 0 }, layout(1, 1280, 1024));
		// A window smaller than the cap is filled with no offset, in either capped mode.
		assertArrayEquals(new int[] { 700, 500, 0, 0 }, layout(1, 700, 500));
		assertArrayEquals(new int[] { 700, 500, 0, 0 }, layout(2, 700, 500));
		// Mode 0 has no cap, so the canvas takes the whole window.
		assertArrayEquals(new int[] { 1280, 1024, 0, 0 }, layout(0, 1280, 1024));
	}
}
