/**
 * The slots of the players out of view; EntityNode.crcSeed of them are in use.
 */
final class OutsidePlayerList {
	/**
	 * 2048 slots, one for each player index; only the first crcSeed are in use.
	 */
	static int[] indices = new int[2048];
}
