import java.util.zip.CRC32;

/**
 * The index of one archive: which groups it has, and for each group its CRC, digest, version,
 * name hash, and the ids and name hashes of the files packed in it. Group ids run from 0 to
 * fileSlots - 1 with gaps; fileSizes[group] is the number of files in a group, 0 for a missing
 * one. The index arrives as a container (see FileSystem.unpack) whose CRC and, when given, whose
 * 64-byte digest must match the values the master index lists for the archive.
 */
final class IndexData {
	/**
	 * As a holder: how far the cross drawn where the player last clicked has gone, 0 to 399; each
	 * 100 is a frame of it (PerlinNoise.drawHoverCursor). Nothing counts it yet.
	 */
	static int tick;

	/* The index's own version; an index from the local store must have the one the master index lists. */
	int version;
	/* Number of groups, and the size of the per-group arrays (highest group id + 1). */
	int fileCount;
	/**
	 * Highest group id + 1; per-group arrays are indexed by group id, not by stored position.
	 */
	int fileSlots;
	int[] groupIds;
	int[] fileSizes;
	int[] crcs;
	byte[][] digests;
	int[] shortVersions;
	int[] groupNameHashes;
	/* Per group: the file ids in stored order, the size of a by-id table (highest id + 1), and the file name hashes by id. */
	int[][] fileIds;
	int[] fileCapacities;
	int[][] fileNameHashes;
	/* The CRC of the whole index, as the master index lists it. */
	int crc;

	/**
	 * The id of the group with the name hash, or -1.
	 */
	final int findGroup(int nameHash) {
		// Null when the index has no names (flag bit 0 clear); then every lookup gives -1.
		if (groupNameHashes != null) {
			for (int i = 0; i < fileCount; i++) {
				int group = groupIds[i];
				// Only groups present are visited, so the -1 filler of gaps never matches; the
				// first equal hash wins.
				if (groupNameHashes[group] == nameHash) {
					return group;
				}
			}
		}
		return -1;
	}

	/**
	 * The id of the file with the name hash in the group, or -1.
	 */
	final int findFile(int group, int nameHash) {
		// fileNameHashes[group] is null for a group not in the index; group must be below
		// fileSlots.
		if (fileNameHashes != null && fileNameHashes[group] != null) {
			int[] ids = fileIds[group];
			for (int i = 0; i < ids.length; i++) {
				// Only stored ids are tried, so the -1 filler at missing ids is never compared.
				if (fileNameHashes[group][ids[i]] == nameHash) {
					return ids[i];
				}
			}
		}
		return -1;
	}

	private byte[] buffer;
	private int position;

	private int readUByte() {
		return buffer[position++] & 0xff;
	}

	/**
	 * Big-endian: the bytes 0x01 0x02 read as 258.
	 */
	private int readUShort() {
		position += 2;
		return (buffer[position - 2] & 0xff) << 8 | buffer[position - 1] & 0xff;
	}

	private int readInt() {
		position += 4;
		return (buffer[position - 4] & 0xff) << 24 | (buffer[position - 3] & 0xff) << 16 | (buffer[position - 2] & 0xff) << 8 | buffer[position - 1] & 0xff;
	}

	/* A group or file count or id step: an unsigned short, or from protocol 7 on an int with the top bit set for values past 32767. */
	private int readCount(int protocol) {
		// A negative first byte means its top bit is set; an int follows, masked to 31 bits, so
		// 0x80 0x00 0x80 0x00 gives 32768.
		if (protocol >= 7 && buffer[position] < 0) {
			return readInt() & 0x7fffffff;
		}
		return readUShort();
	}

