/**
 * A toolkit's mask: a shape, made by RenderContext.createTarget from per-row spans, that sprites
 * and textured spans are drawn through. Each toolkit has its own kind.
 */
abstract class PixelTarget {
	/** The group of archive 8 holding the submenu arrow sprite (CameraState.loadSpriteIndices). */
	static int spriteGroup;
	/** The scene's ambient light as the environment fades it (BufferQueueStream). */
	static float currentAmbient;
}
