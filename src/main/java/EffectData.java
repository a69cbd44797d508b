/**
 * A visual effect handed to the toolkit to draw with the scene (RenderContext.submitEffect).
 */
abstract class EffectData {
}
