/**
 * The locs placed with models that depend on a variable (LocDefinition.hasChildModels;
 * ProfiledTerrainBuilder.addSceneObject), as SceneEntity.registerLoc is told of those removed.
 * What keeps them is not in the code, so nothing is kept.
 */
final class LocInteractions {

	/** The two entities the loc may follow are null for a loc of the map. Callers pass 19515. */
	static final void registerHover(int rotation, int level, LocDefinition definition, int guard, int x, SceneEntity first,
			int z, SceneEntity second) {
	}
}
