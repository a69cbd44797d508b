/**
 * The "tween" console switch: while set, every animation blends between its frames, not only the
 * sequences marked tweened.
 */
final class TweeningNode {
	/**
	 * False by default, so only sequences marked tweened blend until it is switched on.
	 */
	static boolean forceTweening;
}
