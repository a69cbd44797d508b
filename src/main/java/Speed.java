/**
 * A loader of definitions from archive 17, made at startup (StartupLoader) and kept in
 * SpeedHolder.speed.
 */
final class Speed {
	private final Record record;
	private final int language;
	private final FileSystem fileSystem;
	/**
	 * Holds up to 64 definitions at once. refreshCaches ages them under this object's lock.
	 */
	private final NodeCache nodeCache = new NodeCache(64);

	Speed(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	/** The fixed part of each step the camera turns by (CameraController.updateCamera); none, as no packet sets it. */
	static int baseSpeed;

	/** Ages the cache (RecordHeader.resetAllCaches): definitions not used within age sweeps are let go. Callers pass false. */
	final void refreshCaches(boolean guard, int age) {
		// Locking the cache keeps this aging from overlapping any other use that locks it.
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}
}
