/**
 * The left edge of the region the flat scene menu pick draws into (EntityListB.sceneY is its top;
 * ResourceSub32Sub11.addSceneMenuOptions). Nothing sets it yet.
 */
final class FlatPickOrigin {
	/**
	 * A static int, so the region stays at its default edge 0.
	 */
	static int sceneX;
}
