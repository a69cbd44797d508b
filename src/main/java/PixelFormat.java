/**
 * A texture pixel format. The shared instances are compared by identity (PixelFormats.toGlFormat);
 * each knows how many channels a pixel has.
 */
final class PixelFormat {
	/** A cache FlatValueOp.clearStaticCaches releases with the sprite groups. */
	static Cache cache;

	int channelCount;
	/** Bytes of a pixel in a device texture's rows: a byte per channel. */
	int bytesPerPixel;

	PixelFormat(int channelCount) {
		this.channelCount = channelCount;
		// One byte per channel: a four-channel format takes 4 bytes a pixel.
		this.bytesPerPixel = channelCount;
	}

	/**
	 * As a holder: drops the mouse events of this tick that nothing has taken, once the developer
	 * console has had the tick's input (TextInputState.processKeyboardInput passes false).
	 */
	static final void flush(boolean guard) {
		// With no mouse installed there is nothing to drop.
		if (MouseInput.mouse == null)
			return;
		// Polls until the queue is empty, throwing away each event it takes.
		while (MouseInput.mouse.pollEvent(-7049) != null) {
		}
	}

	/**
	 * Drops the input of this tick that nothing has taken (as flush), so that nothing pressed
	 * before the login screen came back acts on it (BufferedResourceRequest.reloadScene passes false).
	 */
	static final void reset(boolean guard) {
		flush(guard);
	}
}
