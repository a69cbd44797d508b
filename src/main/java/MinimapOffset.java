/**
 * A toolkit's colour palette for the scene (RenderContext.createMinimapOffset); the environment
 * fades from one to another through RenderContext.interpolateOffset.
 */
abstract class MinimapOffset {
}
