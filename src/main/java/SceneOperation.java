/**
 * The 128 by 128 shades of a piece of the ground shadow as ARGB ints (the shade in the alpha),
 * where the toolkit takes no 8-bit textures; kept for the next piece (LightnessSums).
 */
final class SceneOperation {
	/**
	 * 128 by 128 is 16384 ints, kept and reused for each piece.
	 */
	static int[] shadowInts;
}
