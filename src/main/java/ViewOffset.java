/**
 * As an instance, a marker that a draw call passes to name a kind of primitive (the statics of
 * this type in DoublyLinkedList, InvertOperation and StringNode are such markers). As a holder:
 * the count of menu options (entries stop at 400; the open menu draws one row each), the count
 * the hover text reads (rights: that of the menu as last built, MenuInput), the draw distance, the mouse x, the packet sent for a component's second
 * option, and making a texture from ARGB pixels.
 */
final class ViewOffset {
	static int offset;
	static int rights;
	static int viewSize;
	static int x;
	/** Component option 2's packet (TextureData.dispatchMenuAction); its layout is writeComponentOp's. */
	static Cache2 event = new Cache2(92, 8);

	/**
	 * A texture of width x height ARGB pixels read from pixels at offset with rows stride apart,
	 * made on the given target (3553, the plain 2D target, for sprites).
	 */
	static final ScaledGlTexture createTexture(boolean mipmap, GlGraphics graphics, int stride, int target, int height,
			int[] pixels, int width, int offset) {
		return new ScaledGlTexture(graphics, target, width, height, mipmap, pixels, stride, offset);
	}

	/** value limited to min..max. */
	static final int clamp(int value, int min, int max, int guard) {
		// Any guard other than 13094 returns min, whatever the value.
		if (guard != 13094)
			return min;
		// Min is tested first, so when min exceeds max a value below min gives min and any other
		// gives max. clamp(15, 0, 10) is 10.
		if (value < min)
			return min;
		if (value > max)
			return max;
		return value;
	}
}
