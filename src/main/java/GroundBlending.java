/**
 * Whether ground textures are blended (RegionLoader).
 */
final class GroundBlending {
	/**
	 * False by default, so ground textures are not blended until this is set.
	 */
	static boolean enabled;
}
