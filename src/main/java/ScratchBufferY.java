/** The screen y of the corners beside ScratchBufferX.scratchX, kept the same length. */
final class ScratchBufferY {
	/**
	 * Replace it together with scratchX so that both keep the same length.
	 */
	static int[] scratchY = new int[0];
}
