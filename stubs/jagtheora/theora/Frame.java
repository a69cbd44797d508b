package jagtheora.theora;

/**
 * Stand-in for the host's decoded Theora frame (jagtheora): a picture of a x b pixels, one
 * 0xRRGGBB int each. The stand-in decoder hands out empty (black) frames. b() releases it.
 */
public final class Frame {

	public final int[] pixels;
	/** Width in pixels. */
	public final int a;
	/** Height in pixels. */
	public final int b;

	public Frame(int width, int height) {
		a = width;
		b = height;
		pixels = new int[width * height];
	}

	public void b() {
	}
}
