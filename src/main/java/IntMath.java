/**
 * Holds static integer helpers: a count of the bits needed to write a value, a scan of the default
 * underlay slots for a matching id, and the building of a client-state packet that carries the
 * launch mode and canvas size. Each helper bumps its own static call counter.
 */
final class IntMath {
	int fieldA;
	static int sendCallCount;
	int fieldB;
	int fieldC;
	int fieldD;
	int fieldE;
	int fieldF = -1;
	int fieldG;
	static int findByIdCallCount;
	static int highestBitCallCount;
	static boolean flagA = false;
	int fieldH;
	static int[] intArray = null;
	/** The ids of the fonts the client loads (ArgumentType counts the ready ones). */
	static int[] table;
	int fieldI;

	/**
	 * When code is 96 or less, this calls itself once with 127. That value is above 96, so the
	 * recursion stops after one level.
	 */
	public static void clearCachedArray(byte code) {
		intArray = null;
		if (code <= 96)
			clearCachedArray((byte) 127);
	}

	static final void sendClientState(int i) {
		IdleInputStream.sendCount++;
		sendCallCount++;
		OutgoingPacket packet = GroupLoader.createPacket(ToolkitSetting.cache, 0,
				ConnectionState.cipher);
		packet.buffer.writeByte(HslAdjustOperation.getLaunchMode(-15388), 101);
		packet.buffer.writeShort(DefaultPlaneY.canvasWidth, -32466);
		// The packet always gets the launch mode and canvas width. The height and screen mode are
		// written, and the packet handed to PacketSender, only when i is -35 or less.
		if (i <= -35) {
			packet.buffer.writeShort(DefaultPlaneY.canvasHeight, -32466);
			packet.buffer
					.writeByte((StartupLoader.preferences.screenMode.getState(43)), 53);
			PacketSender.send((byte) -100, packet);
		}
	}

	/**
	 * Halves the search in steps of 16, 8, 4, 2 and 1 bits. With threshold 4 the result is the bit
	 * length: for 5, the 2-bit step gives 1 with bit 2, and the last step gives 3.
	 */
	static final int highestSetBit(int i, int threshold) {
		highestBitCallCount++;
		int bit = 0;
		// ~i > -1 is true for negative i, so every negative value counts as 32 bits.
		if (~i > -1 || i >= 65536) {
			i >>>= 16;
			bit += 16;
		}
		if (~i <= -257) {
			bit += 8;
			i >>>= 8;
		}
		if (i >= 16) {
			i >>>= 4;
			bit += 4;
		}
		if (threshold <= i) {
			i >>>= 2;
			bit += 2;
		}
		if (i >= 1) {
			bit++;
			i >>>= 1;
		}
		return bit + i;
	}

	static final UnderlayDefinitionHolder findById(int id, int code) {
		findByIdCallCount++;
		UnderlayDefinitionHolder[] slots = SceneTile2.getDefaultSlots((byte) 51);
		int index = 0;
		if (code != 8352)
			intArray = null;
		// ~length < ~index means index < length. The first slot whose id matches is returned, and
		// no match gives null.
		for (; ~slots.length < ~index; index++) {
			UnderlayDefinitionHolder slot = slots[index];
			if (id == slot.id)
				return slot;
		}
		return null;
	}

	public IntMath() {
	}
}
