/**
 * Gives the toolkit the scene transform back after a point was projected in
 * RenderMode.altTransform.
 */
final class RenderRestore {

	/** Reinstalls ObjectHandle.rasterizer; a guard other than 21072 changes nothing. */
	static final void restore(int guard) {
		if (guard != 21072)
			return;
		// This is the same rasterizer that ResetRender.apply installs, so the two calls must stay
		// paired.
		GraphicsHolder.graphics.setRasterizer(ObjectHandle.rasterizer);
	}
}
