/**
 * A palette the toolkit keeps; CameraController.clearScene drops it when the scene is cleared.
 * While it is set, the colours of the map's lights index it (AnimationTransform); while it is
 * null they are packed colours (ColourTable).
 */
final class PaletteHolder {
	/**
	 * Tested for null, not length: a null palette means packed colours.
	 */
	static int[] palette;
}
