/** AwtKeyboard.assignSlots under the name SceneTile2.renderScene calls it by. */
final class SlotAssigner {

	static final void assignSlots(int slot) {
		// Only forwards the call, with the slot passed through unchanged.
		AwtKeyboard.assignSlots(slot);
	}
}
