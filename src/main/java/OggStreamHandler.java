/*
 * Base for Ogg packet handlers built on jagtheora's OggStreamState: decodePacket counts each
 * packet and passes it to the subclass's processPacket, and static helpers reset a shared scale
 * and table.
 */
import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

abstract class OggStreamHandler extends Resource {
	static float scale;
	OggStreamState streamState;
	int packetCount;
	static int shiftCalls;
	static int decodePacketCalls;
	static int[][] tables;

	/**
	 * The shift count masks to 8, so the result is value >>> 8; any shift above -76 returns 41
	 * instead.
	 */
	static final int shiftRightUnsigned(int shift, int value) {
		if (shift > -76) {
			return 41;
		}
		shiftCalls++;
		return value >>> 967920808;
	}

	abstract void decodeFrame(int frame);

	final void decodePacket(OggPacket packet, int phase) {
		// A phase of 57 or less sets packetCount to -45 before the increment.
		if (phase <= 57) {
			packetCount = -45;
		}
		processPacket(packet, (byte) -23);
		decodePacketCalls++;
		packetCount++;
	}

	OggStreamHandler(OggStreamState streamState) {
		this.streamState = streamState;
	}

	public static void resetTables(int level) {
		if (level <= 3) {
			scale = -0.70014584F;
		}
		tables = null;
	}

	abstract void processPacket(OggPacket packet, byte flag);

	static {
		tables = new int[][] { new int[] { 2, 4 }, new int[] { 2, 4 }, new int[] { 5, 2, 4 }, new int[] { 4, 5, 2 },
				new int[] { 2, 4, 5 }, new int[] { 5, 2, 4 }, new int[] { 1, 6, 2, 5 }, new int[] { 1, 6, 7, 1 },
				new int[] { 6, 7, 1, 1 }, new int[] { 0, 8, 9, 8, 9, 4 }, new int[] { 8, 9, 4, 0, 8, 9 },
				new int[] { 2, 10, 0, 10, 11, 11 }, new int[] { 2, 4 }, new int[] { 1, 6, 7, 1 },
				new int[] { 1, 6, 7, 1 } };
	}
}
