/**
 * What follows a change of toolkit: the screen is laid out and drawn again.
 */
final class ScriptTrigger {
	/** Every caller passes -100. */
	static final void fire(int guard) {
		// Ignores guard; every toolkit change relays out with these same arguments.
		LayoutHelper.relayoutAll(78, false);
	}
}
