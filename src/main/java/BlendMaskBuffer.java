/**
 * For each corner slot of the tile being blended, the bits of the sources that set it: 2 the tile
 * itself, 4, 8, 16 and 32 its four sides' neighbours, 64 to 512 its diagonal ones, 1 while none
 * has. Two corners of a side whose masks share no bit get that side split.
 */
final class BlendMaskBuffer {
	/**
	 * Has 13 slots; bit 1 alone means no source has set that corner yet.
	 */
	static int[] masks = new int[13];
}
