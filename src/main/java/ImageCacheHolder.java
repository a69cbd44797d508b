/** The cache of small images, whose use the "cachespace" console command shows (I(s)). */
final class ImageCacheHolder {
	/**
	 * One shared cache; the "cachespace" command reports its use.
	 */
	static NodeCache smallImageCache = new NodeCache(64);
}
