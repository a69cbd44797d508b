/** The 128 by 128 shades of a piece of the ground shadow as bytes, kept for the next piece (LightnessSums). */
final class ShadowBuffers {
	/**
	 * At full size, 128 by 128 shades come to 16384 bytes.
	 */
	static byte[] shadowBytes;
}
