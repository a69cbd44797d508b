/**
 * The plane the local player stands on, as the scene is drawn for it.
 */
final class PlaneState {
	static int currentPlane;
}
