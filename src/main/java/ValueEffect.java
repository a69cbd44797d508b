/**
 * Effect that reads one unsigned 16-bit value and, when applied, passes it to the output's
 * deleteMember; both calls bump static counters, and an unexpected type or read flag clears the
 * static table.
 */
final class ValueEffect extends Effect {

	private int value = -1;
	static int readCount;
	static boolean enabled = false;
	static int[] table = new int[4];
	static int mode = 0;
	static CacheEntry cache;
	static int applyCount;
	static int tickCount;

	@Override
	final void apply(Output output, int type) {
		applyCount++;
		if (type != -29265) {
			reset((byte) -56);
		}
		output.deleteMember((byte) -128, value);
	}

	@Override
	final void read(byte b, Streams stream) {
		readCount++;
		value = stream.readUnsignedShort((byte) 81);
		if (b != 110) {
			table = null;
		}
	}

	public static void reset(byte b) {
		table = null;
		int check = -67 % ((b - -48) / 63);
		cache = null;
	}
}
