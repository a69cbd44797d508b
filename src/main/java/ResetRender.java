/**
 * Puts the scene transform on the toolkit before a point is projected in RenderMode.altTransform.
 */
final class ResetRender {

	/**
	 * Installs ObjectHandle.rasterizer on the toolkit; with install false, or a guard other than
	 * 77, nothing changes.
	 */
	static final void apply(boolean install, byte guard) {
		if (guard != 77 || !install)
			return;
		GraphicsHolder.graphics.setRasterizer(ObjectHandle.rasterizer);
	}
}
