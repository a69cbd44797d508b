import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggPage;
import jagtheora.ogg.OggShowState;
import jagtheora.ogg.OggStreamState;

/**
 * A video played from the cache (a channel's VideoStream, TvChannel.play): file 0 of its group,
 * an Ogg file whose first logical stream is Theora. prepare takes the file in once its group has
 * arrived (OggShowState); decode reads its pages into the stream's packets (OggStreamState) and
 * hands them to TheoraDecoder: the three headers, then as many frames as have fallen due since the
 * first one at the frame rate the headers give. It has played to its end once the file's last
 * packet is decoded, or when the group is not in the archive. Its frames carry no sound (a video
 * with a Vorbis track would hand its samples out with them).
 */
final class OggVideoStream extends VideoStream {
	private final FileSystem archive;
	private final int group;
	private boolean taken;
	private final OggShowState pages = new OggShowState();
	private final OggPage page = new OggPage();
	private final OggPacket packet = new OggPacket();
	private OggStreamState stream;
	/** The picture's decoder, null until the stream's first page is read. */
	TheoraDecoder decoder;
	/** The frames decoded, and when the first of them was. */
	int frames;
	private long firstFrameTime;
	private TvFrame frame;
	private boolean ended;
	private boolean active = true;

	OggVideoStream(FileSystem archive, int group) {
		this.archive = archive;
		this.group = group;
	}

	@Override
	final boolean isReady(int guard) {
		// Ready means finished: true once the video has played out or its group cannot be had.
		return ended;
	}

	@Override
	final void prepare(int guard) {
		if (taken || ended) {
			return;
		}
		// Null while the group is still arriving; the next prepare call tries again.
		byte[] data = archive.getFile(group, -18047, 0);
		if (data != null) {
			pages.write(data, 0, data.length);
			taken = true;
		} else if (archive.getGroupCount(true) > 0 && archive.getFileCount(group, (byte) 0) == 0) {
			ended = true;
		}
	}

	@Override
	final void decode(byte guard) throws Exception {
		if (!active || !taken || ended) {
			return;
		}
		long now = Clock.now(false);
		// Decoding goes on until the headers are in and the frames catch up. At 25 fps, 2000 ms
		// after the first frame, 1 + 50 = 51 frames are due.
		while (decoder == null || !decoder.isReady(118) || frames < 1 + (now - firstFrameTime) * decoder.getFrameRate((byte) -100) / 1000.0F) {
			if (!nextPacket()) {
				ended = true;
				return;
			}
			// When nextPacket returns true a stream exists, and with it the decoder, so decoder is
			// not null here.
			decoder.decodePacket(packet, 100);
			if (decoder.isReady(118)) {
				// The first decoded frame fixes the time the schedule counts from, and the TvFrame
				// is made once.
				if (frames++ == 0) {
					firstFrameTime = now;
					frame = new TvFrame();
				}
			}
		}
	}

	/**
	 * The next packet of the video's stream; false once the file has none left. Its stream is the
	 * one the first page begins; pages of other streams are passed over, and so is a hole.
	 */
	private final boolean nextPacket() {
		while (true) {
			if (stream != null) {
				int result = stream.packetOut(packet);
				if (result == 1) {
					return true;
				}
				if (result < 0) {
					// A negative result marks a hole in the stream; the loop asks for the next
					// packet.
					continue;
				}
			}
			int result = pages.pageOut(page);
			if (result == 0) {
				// A result of 0 means the whole file is used up.
				return false;
			}
			if (result < 0) {
				continue;
			}
			if (stream == null) {
				if (!page.isBOS()) {
					// Pages before the first beginning-of-stream page are passed over.
					continue;
				}
				stream = new OggStreamState(page.getSerialNumber());
				decoder = new TheoraDecoder(stream);
			}
			stream.pageIn(page);
		}
	}

	@Override
	final TvFrame takeFrame(boolean guard) {
		return frame;
	}

	/** Stopping the video (ResourceCache3.releaseHandle) also releases its decoder. */
	@Override
	final void setActive(boolean active) {
		this.active = active;
		if (decoder != null) {
			decoder.setActive(active);
			if (!active) {
				decoder.decodeFrame(-1);
			}
		}
	}
}
