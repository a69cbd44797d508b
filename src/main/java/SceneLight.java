/**
 * A point light handed to the toolkit for the scene being drawn (RenderContext.addLight).
 */
abstract class SceneLight {
}
