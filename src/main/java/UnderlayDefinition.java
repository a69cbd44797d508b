/**
 * The tile x at the centre of the drawn part of the scene, set each frame by
 * SceneTile2.renderScene (GameState.reserved is its z).
 */
final class UnderlayDefinition {
	static int centerTileX;
}
