/**
 * How many columns the window of drawn tiles was cut on its low x side (SceneTile2.renderScene).
 */
final class BaseX {
	/**
	 * 0 when no columns were cut on that side.
	 */
	static int offset;
}