	IndexData(byte[] data, int crc, byte[] digest) {
		CRC32 checksum = new CRC32();
		checksum.update(data, 0, data.length);
		// Checked on the packed container before anything is parsed; a mismatch throws.
		if ((int) checksum.getValue() != crc) {
			throw new RuntimeException();
		}
		if (digest != null) {
			// A digest of any length other than 64 is refused.
			if (digest.length != 64) {
				throw new RuntimeException();
			}
			byte[] computed = RecordHeader.computeDigest(data, true, data.length, 0);
			for (int i = 0; i < 64; i++) {
				if (computed[i] != digest[i]) {
					throw new RuntimeException();
				}
			}
		}
		this.crc = crc;
		// The CRC and the digest cover the packed bytes; only the unpacked bytes are parsed.
		buffer = FileSystem.unpack(data, null);
		position = 0;
		int protocol = readUByte();
		// Only protocols 5 to 7 are known: 6 adds the version, 7 the wide counts.
		if (protocol < 5 || protocol > 7) {
			throw new RuntimeException("Incorrect JS5 protocol number: " + protocol);
		}
		version = protocol >= 6 ? readInt() : 0;
		int flags = readUByte();
		boolean named = (flags & 1) != 0;
		boolean hasDigests = (flags & 2) != 0;
		fileCount = readCount(protocol);
		groupIds = new int[fileCount];
		int lastId = -1;
		// Ids are stored as steps from the previous one: steps 0, 3, 1 give groups 0, 3 and 4.
		for (int i = 0, id = 0; i < fileCount; i++) {
			id += readCount(protocol);
			groupIds[i] = id;
			if (id > lastId) {
				lastId = id;
			}
		}
		// Groups 0, 3 and 4 give 5 slots; slots 1 and 2 keep size 0.
		fileSlots = lastId + 1;
		fileSizes = new int[fileSlots];
		crcs = new int[fileSlots];
		shortVersions = new int[fileSlots];
		fileIds = new int[fileSlots][];
		fileCapacities = new int[fileSlots];
		// The sections come in this fixed order, each in stored group order; reading them in
		// another order breaks the parse.
		if (named) {
			groupNameHashes = new int[fileSlots];
			for (int i = 0; i < fileSlots; i++) {
				// -1 marks slots with no group.
				groupNameHashes[i] = -1;
			}
			for (int i = 0; i < fileCount; i++) {
				groupNameHashes[groupIds[i]] = readInt();
			}
		}
		for (int i = 0; i < fileCount; i++) {
			crcs[groupIds[i]] = readInt();
		}
		if (hasDigests) {
			digests = new byte[fileSlots][];
			for (int i = 0; i < fileCount; i++) {
				byte[] groupDigest = new byte[64];
				System.arraycopy(buffer, position, groupDigest, 0, 64);
				position += 64;
				digests[groupIds[i]] = groupDigest;
			}
		}
		for (int i = 0; i < fileCount; i++) {
			shortVersions[groupIds[i]] = readInt();
		}
		for (int i = 0; i < fileCount; i++) {
			fileSizes[groupIds[i]] = readCount(protocol);
		}
		for (int i = 0; i < fileCount; i++) {
			int group = groupIds[i];
			int count = fileSizes[group];
			int[] ids = fileIds[group] = new int[count];
			int highest = -1;
			for (int j = 0, id = 0; j < count; j++) {
				// File ids are steps within the group, as group ids are.
				id += readCount(protocol);
				ids[j] = id;
				if (id > highest) {
					highest = id;
				}
			}
			// Highest file id + 1: ids 0 and 2 give a table of 3.
			fileCapacities[group] = highest + 1;
		}
		if (named) {
			fileNameHashes = new int[fileSlots][];
			for (int i = 0; i < fileCount; i++) {
				int group = groupIds[i];
				int[] hashes = fileNameHashes[group] = new int[fileCapacities[group]];
				for (int j = 0; j < hashes.length; j++) {
					// -1 fills the ids the group does not have.
					hashes[j] = -1;
				}
				for (int j = 0; j < fileSizes[group]; j++) {
					hashes[fileIds[group][j]] = readInt();
				}
			}
		}
		// The unpacked bytes are dropped once parsed.
		buffer = null;
	}

	/**
	 * Reads the permanent client variables from the client's file "2" (FieldDecoder.loadArchive),
	 * as VarcStore.save writes them: a count (an unsigned short), then per variable its id (an
	 * unsigned short) and its value (an int). Only ids that are permanent (SlotFlags.enabled) and
	 * within SmoothAngle.indexBuffer take their value; nothing is read before the variables are
	 * made. Callers pass true.
	 */
	static final void load(Streams stream, boolean guard) {
		// Before the variables exist, the stream is left unread.
		if (SmoothAngle.indexBuffer == null || SlotFlags.enabled == null)
			return;
		int count = stream.readUShort((byte) 64);
		for (int i = 0; i < count; i++) {
			int id = stream.readUShort((byte) 64);
			int value = stream.readInt(-16516);
			// A value whose id is out of range or not permanent is still read, so the stream stays
			// in step.
			if (id < SmoothAngle.indexBuffer.length && id < SlotFlags.enabled.length && SlotFlags.enabled[id])
				SmoothAngle.indexBuffer[id] = value;
		}
	}
}
