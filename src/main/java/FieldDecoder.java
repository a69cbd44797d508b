import java.io.IOException;

final class FieldDecoder {
	/** Per body layer, while EquipmentModelBuilder.buildAnimatedModel runs: the next frame, or -1. */
	static int[] nextFrames = new int[32];
	static int[] buffer = new int[14];
	static int bufferCount = 0;
	int flags;
	static int decodeCalls = 0;
	static Cache cache = new Cache(55, 2);
	int mode = 0;
	static int readCalls = 0;
	int chunkSize = 2048;
	static Cache2 cache2 = new Cache2(74, 2);
	static int[] scratch = new int[8];
	static int state = 0;
	static int sortCalls = 0;
	int pageSize;
	static int loadCalls = 0;
	static int checkCalls = 0;

	public static void clearBuffers(int mark) {
		buffer = null;
		if (mark >= -48)
			state = 26;
		scratch = null;
		cache = null;
		cache2 = null;
	}

	private final void decodeField(byte opcode, Streams stream, int field) {
		decodeCalls++;
		if (~field != -2) {
			if (field == 2)
				chunkSize = stream.readUShort((byte) 76);
			else if (~field != -4) {
				if (~field == -5)
					flags = stream.readShortBE(423951304);
			} else
				pageSize = stream.readUShort((byte) 110);
		} else
			mode = stream.readUByte((byte) 64);
		if (opcode < 105)
			pageSize = 81;
	}

	public FieldDecoder() {
		pageSize = 2048;
		flags = 0;
	}

	// Quicksort of keys[low..high], moving the matching values along with them.
	static final void sortByKey(long[] keys, Object[] values, boolean topLevel, int high, int low) {
		try {
			if (low < high) {
				int mid = (high + low) / 2;
				int pivotIndex = low;
				long pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				Object tmpValue = values[mid];
				values[mid] = values[high];
				values[high] = tmpValue;
				int adjust = pivot == Long.MAX_VALUE ? 0 : 1;
				for (int j = low; j < high; j++) {
					if (keys[j] < pivot + (adjust & j)) {
						long tmpKey = keys[j];
						keys[j] = keys[pivotIndex];
						keys[pivotIndex] = tmpKey;
						Object tmpValue2 = values[j];
						values[j] = values[pivotIndex];
						values[pivotIndex++] = tmpValue2;
					}
				}
				keys[high] = keys[pivotIndex];
				keys[pivotIndex] = pivot;
				values[high] = values[pivotIndex];
				values[pivotIndex] = tmpValue;
				sortByKey(keys, values, false, pivotIndex - 1, low);
				sortByKey(keys, values, false, high, pivotIndex + 1);
			}
			if (!topLevel)
				sortCalls++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder("ur.B(").append(keys != null ? "{...}" : "null").append(',')
							.append(values != null ? "{...}" : "null").append(',').append(topLevel).append(',')
							.append(high).append(',').append(low).append(')').toString());
		}
	}

	final void readFields(byte guard, Streams stream) {
		readCalls++;
		while (true) {
			int opcode = stream.readUByte((byte) 64);
			if (opcode == 0) {
				if (guard > -92)
					cache = null;
				return;
			}
			decodeField((byte) 115, stream, opcode);
		}
	}

	static final boolean isConnectionReady(byte seed) {
		checkCalls++;
		if (SmoothAngle.activeEntry == null)
			return false;
		if (~SmoothAngle.activeEntry.status <= -2001)
			SmoothAngle.activeEntry.status -= 2000;
		if (~SmoothAngle.activeEntry.status == -1003)
			return true;
		int unused = -31 % ((25 - seed) / 58);
		return false;
	}

	static final void loadArchive(int flag) {
		loadCalls++;
		PreferencesFile selection = null;
		try {
			LocObject loc = GlCubeMapTexture.signLink.openFile((byte) 25, "2", true);
			while (loc.status == 0)
				FrameUtil.sleep(1L, false);
			if (~loc.status == -2) {
				selection = (PreferencesFile) loc.result;
				byte[] data = new byte[(int) selection.length(-10565)];
				int read;
				for (int offset = 0; data.length > offset; offset += read) {
					read = selection.read(-offset + data.length, offset, data, 0);
					if (read == -1)
						throw new IOException("EOF");
				}
				IndexData.load(new Streams(data), true);
			}
		} catch (Exception e) {
		}
		if (flag != -1)
			state = 30;
		try {
			if (selection != null)
				selection.close(59);
		} catch (Exception e) {
		}
	}
}
