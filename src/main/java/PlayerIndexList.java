/**
 * The slots of the players in view under the name the scene menu reads them by: the same array as
 * LocalPlayerList.indices.
 */
final class PlayerIndexList {
	/**
	 * The same array object, not a copy: a write through either name is seen by both.
	 */
	static final int[] indices = LocalPlayerList.indices;
}
