/**
 * Options a developer can switch on, by number (MinimapTileDefinition.optionSet). Nothing switches
 * one on yet.
 */
final class OptionSet {
	private final boolean[] enabled = new boolean[128];

	/** Whether option is on. Every caller passes 81 as guard. */
	final boolean isEnabled(int option, int guard) {
		// The range check makes any option outside 0 to 127 read as off.
		return option >= 0 && option < enabled.length && enabled[option];
	}
}
