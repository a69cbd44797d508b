/**
 * A texture pixel format. The shared instances are compared by identity (PixelFormats.toGlFormat);
 * each knows how many channels a pixel has.
 */
final class PixelFormat {
	int channelCount;

	PixelFormat(int channelCount) {
		this.channelCount = channelCount;
	}
}
