/**
 * A palette the toolkit keeps; CameraController.clearScene drops it when the scene is cleared.
 */
final class PaletteHolder {
	static Object palette;
}
