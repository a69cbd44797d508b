/** BufferQueueStream.loadCachedData under the name SceneTile2.getLevelData calls it by. */
final class LevelDataLoader {

	/**
	 * Gives the same result as calling BufferQueueStream.loadCachedData directly.
	 */
	static final FrameDefinition loadCachedData(byte kind, int id) {
		return BufferQueueStream.loadCachedData(kind, id);
	}
}
