/**
 * The loader of param types (ByteBufferHolder): what kind of value a param holds and the value a
 * definition without it reports. Each type is a file of a group of the config archive, read once
 * and then kept. The loader is made with the other definition loaders at startup and kept in
 * loader.
 */
final class ParamDefinitions {
	static ParamDefinitions loader;
	private final FileSystem configArchive;
	private final int group;
	/**
	 * Holds up to 64 decoded types, keyed by their id.
	 */
	private final NodeCache cache = new NodeCache(64);

	ParamDefinitions(FileSystem configArchive, int group) {
		this.configArchive = configArchive;
		this.group = group;
	}

	/**
	 * The param type id. Its file is a list of opcodes ended by 0: 1 is the type (a byte, 's' for a
	 * string), 2 the default int and 5 the default string. (This is the plainest layout the fields
	 * need; the program shows no other.)
	 */
	final ByteBufferHolder getDefinition(int id, int guard) {
		// The cache and the archive each take their own lock, so a file read never holds the
		// cache.
		synchronized (cache) {
			ByteBufferHolder type = (ByteBufferHolder) cache.get((byte) 118, id);
			if (type != null)
				return type;
		}
		byte[] data;
		synchronized (configArchive) {
			data = configArchive.getFile(group, -18047, id);
		}
		ByteBufferHolder type = new ByteBufferHolder();
		// A missing file still yields an empty type, which is cached so the archive is not asked
		// again.
		if (data != null) {
			Streams stream = new Streams(data);
			for (int opcode = stream.readUByte((byte) 64); opcode != 0; opcode = stream.readUByte((byte) 64)) {
				if (opcode == 1)
					type.type = (char) stream.readUByte((byte) 64);
				else if (opcode == 2)
					type.defaultInt = stream.readInt(-16516);
				else if (opcode == 5)
					type.defaultString = stream.readCString(-86);
			}
		}
		synchronized (cache) {
			cache.putObject(id, 16337, type);
		}
		return type;
	}
}
