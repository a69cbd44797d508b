/**
 * A toolkit's colour palette for the scene (RenderContext.createMinimapOffset); the environment
 * fades from one to another through RenderContext.interpolateOffset.
 */
abstract class MinimapOffset {
	/** As a holder: the horizontal scroll of the world map, 0 to DisplayConfig.minOffset. */
	static int offset;
}
