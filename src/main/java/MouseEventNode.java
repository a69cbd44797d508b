/**
 * A mouse event as the mouse devices queue it: type 0, 1 and 2 for a left, middle and right press,
 * 3, 4 and 5 for their releases, 6 for the wheel and -1 for a move; the click count (for the
 * wheel, its rotation, positive towards the user), the position on the component and the time
 * (Clock.now) it came in.
 */
final class MouseEventNode extends Resource {
	int type;
	/**
	 * For type 6 this holds the wheel rotation, not a click count.
	 */
	int clickCount;
	int x;
	int y;
	long time;
}
