import java.util.zip.Inflater;

/**
 * One archive of the cache, read through its provider (IndexLoader). The archive is made of
 * groups; each group arrives as one container of packed bytes and unpacks into its files. Groups
 * are fetched on demand: a read of a group that is not there yet starts its fetch and returns null
 * (or false), so callers poll until the data arrives.
 *
 * loadPolicy says what happens to unpacked files once read: 0 keeps them, 1 drops the file read,
 * 2 drops the whole group. With discardPacked the packed bytes of a group go once it is unpacked.
 * discardNames drops the name tables, after which lookups by name find nothing.
 */
final class FileSystem {
	int loadPolicy;
	private ClipMinY provider;
	private IndexData index;
	private boolean discardPacked;
	private boolean discardNames;
	private byte[][] packed;
	private byte[][][] unpacked;

	/**
	 * With discardNames the name tables are dropped; with discardPacked the packed bytes of a
	 * group are dropped once it is unpacked.
	 */
	final void configureCaching(boolean discardNames, boolean discardPacked, int guard) {
		this.discardNames = discardNames;
		this.discardPacked = discardPacked;
		if (discardNames && index != null) {
			// Dropped at once if the index is already there; otherwise isIndexReady drops them as
			// it loads the index. The guard plays no part.
			index.groupNameHashes = null;
			index.fileNameHashes = null;
		}
	}

	/**
	 * File file of group group, or null while the group is not there yet or the file is missing.
	 */
	final byte[] getFile(int group, int guard, int file) {
		return getFile(group, file, null);
	}

	/**
	 * A file by a single id: for an archive of one group, file id of group 0; otherwise the only
	 * file of group id.
	 */
	final byte[] getFile(int id, int guard) {
		if (!isIndexReady()) {
			return null;
		}
		// With a single group slot, the id names a file of group 0.
		if (index.fileSlots == 1) {
			return getFile(0, id, null);
		}
		if (!isGroupValid(id)) {
			return null;
		}
		// Only a group of exactly one file can be named by its group id alone.
		if (index.fileSizes[id] == 1) {
			return getFile(id, 0, null);
		}
		// A group of several files has no single-id form, so this throws rather than pick one.
		throw new RuntimeException();
	}

	/**
	 * The file named fileName in the group named groupName.
	 */
	final byte[] getFileByName(String fileName, int guard, String groupName) {
		if (!isIndexReady()) {
			return null;
		}
		int group = index.findGroup(hashName(groupName));
		if (!isGroupValid(group)) {
			return null;
		}
		int file = index.findFile(group, hashName(fileName));
		if (file < 0) {
			return null;
		}
		return getFile(group, file, null);
	}

	/**
	 * The id of the group with the name, or -1.
	 */
	final int getFileIndex(boolean guard, String name) {
		if (!isIndexReady()) {
			return -1;
		}
		int group = index.findGroup(hashName(name));
		return isGroupValid(group) ? group : -1;
	}

	/**
	 * The id of the group whose name hashes to nameHash, or -1 (TransformRecord.loadModel looks
	 * scripts up so).
	 */
	final int getGroupId(int nameHash, int guard) {
		if (!isIndexReady()) {
			return -1;
		}
		int group = index.findGroup(nameHash);
		return isGroupValid(group) ? group : -1;
	}

	/**
	 * True when the archive has a group with the name.
	 */
	final boolean hasFile(int guard, String groupName) {
		return getFileIndex(false, groupName) != -1;
	}

	/**
	 * True when the group with the name can be read now; otherwise its fetch is started.
	 */
	final boolean isFileReady(String groupName, byte guard) {
		int group = getFileIndex(false, groupName);
		return group != -1 && isGroupReady(group, 9330);
	}

	/**
	 * True when the group can be read now; otherwise its fetch is started.
	 */
	final boolean isGroupReady(int group, int guard) {
		if (!isGroupValid(group)) {
			return false;
		}
		// Either form counts, because packed bytes are unpacked on the next read.
		if (unpacked[group] != null || packed[group] != null) {
			return true;
		}
		fetchGroup(group);
		return packed[group] != null;
	}

	/**
	 * True when the file can be read now; otherwise the fetch of its group is started.
	 */
	final boolean isFileReady(int group, int file, int guard) {
		if (!isFileValid(group, file)) {
			return false;
		}
		// && binds tighter than ||, so this is ready when the file is unpacked or its group's
		// packed bytes are held.
		if (unpacked[group] != null && unpacked[group][file] != null || packed[group] != null) {
			return true;
		}
		fetchGroup(group);
		return packed[group] != null;
	}

