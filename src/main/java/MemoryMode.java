/**
 * Whether the machine has the memory (96 MB or more) for the full scene (RegionLoader).
 */
final class MemoryMode {
	/**
	 * True at 96 MB or more; when false, the caches are trimmed after loading (LowMemoryMode).
	 */
	static boolean highMemory;
}
