/**
 * A value read from a settings stream (GameState.readSettingsValue). As a holder: the toolkit the
 * scene is drawn with, which the environment fade asks to blend palettes.
 */
final class GraphicsContext {
	/**
	 * Static and shared; null until assigned.
	 */
	static RenderContext toolkit;
	/** Cleared when the tiled frame's render state is set up (TextureCube.initRenderState). */
	static Object handler;
	int value;

	GraphicsContext(int value) {
		this.value = value;
	}

	/** A surface the toolkit keeps; CameraController.clearScene drops it when the scene is cleared. */
	static Object surface;
}
