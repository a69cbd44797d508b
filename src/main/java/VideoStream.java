/**
 * A video a channel plays (PendingLoad.handle; ProfiledTerrainBuilder.processPendingStreams steps
 * every channel once a cycle): its Ogg pages are taken in as they arrive (prepare), its packets
 * decoded one step at a time (decode; TheoraDecoder decodes the picture), and the frame decoded
 * last, with the sound that goes with it, handed out (takeFrame). The player that reads a video's
 * data is not in the code, so no channel is ever made; this is what a channel asks of it.
 */
abstract class VideoStream {

	/** Whether the video has played to its end; callers pass 118. */
	abstract boolean isReady(int guard);

	/** Takes in the data that has arrived since the last step; callers pass -66. */
	abstract void prepare(int guard);

	/** Decodes one step; callers pass 127. */
	abstract void decode(byte guard) throws Exception;

	/** The frame decoded last, or null before the first; callers pass false. */
	abstract TvFrame takeFrame(boolean guard);

	/** Pauses or resumes the video (ResourceCache3.releaseHandle stops it). */
	abstract void setActive(boolean active);
}
