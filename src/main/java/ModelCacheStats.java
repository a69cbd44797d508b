/** How often the scene's model cache was cleared (TexGenEffect.clearCaches). */
final class ModelCacheStats {
	static int clearCount;
}
