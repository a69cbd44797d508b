package jagtheora.theora;

import jagtheora.ogg.OggPacket;

/**
 * Stand-in for the host's Theora setup state (jagtheora): decodeHeader takes the three header
 * packets in order: identification (0x80 "theora"), read into a TheoraInfo, then comment (0x81,
 * its lengths checked) and setup (0x82, accepted as it is). It returns a positive value for each
 * header, 0 for the first frame packet after all three, and a negative Theora error code
 * otherwise. b() releases it.
 */
public final class SetupInfo {

	static final int TH_EBADHEADER = -20;
	static final int TH_ENOTFORMAT = -21;
	static final int TH_EVERSION = -22;

	int headersRead;

	public int decodeHeader(TheoraInfo info, TheoraComment comment, OggPacket packet) {
		byte[] data = packet.getData();
		boolean header = data.length >= 7 && (data[0] & 0x80) != 0 && data[1] == 't' && data[2] == 'h'
				&& data[3] == 'e' && data[4] == 'o' && data[5] == 'r' && data[6] == 'a';
		if (!header) {
			if (headersRead == 3 && (data.length == 0 || (data[0] & 0x80) == 0))
				return 0;
			return headersRead == 0 ? TH_ENOTFORMAT : TH_EBADHEADER;
		}
		int type = data[0] & 0xff;
		switch (type) {
		case 0x80:
			if (headersRead != 0)
				return TH_EBADHEADER;
			int result = readInfo(info, data);
			if (result < 0)
				return result;
			headersRead = 1;
			return type;
		case 0x81:
			if (headersRead != 1 || !commentsFit(data))
				return TH_EBADHEADER;
			headersRead = 2;
			return type;
		case 0x82:
			if (headersRead != 2)
				return TH_EBADHEADER;
			headersRead = 3;
			return type;
		default:
			return TH_EBADHEADER;
		}
	}

	public void b() {
	}

	private static int readInfo(TheoraInfo info, byte[] data) {
		if (data.length < 42)
			return TH_EBADHEADER;
		int major = u(data, 7, 1);
		int minor = u(data, 8, 1);
		if (major != 3 || minor > 2)
			return TH_EVERSION;
		int widthBlocks = u(data, 10, 2);
		int heightBlocks = u(data, 12, 2);
		int pictureWidth = u(data, 14, 3);
		int pictureHeight = u(data, 17, 3);
		int pictureX = u(data, 20, 1);
		int pictureY = u(data, 21, 1);
		int fpsNumerator = u(data, 22, 4);
		int fpsDenominator = u(data, 26, 4);
		// This stub never checks the pixel format or the reserved bits, unlike libtheora, which
		// returns TH_EBADHEADER for the reserved pixel format or any nonzero reserved bit.
		int flags = u(data, 40, 2);
		if (widthBlocks == 0 || heightBlocks == 0 || pictureWidth + pictureX > widthBlocks << 4
				|| pictureHeight + pictureY > heightBlocks << 4 || fpsNumerator == 0 || fpsDenominator == 0)
			return TH_EBADHEADER;
		info.versionMajor = major;
		info.versionMinor = minor;
		info.versionRevision = u(data, 9, 1);
		info.frameWidth = widthBlocks << 4;
		info.frameHeight = heightBlocks << 4;
		info.fpsNumerator = fpsNumerator;
		info.fpsDenominator = fpsDenominator;
		// Quality (6 bits), key-frame granule shift (5), pixel format (2), reserved (3).
		info.keyFrameGranuleShift = flags >> 5 & 0x1f;
		return 0;
	}

	/** The vendor string and each comment: a little-endian 32-bit length, then that many bytes. */
	private static boolean commentsFit(byte[] data) {
		int at = 7;
		if (data.length < at + 4)
			return false;
		long length = le(data, at);
		at += 4;
		if (length > data.length - at - 4)
			return false;
		at += (int) length;
		long count = le(data, at);
		at += 4;
		for (long i = 0; i < count; i++) {
			if (data.length < at + 4)
				return false;
			length = le(data, at);
			at += 4;
			if (length > data.length - at)
				return false;
			at += (int) length;
		}
		return true;
	}

	private static int u(byte[] data, int at, int count) {
		int value = 0;
		for (int i = 0; i < count; i++)
			value = value << 8 | data[at + i] & 0xff;
		return value;
	}

	private static long le(byte[] data, int at) {
		return (data[at] & 0xffL) | (data[at + 1] & 0xffL) << 8 | (data[at + 2] & 0xffL) << 16
				| (data[at + 3] & 0xffL) << 24;
	}
}
