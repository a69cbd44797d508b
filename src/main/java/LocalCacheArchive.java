/**
 * The file system that OverlayColorLookupRanged.ensureCached reads its requests from when they are
 * served from the local cache (PixelFormats.useLocalCache). Which archive it is is not known here;
 * nothing sets it yet.
 */
final class LocalCacheArchive {
	/**
	 * A static, so this one archive is shared by every reader.
	 */
	static FileSystem fileSystem;
}
