import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * An archive made in memory for tests: groups of files, served to a FileSystem the way the cache
 * serves them (an index and one uncompressed container per group, the files of a group split by
 * the size table at its end).
 */
final class TestArchive extends ClipMinY {
	/**
	 * TreeMaps keep groups and files in ascending id order. The index writes ids as differences
	 * from the previous one, and the container writes files in that same order, so both need the
	 * sort.
	 */
	private final Map<Integer, Map<Integer, byte[]>> groups = new TreeMap<>();

	/**
	 * A second put for the same group and file replaces the earlier bytes. It returns this so
	 * calls can be chained.
	 */
	TestArchive put(int group, int file, byte[] data) {
		groups.computeIfAbsent(group, g -> new TreeMap<>()).put(file, data);
		return this;
	}

	FileSystem fileSystem() {
		return new FileSystem(this, false, 0);
	}

	@Override
	IndexData loadIndex(boolean forceReload) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(5); // protocol
		out.write(0); // no names, no digests
		writeShort(out, groups.size());
		// Group ids are written as gaps from the previous id. For example, groups 3 and 7 are
		// written as 3 and 4.
		int last = 0;
		for (int group : groups.keySet()) {
			writeShort(out, group - last);
			last = group;
		}
		for (int i = 0; i < groups.size(); i++)
			writeInt(out, 0); // crcs
		for (int i = 0; i < groups.size(); i++)
			writeInt(out, 0); // versions
		for (Map<Integer, byte[]> files : groups.values())
			writeShort(out, files.size());
		for (Map<Integer, byte[]> files : groups.values()) {
			int lastFile = 0;
			for (int file : files.keySet()) {
				writeShort(out, file - lastFile);
				lastFile = file;
			}
		}
		// The CRC covers the whole container, header included, not just the index bytes.
		byte[] container = container(out.toByteArray());
		CRC32 crc = new CRC32();
		crc.update(container, 0, container.length);
		return new IndexData(container, (int) crc.getValue(), null);
	}

	@Override
	byte[] getFileData(int groupId, byte guard) {
		Map<Integer, byte[]> files = groups.get(groupId);
		// A group that was never put has no data.
		if (files == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A group of one file is its bytes alone, with no size table or chunk count.
		if (files.size() == 1) {
			byte[] data = files.values().iterator().next();
			out.write(data, 0, data.length);
		} else {
			for (byte[] data : files.values())
				out.write(data, 0, data.length);
			// Each size entry is this file's length minus the previous file's length. For example,
			// lengths 3 and 5 are written as 3 and 2.
			int previous = 0;
			for (byte[] data : files.values()) {
				writeInt(out, data.length - previous);
				previous = data.length;
			}
			out.write(1); // one chunk
		}
		return container(out.toByteArray());
	}

	@Override
	void requestFile(byte guard, int groupId) {
	}

	@Override
	int getFileCrc(byte guard, int groupId) {
		return 0;
	}

	/**
	 * A stored container is a 0 type byte, the data length as four big-endian bytes, then the
	 * data.
	 */
	private static byte[] container(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0); // stored
		writeInt(out, data.length);
		out.write(data, 0, data.length);
		return out.toByteArray();
	}

	/**
	 * Big-endian, low 16 bits only. ByteArrayOutputStream.write keeps just the low 8 bits of each
	 * int, so no masking is needed.
	 */
	private static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >> 24);
		out.write(value >> 16);
		out.write(value >> 8);
		out.write(value);
	}
}
