/*
 * Puts a frame into exclusive full-screen on a graphics device that supports it, and later
 * restores the display mode that was in effect before. The constructor picks the device.
 * setFullScreenMode saves the current mode, makes the frame the full-screen window and sets the
 * requested mode. restoreDisplayMode sets the saved mode back and releases the window, so it only
 * restores a mode after setFullScreenMode has run. listDisplayModes reports the device's modes as
 * a flat int array.
 */
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Field;

public final class FullScreenManager {
	/**
	 * Mode saved by setFullScreenMode; null means restoreDisplayMode has nothing to put back.
	 */
	private DisplayMode displayMode;
	private GraphicsDevice graphicsDevice;

	// Temporarily clears the Win32 device's "valid" flag while switching the full-screen window.
	private final void setFullScreenSafely(byte code, Frame frame) {
		// True only when this call cleared the flag itself, so the flag is set back only in that
		// case.
		boolean wasValid = false;
		// Any other code does nothing, not even the window switch.
		if (code == 29) {
			// Any reflection failure, such as the class being absent, is swallowed. wasValid then
			// stays false and the flag is never touched.
			try {
				Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("valid");
				field.setAccessible(true);
				boolean validFlag = (Boolean) field.get(graphicsDevice);
				if (validFlag) {
					field.set(graphicsDevice, Boolean.FALSE);
					wasValid = true;
				}
			} catch (Throwable e) {
			}
			try {
				graphicsDevice.setFullScreenWindow(frame);
			} catch (RuntimeException failure) {
				// The flag is set back before rethrowing, so a failed switch does not leave the
				// device marked invalid.
				if (wasValid) {
					try {
						Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("valid");
						field.setAccessible(true);
						field.set(graphicsDevice, Boolean.TRUE);
					} catch (Throwable e) {
					}
				}
				throw failure;
			}

			if (wasValid) {
				try {
					Field field = Class.forName("sun.awt.Win32GraphicsDevice").getDeclaredField("valid");
					field.setAccessible(true);
					field.set(graphicsDevice, Boolean.TRUE);
				} catch (Throwable e) {
				}
			}
		}
	}

	public final void setFullScreenMode(Frame frame, int width, int height, int bitDepth, int refreshRate) {
		this.displayMode = this.graphicsDevice.getDisplayMode();
		if (this.displayMode == null) {
			throw new NullPointerException();
		} else {
			frame.setUndecorated(true);
			frame.enableInputMethods(false);
			this.setFullScreenSafely((byte) 29, frame);
			// ~refreshRate == -1 holds only when refreshRate is 0. That picks the rate of a mode
			// with matching width, height and bit depth that is closest to the current rate, or
			// keeps the current rate if nothing matches. Ties keep the earlier mode. Example: with
			// current 60 and candidates 75 then 59, the result is 59.
			if (~refreshRate == -1) {
				int currentRefresh = this.displayMode.getRefreshRate();
				DisplayMode[] modes = this.graphicsDevice.getDisplayModes();
				boolean found = false;
				int index = 0;
				while (true) {
					if (modes.length <= index) {
						if (!found) {
							refreshRate = currentRefresh;
						}
						break;
					}
					if (width == modes[index].getWidth() && height == modes[index].getHeight() && modes[index].getBitDepth() == bitDepth) {
						int candidateRate = modes[index].getRefreshRate();
						if (!found || Math.abs(candidateRate + -currentRefresh) < Math.abs(refreshRate - currentRefresh)) {
							refreshRate = candidateRate;
							found = true;
						}
					}
					index++;
				}
			}

			this.graphicsDevice.setDisplayMode(new DisplayMode(width, height, bitDepth, refreshRate));
		}
	}

	public final int[] listDisplayModes() {
		DisplayMode[] modes = this.graphicsDevice.getDisplayModes();
		// Only the low five bits of an int shift count are used, and every shift here reduces to
		// 2. Mode i therefore fills slots 4i to 4i+3 with width, height, bit depth and refresh
		// rate, so three modes give 12 ints.
		int[] result = new int[modes.length << -2135977182];
		for (int i = 0; i < modes.length; i++) {
			result[i << -1381231454] = modes[i].getWidth();
			result[1 + (i << 1313908162)] = modes[i].getHeight();
			result[(i << -1056426014) - -2] = modes[i].getBitDepth();
			result[3 + (i << -1569305278)] = modes[i].getRefreshRate();
		}
		return result;
	}

	public final void restoreDisplayMode() {
		if (this.displayMode != null) {
			this.graphicsDevice.setDisplayMode(this.displayMode);
			// On mismatch this throws before displayMode is nulled and before the window is
			// released, so a later call can try again.
			if (!this.graphicsDevice.getDisplayMode().equals(this.displayMode)) {
				throw new RuntimeException("Did not return to correct resolution!");
			}
			this.displayMode = null;
		}
		this.setFullScreenSafely((byte) 29, null);
	}

	public FullScreenManager() throws Exception {
		GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		this.graphicsDevice = environment.getDefaultScreenDevice();
		// Falls back to the first non-null screen device that supports full-screen, and throws if
		// there is none.
		if (!this.graphicsDevice.isFullScreenSupported()) {
			GraphicsDevice[] devices = environment.getScreenDevices();
			GraphicsDevice[] copy = devices;
			GraphicsDevice device;
			for (int index = 0; copy.length > index; index++) {
				device = copy[index];
				if (device != null && device.isFullScreenSupported()) {
					this.graphicsDevice = device;
					return;
				}
			}
			throw new Exception();
		}
	}
}
