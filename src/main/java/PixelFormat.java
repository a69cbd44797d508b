/**
 * A texture pixel format. The shared instances are compared by identity (PixelFormats.toGlFormat);
 * each knows how many channels a pixel has.
 */
final class PixelFormat {
	int channelCount;
	/** Bytes of a pixel in a device texture's rows: a byte per channel. */
	int bytesPerPixel;

	PixelFormat(int channelCount) {
		this.channelCount = channelCount;
		this.bytesPerPixel = channelCount;
	}
}
