/**
 * Whether the water effects of the water detail are built on every plane of the scene rather than
 * on the lowest only (TerrainBuilder.renderPlanes). Off until the map loader says otherwise.
 */
final class LightingOptions {
	/**
	 * False by default, so only the lowest plane gets water effects.
	 */
	static boolean allLevels;
}
