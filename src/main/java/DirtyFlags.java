/**
 * The redraw flag of each of the 100 interface rectangles, and the developer console's input
 * line and line height.
 */
final class DirtyFlags {
	/** Set for a rectangle whose contents must be drawn again on the next frame. */
	static boolean[] dirty = new boolean[100];
	/** The command being typed; submitCommand runs it and clears it. */
	static String commandText = "";
	/** Pixel height of a console line. */
	static int lineHeight = 14;
}
