/** An image kept for reuse, which StaticCacheReset.clearImages drops; nothing in the code sets it yet. */
final class ImageHolderNode {
	/**
	 * Stays null while nothing sets it, so clearing it changes nothing.
	 */
	static PixelTarget cachedImage;
}
