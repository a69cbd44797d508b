/**
 * The ground heights (one per plane) of the main map; LightMesh.regions holds them while the
 * main map is the one drawn, and the secondary map's (SecondaryGroundLayers) otherwise.
 */
final class GroundLayers {
	/**
	 * One entry per plane; LightMesh.regions may point at these or at the secondary map's.
	 */
	static RegionScene[] grounds;
}
