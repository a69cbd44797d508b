/**
 * The index CRC of the loading screens' sprite archive when loading started (StartupLoader).
 */
final class LoadingIndexInfo {
	/**
	 * 0 until loading starts and the CRC is recorded.
	 */
	static int loadingArchiveIndex;
}
