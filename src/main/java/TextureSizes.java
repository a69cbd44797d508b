/**
 * Rounds sizes up to powers of two: the storage a texture is padded to where the device needs
 * power-of-two sides, and the bucket counts of hash tables.
 */
final class TextureSizes {

	/**
	 * The smallest power of two that is at least value (1 for value 1 or less): the size of the
	 * storage a texture of that size is padded to. A guard other than 23714 divides by zero.
	 */
	static final int roundUp(int guard, int value) {
		int check = 23714 / (guard == 23714 ? 1 : 0);
		int size = 1;
		// Example: 300 gives 512 and 256 stays 256; value must be at most 2^30.
		while (size < value)
			size <<= 1;
		return size;
	}
}
