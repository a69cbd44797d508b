/**
 * Brings the interfaces up to date after an area has loaded (RegionLoader): the root interface is
 * laid out again and the whole screen redrawn (LayoutHelper.relayoutAll).
 */
final class Interfaces {

	/**
	 * Runs after every area load; each call lays out the root interface again.
	 */
	static final void refresh(int guard) {
		LayoutHelper.relayoutAll(78, false);
	}
}
