/**
 * Resources the toolkit keeps by key; CameraController.clearScene empties the table when the scene
 * is cleared.
 */
final class PoolOwner {
	/**
	 * One table shared by the whole toolkit. Its entries last until clearScene empties it.
	 */
	static TrigTable pool = new TrigTable(64);
}
