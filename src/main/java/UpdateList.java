/**
 * The slots of the players whose update blocks follow the movement part of the player update:
 * RecordLoader.loadedCount of them are in use.
 */
final class UpdateList {
	/**
	 * Only the first loadedCount entries belong to the current update.
	 */
	static int[] pendingIndices = new int[2048];
}
