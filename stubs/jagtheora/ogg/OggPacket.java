package jagtheora.ogg;

/**
 * Stand-in for the host's Ogg packet (jagtheora): one packet as OggStreamState put it together
 * from the segments of one or more pages, with its flags, granule position and number.
 */
public final class OggPacket {

	byte[] data = new byte[0];
	boolean bos;
	boolean eos;
	long granulePos = -1L;
	long packetNo;

	/** The packet's bytes. */
	public byte[] getData() {
		return data;
	}

	public boolean isBOS() {
		return bos;
	}

	public boolean isEOS() {
		return eos;
	}

	/** The granule position, -1 unless the packet is the last to end on its page. */
	public long getGranulePos() {
		return granulePos;
	}

	public long getPacketNumber() {
		return packetNo;
	}

	/**
	 * For a Theora stream: 1 when the packet is a key frame, 0 for another frame (an empty packet
	 * repeats the previous frame), -1 for a header packet.
	 */
	public int isKeyFrame() {
		if (data.length == 0)
			return 0;
		if ((data[0] & 0x80) != 0)
			return -1;
		return (data[0] & 0x40) == 0 ? 1 : 0;
	}
}
