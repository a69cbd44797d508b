/**
 * How far above the ground of the lowest plane the top of each point's occlusion test reaches
 * (SceneTile2.renderScene).
 */
final class CeilingOffset {
	static int amount;
}
