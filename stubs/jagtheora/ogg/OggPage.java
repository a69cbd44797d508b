package jagtheora.ogg;

/**
 * Stand-in for the host's Ogg page (jagtheora): one page as OggShowState found it in the bytes,
 * header (with its segment table) and body, read by OggStreamState.pageIn.
 */
public final class OggPage {

	byte[] header = new byte[0];
	byte[] body = new byte[0];

	private int u8(int at) {
		return header[at] & 0xff;
	}

	private long le(int at, int count) {
		long value = 0L;
		for (int i = count - 1; i >= 0; i--)
			value = value << 8 | u8(at + i);
		return value;
	}

	int version() {
		return u8(4);
	}

	int segmentCount() {
		return u8(26);
	}

	int lacing(int segment) {
		return u8(27 + segment);
	}

	/** The page continues a packet begun on an earlier page. */
	public boolean isContinued() {
		return (u8(5) & 1) != 0;
	}

	/** The page begins its logical stream. */
	public boolean isBOS() {
		return (u8(5) & 2) != 0;
	}

	/** The page ends its logical stream. */
	public boolean isEOS() {
		return (u8(5) & 4) != 0;
	}

	/** The granule position of the last packet that ends on this page, -1 if none does. */
	public long getGranulePos() {
		return le(6, 8);
	}

	public int getSerialNumber() {
		return (int) le(14, 4);
	}

	public int getPageNumber() {
		return (int) le(18, 4);
	}
}
