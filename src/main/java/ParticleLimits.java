/**
 * The most particles the scene keeps; the frame-rate overlay shows the particle count against it
 * while it is above 0 (TextureSprite.drawWidgetTree).
 */
final class ParticleLimits {
	/**
	 * At 0 or below the frame-rate overlay shows no particle count.
	 */
	static int instanceCount;
}
