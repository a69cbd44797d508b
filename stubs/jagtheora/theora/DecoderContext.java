package jagtheora.theora;

import jagtheora.ogg.OggPacket;

import java.util.Arrays;

/**
 * Stand-in for the host's Theora decoder (jagtheora): it reads no picture data. decodePacketIn
 * keeps count of the frames, as key frames and others, and sets the granule position of each
 * (the packet's own where it carries one); decodeFrame gives an empty (black) frame of the size
 * the headers gave. There is no post-processing, so its maximum level is 0.
 */
public final class DecoderContext {

	static final int TH_EFAULT = -1;
	static final int TH_EINVAL = -10;
	static final int TH_EBADPACKET = -24;
	static final int TH_DUPFRAME = 1;

	private final TheoraInfo info;
	private long frameIndex = -1L;
	private long keyFrameIndex;
	private int postProcessingLevel;

	public DecoderContext(TheoraInfo info, SetupInfo setup) {
		if (info == null || setup == null || setup.headersRead != 3)
			throw new IllegalStateException("Theora headers incomplete");
		this.info = info;
	}

	/** Takes in one frame packet: 0, TH_DUPFRAME for an empty packet, or a negative error code. */
	public int decodePacketIn(OggPacket packet, GranulePos granulePos) {
		if (packet == null || granulePos == null)
			return TH_EFAULT;
		byte[] data = packet.getData();
		if (data.length > 0 && (data[0] & 0x80) != 0)
			return TH_EBADPACKET;
		boolean duplicate = data.length == 0;
		boolean keyFrame = !duplicate && (data[0] & 0x40) == 0;
		frameIndex++;
		if (keyFrame)
			keyFrameIndex = frameIndex;
		int shift = info.keyFrameGranuleShift;
		int bias = info.granuleBias();
		long carried = packet.getGranulePos();
		if (carried >= 0L) {
			long iframe = carried >> shift;
			long pframe = carried - (iframe << shift);
			frameIndex = iframe + pframe - bias;
			keyFrameIndex = iframe - bias;
		}
		granulePos.value = (keyFrameIndex + bias << shift) + (frameIndex - keyFrameIndex);
		return duplicate ? TH_DUPFRAME : 0;
	}

	/** The index of the frame at granulePos, from 0; -1 before any frame. */
	public long granuleFrame(GranulePos granulePos) {
		long granule = granulePos.value;
		if (granule < 0L)
			return -1L;
		int shift = info.keyFrameGranuleShift;
		long iframe = granule >> shift;
		long pframe = granule - (iframe << shift);
		return iframe + pframe - info.granuleBias();
	}

	/** The time in seconds at which the frame at granulePos ends; -1 before any frame. */
	public double granuleTime(GranulePos granulePos) {
		long frame = granuleFrame(granulePos);
		if (frame < 0L)
			return -1.0D;
		return (frame + 1) * (double) info.fpsDenominator / info.fpsNumerator;
	}

	/** Gives the frame after the last packet: empty, of the headers' size. 0, or TH_EINVAL for a frame of another size. */
	public int decodeFrame(Frame frame) {
		if (frame == null || frame.a != info.frameWidth || frame.b != info.frameHeight)
			return TH_EINVAL;
		Arrays.fill(frame.pixels, 0);
		return 0;
	}

	public int getMaxPostProcessingLevel() {
		// Fixed at 0 in this stub, unlike libtheora's decoder, which reports a maximum
		// post-processing level above 0.
		return 0;
	}

	/** 0 when level is within 0..getMaxPostProcessingLevel(), TH_EINVAL otherwise. */
	public int setPostProcessingLevel(int level) {
		if (level < 0 || level > getMaxPostProcessingLevel())
			return TH_EINVAL;
		postProcessingLevel = level;
		return 0;
	}

	public void b() {
	}
}
