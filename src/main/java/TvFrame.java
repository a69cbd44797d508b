/** A decoded frame of a video (VideoStream.takeFrame): the stream of its sound, if it has any. */
final class TvFrame {
	BufferQueueStream sound;

	/** The sound that plays with the video from this frame on, or null; callers pass -87. */
	final BufferQueueStream getSample(int guard) {
		// Null for a frame without sound, so callers must check for it.
		return sound;
	}
}
