/**
 * The y of the light direction of the map square the scene was last set up for
 * (SceneInit.applyRegionSettings takes it from the square's CountSums); PixelTarget.reset hands
 * it to the toolkit.
 */
final class CameraY {
	/**
	 * Kept until the next area setup replaces it.
	 */
	static int value;
}
