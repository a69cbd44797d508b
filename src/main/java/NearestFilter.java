/**
 * The texture filter that samples the nearest texel (LocationSpawn.smoothFilter is the other).
 */
final class NearestFilter {
	/**
	 * Made once at class load; every use gets this same instance.
	 */
	static ClientSession sharpFilter = new ClientSession();
}