	/**
	 * Starts the fetch of the group of the file in the background.
	 */
	final void requestFile(int group, int file, int guard) {
		// Nothing is requested while the packed bytes or this unpacked file are already held.
		if (isFileValid(group, file) && packed[group] == null && (unpacked[group] == null || unpacked[group][file] == null)) {
			provider.requestFile((byte) 100, group);
		}
	}

	/**
	 * Starts the fetch of a file by a single id, as getFile(id, guard) reads it.
	 */
	final void requestFile(int id, int guard) {
		if (!isIndexReady()) {
			return;
		}
		if (index.fileSlots == 1) {
			requestFile(0, id, guard);
		} else if (isGroupValid(id) && index.fileSizes[id] == 1) {
			requestFile(id, 0, guard);
		}
	}

	/**
	 * Size of the group table: the highest group id + 1, or 0 before the index is there.
	 */
	final int getGroupCount(boolean guard) {
		if (!isIndexReady()) {
			return 0;
		}
		return index.fileSlots;
	}

	/**
	 * Size of the group's file table: its highest file id + 1, or 0 for a missing group.
	 */
	final int getFileCount(int group, byte guard) {
		if (!isGroupValid(group)) {
			return 0;
		}
		return index.fileCapacities[group];
	}

	/**
	 * True when every group can be read now; the fetch of each missing group is started.
	 */
	final boolean isFullyLoaded(byte guard) {
		if (!isIndexReady()) {
			return false;
		}
		boolean loaded = true;
		// fileCount counts the listed groups, and groupIds maps each position to a group id, which
		// indexes packed and unpacked.
		for (int i = 0; i < index.fileCount; i++) {
			int group = index.groupIds[i];
			if (packed[group] == null && unpacked[group] == null) {
				fetchGroup(group);
				if (packed[group] == null) {
					loaded = false;
				}
			}
		}
		return loaded;
	}

	/**
	 * How much of the archive is there, in percent, counting fetches under way by their progress.
	 */
	final int getLoadPercent(byte guard) {
		if (!isIndexReady()) {
			return 0;
		}
		int total = 0;
		int loaded = 0;
		for (int i = 0; i < index.fileCount; i++) {
			int group = index.groupIds[i];
			if (index.fileSizes[group] > 0) {
				total += 100;
				// A held group counts 100, and one not held counts what the provider reports for
				// its fetch. Example: three groups, two held, one at 40 gives 240 * 100 / 300 =
				// 80.
				loaded += packed[group] != null || unpacked[group] != null ? 100 : provider.getFileCrc((byte) -90, group);
			}
		}
		// With no group that has files, the archive counts as complete and the division below
		// never sees 0.
		if (total == 0) {
			return 100;
		}
		return loaded * 100 / total;
	}

	/**
	 * The CRC of the archive's index, which changes whenever the archive does; 0 before the index
	 * is there.
	 */
	final int getIndexValue(byte guard) {
		if (!isIndexReady()) {
			return 0;
		}
		return index.crc;
	}

	private final boolean isIndexReady() {
		if (index == null) {
			index = provider.loadIndex(true);
			if (index == null) {
				return false;
			}
			if (discardNames) {
				index.groupNameHashes = null;
				index.fileNameHashes = null;
			}
			// Both tables are indexed by group id, so they span fileSlots, not the group count.
			// Ids without a group stay null.
			packed = new byte[index.fileSlots][];
			unpacked = new byte[index.fileSlots][][];
		}
		return true;
	}

	private final boolean isGroupValid(int group) {
		// A fileSizes entry of 0 marks a gap in the ids with no group behind it.
		return isIndexReady() && group >= 0 && group < index.fileSlots && index.fileSizes[group] != 0;
	}

	private final boolean isFileValid(int group, int file) {
		return isGroupValid(group) && file >= 0 && file < index.fileCapacities[group];
	}

	private final void fetchGroup(int group) {
		packed[group] = provider.getFileData(group, (byte) -2);
	}

	private final byte[] getFile(int group, int file, int[] keys) {
		if (!isFileValid(group, file)) {
			return null;
		}
		// The held packed bytes are tried first. Only if none are held is a fetch started and the
		// unpack tried once more.
		if (unpacked[group] == null || unpacked[group][file] == null) {
			if (!unpackGroup(group, keys)) {
				fetchGroup(group);
				if (!unpackGroup(group, keys)) {
					return null;
				}
			}
		}
		byte[] data = unpacked[group][file];
		if (data == null) {
			return null;
		}
		// Policy 1 drops the file returned, and a one-file group drops its table too. Policy 2
		// drops all of the group's files, so the next read unpacks again.
		if (loadPolicy == 1) {
			unpacked[group][file] = null;
			if (index.fileSizes[group] == 1) {
				unpacked[group] = null;
			}
		} else if (loadPolicy == 2) {
			unpacked[group] = null;
		}
		return data;
	}

