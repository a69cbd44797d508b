/**
 * Per skill, the player's experience.
 */
final class PlayerHeadPackets {
	/**
	 * One entry per skill, indices 0 to 24, all zero until set.
	 */
	static int[] experience = new int[25];
}
