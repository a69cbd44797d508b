final class ClientCache {
	static Cache cache = new Cache(15, -2);
	static FileSystem fileSystem;
	static ArchiveEntry[] entries;

	public static void reset(byte seed) {
		fileSystem = null;
		// Seeds -103 through -19 throw here, after fileSystem is already cleared.
		int unused = 52 / ((seed - -61) / 43);
		entries = null;
		cache = null;
	}
}
