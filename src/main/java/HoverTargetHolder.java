/**
 * The menu entry under the pointer, whose text the hover text shows
 * (CachingTimerState.drawHoverText); null when there is none. Nothing sets it yet.
 */
final class HoverTargetHolder {
	/**
	 * Stays null while nothing sets it; readers must test for null.
	 */
	static MenuEntry hoverTarget;
}