	/* Splits the packed bytes of the group into its files. False while the bytes are not there. */
	private final boolean unpackGroup(int group, int[] keys) {
		if (packed[group] == null) {
			return false;
		}
		int count = index.fileSizes[group];
		int[] ids = index.fileIds[group];
		byte[][] files = unpacked[group];
		if (files == null) {
			files = unpacked[group] = new byte[index.fileCapacities[group]][];
		}
		byte[] data;
		try {
			data = unpack(packed[group], keys);
		} catch (RuntimeException exception) {
			// Bytes that fail to unpack are dropped, so the next read fetches them again.
			packed[group] = null;
			return false;
		}
		if (discardPacked) {
			packed[group] = null;
		}
		// A single file takes the whole data, and there is no chunk table.
		if (count == 1) {
			files[ids[0]] = data;
			return true;
		}
		// The files are stored in chunks; the last byte counts the chunks, and before it every
		// chunk lists the size change of each file's part against the previous file's.
		int chunks = data[data.length - 1] & 0xff;
		// Each chunk holds one 4-byte size per file. Example: 3 files in 2 chunks give a 24-byte
		// table just before the count byte.
		int tableStart = data.length - 1 - chunks * count * 4;
		int[] sizes = new int[count];
		int position = tableStart;
		// The first pass only totals each file's size, so each part can be made at full length.
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < count; i++) {
				// Sizes are deltas within a chunk, and the running size restarts at 0 for each
				// chunk.
				size += readInt(data, position);
				position += 4;
				sizes[i] += size;
			}
		}
		byte[][] parts = new byte[count][];
		for (int i = 0; i < count; i++) {
			parts[i] = new byte[sizes[i]];
			// Reset so the sizes serve as write positions in the second pass.
			sizes[i] = 0;
		}
		position = tableStart;
		// The file data starts at byte 0, chunk after chunk, and within a chunk file after file.
		int offset = 0;
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < count; i++) {
				size += readInt(data, position);
				position += 4;
				System.arraycopy(data, offset, parts[i], sizes[i], size);
				sizes[i] += size;
				offset += size;
			}
		}
		for (int i = 0; i < count; i++) {
			// Parts are in list order, and ids maps them to file ids, which may leave gaps.
			files[ids[i]] = parts[i];
		}
		return true;
	}

	private static final int readInt(byte[] data, int position) {
		return (data[position] & 0xff) << 24 | (data[position + 1] & 0xff) << 16 | (data[position + 2] & 0xff) << 8 | data[position + 3] & 0xff;
	}

	/* The name hash of the index: hash * 31 + c over the lower-cased name. */
	private static final int hashName(String name) {
		// Lower-casing makes lookups ignore case. Example: "ab" gives 97 * 31 + 98 = 3105.
		String lower = name.toLowerCase();
		int hash = 0;
		for (int i = 0; i < lower.length(); i++) {
			hash = (hash << 5) - hash + lower.charAt(i);
		}
		return hash;
	}

	/**
	 * Unpacks a container: a compression byte (0 none, 1 bzip2, 2 gzip), the stored length, for
	 * compressed data the unpacked length, then the data. With keys the data is XTEA-encrypted
	 * after the first five bytes. A trailing version is ignored.
	 */
	static final byte[] unpack(byte[] container, int[] keys) {
		if (keys != null && (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0)) {
			// Decrypting a copy keeps the bytes in packed encrypted, so they can be unpacked
			// again.
			byte[] copy = new byte[container.length];
			System.arraycopy(container, 0, copy, 0, container.length);
			// Decryption runs from byte 5 to the stored length plus the 5- or 9-byte header.
			int end = readInt(copy, 1) + (copy[0] == 0 ? 5 : 9);
			Streams stream = new Streams(copy);
			stream.decryptXtea(end, keys, 5, false);
			container = copy;
		}
		int compression = container[0] & 0xff;
		int length = readInt(container, 1);
		// Out-of-range lengths are refused before allocating, and unpackGroup catches the
		// exception.
		if (length < 0 || length > 1000000000) {
			throw new RuntimeException();
		}
		if (compression == 0) {
			byte[] data = new byte[length];
			System.arraycopy(container, 5, data, 0, length);
			return data;
		}
		int unpackedLength = readInt(container, 5);
		if (unpackedLength < 0 || unpackedLength > 1000000000) {
			throw new RuntimeException();
		}
		byte[] data = new byte[unpackedLength];
		if (compression == 1) {
			Bzip2Decompressor.decompress(data, unpackedLength, container, length, 9);
		} else {
			// A gzip member: a 10-byte header, the deflate stream, then CRC and size.
			if (container[9] != 31 || container[10] != -117) {
				throw new RuntimeException("Invalid GZIP header!");
			}
			// This is raw deflate, because the gzip header is skipped by hand.
			Inflater inflater = new Inflater(true);
			try {
				// The 9-byte container header plus the 10-byte gzip header puts the data at 19.
				// The 8-byte trailer is left off: length - 10 - 8.
				inflater.setInput(container, 19, length - 18);
				inflater.inflate(data);
			} catch (Exception exception) {
				throw new RuntimeException("Invalid GZIP compressed data!");
			} finally {
				inflater.end();
			}
		}
		return data;
	}

	/**
	 * The GL base format of an internal format: the sized and float forms of RGB, RGBA, alpha,
	 * luminance, luminance-alpha and depth give their unsized form; a base format gives itself.
	 */
	static final int getBaseFormat(int guard, int internalFormat) {
		switch (internalFormat) {
		case 32828: // GL_ALPHA8
		case 34838: // GL_ALPHA32F
		case 34844: // GL_ALPHA16F
			return 6406; // GL_ALPHA
		case 32832: // GL_LUMINANCE8
		case 34840: // GL_LUMINANCE32F
		case 34846: // GL_LUMINANCE16F
			return 6409; // GL_LUMINANCE
		case 32837: // GL_LUMINANCE8_ALPHA8
		case 34841: // GL_LUMINANCE_ALPHA32F
		case 34847: // GL_LUMINANCE_ALPHA16F
			return 6410; // GL_LUMINANCE_ALPHA
		case 32849: // GL_RGB8
		case 34837: // GL_RGB32F
		case 34843: // GL_RGB16F
			return 6407; // GL_RGB
		case 32856: // GL_RGBA8
		case 34836: // GL_RGBA32F
		case 34842: // GL_RGBA16F
			return 6408; // GL_RGBA
		case 33189: // GL_DEPTH_COMPONENT16
		case 33190: // GL_DEPTH_COMPONENT24
		case 33191: // GL_DEPTH_COMPONENT32
			return 6402; // GL_DEPTH_COMPONENT
		default:
			return internalFormat;
		}
	}

	FileSystem(ClipMinY provider, boolean discardPacked, int loadPolicy) {
		this.provider = provider;
		this.discardPacked = discardPacked;
		this.loadPolicy = loadPolicy;
	}

	/**
	 * The second kind of area sound (SceneOpcodes.handleSceneOpcode): sound id at location (radius
	 * | y << 8 | x << 16 | plane << 24), heard by the players within radius tiles at the area sound
	 * volume, as StateHandler.queueMessage queues the first kind at the sound effect volume.
	 */
	static final void playAreaEffect(int z, int level, int x, int id, int size, int location, int guard) {
		StateHandler.queueMessage(id, true, x, location, z, 89, size, level);
	}

	/** The file of a group encrypted with the four-int keys (the map's loc files; RegionLoader). */
	final byte[] getEncryptedFile(int[] keys, int group, byte guard, int file) {
		if (!isIndexReady() || !isGroupValid(group))
			return null;
		return getFile(group, file, keys);
	}

	/** Drops the data kept for the group with the name, so it is read again when next wanted (RegionLoader). */
	final void discard(String groupName, int guard) {
		int group = getFileIndex(false, groupName);
		if (group == -1)
			return;
		// Both forms are dropped, so the next read fetches the group again.
		packed[group] = null;
		unpacked[group] = null;
	}

	/**
	 * Applies the load policy to the files unpacked so far: under policy 1 or 2 none of them is
	 * kept (SizedGlTexture.buildMinimapTexture, after it read the map elements under policy 1).
	 */
	final void update(int guard) {
		// Under policy 0 files are kept, and before the index exists there is nothing to drop.
		if (loadPolicy == 0 || unpacked == null)
			return;
		for (int group = 0; group < unpacked.length; group++)
			unpacked[group] = null;
	}
}
