/** How often the texture buffers were cleared (TexGenEffect.clearCaches). */
final class TextureCacheStats {
	/**
	 * Zero until the first clear; as an int it wraps negative after 2147483647 clears.
	 */
	static int clearCount;
}
