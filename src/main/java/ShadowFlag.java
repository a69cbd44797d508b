/**
 * Whether the scene is lit (lighting detail 1; RegionLoader).
 */
final class ShadowFlag {
	static boolean enabled;
}
