/**
 * Whether public chat is shown from friends only (the server sets it with the privacy settings).
 */
final class ChatSettings {
	static boolean friendsOnly;

	/**
	 * Plays graphic spotAnimId (-1 to stop) on the local player in slot 0: settings holds the
	 * height in its high 16 bits and the delay in cycles in its low 16; delay is the rotation.
	 * Every caller passes -61.
	 */
	static final void playSpotAnim(int delay, int guard, int spotAnimId, int settings) {
		Player player = LocalPlayerHolder.localPlayer;
		if (player == null)
			return;
		AnimSlot slot = player.animSlots[0];
		slot.animId = spotAnimId;
		// The high 16 bits go to slot.delay. For example, settings 0x00640005 stores 100 there and
		// ends 5 cycles from now.
		slot.delay = settings >> 16;
		slot.endTick = TimeSource.defaultValue + (settings & 0xffff);
		// Only the low 3 bits of the rotation are kept (0 to 7).
		slot.slot = delay & 7;
		slot.frame = 0;
		slot.loopCount = 1;
		slot.ticks = -1;
		// flagA is -1 while the end tick is still ahead, and 0 for no delay.
		slot.flagA = slot.endTick > TimeSource.defaultValue ? -1 : 0;
	}
}
