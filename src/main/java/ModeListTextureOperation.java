/** The display modes a full-screen device offers, as records of size, bit depth and refresh rate. */
final class ModeListTextureOperation {

	/**
	 * One RegionBounds per mode: widthHint and heightHint the size, offsetX the bit depth and
	 * offsetY the refresh rate. Without a device there are none.
	 */
	static final RegionBounds[] listDisplayModes(FullScreenManager device, int guard) {
		// Any guard but 19304 also gives an empty array, never null.
		if (device == null || guard != 19304)
			return new RegionBounds[0];
		int[] values = device.listDisplayModes();
		// Four ints per mode; a partial record at the end is dropped, so 10 values give 2 modes.
		RegionBounds[] modes = new RegionBounds[values.length >> 2];
		for (int i = 0; i < modes.length; i++) {
			RegionBounds mode = new RegionBounds();
			mode.widthHint = values[i << 2];
			mode.heightHint = values[(i << 2) + 1];
			mode.offsetX = values[(i << 2) + 2];
			mode.offsetY = values[(i << 2) + 3];
			modes[i] = mode;
		}
		return modes;
	}
}
