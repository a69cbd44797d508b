/**
 * Moves on the graphics (spot animations) playing on a mob.
 */
final class MobileUpdater {
	/**
	 * A graphic waiting for its start cycle (flagA -1) starts then; a playing one counts the
	 * cycles of its frame (flagA, from 1) and goes on to the next frame (loopCount) when its
	 * sequence says, the cycle past its delay being the next frame's first; the slot is emptied
	 * when the last frame is done or the graphic has no sequence.
	 */
	static final void updateEffects(Mob mob, byte guard) {
		for (int i = 0; i < mob.animSlots.length; i++) {
			AnimSlot slot = mob.animSlots[i];
			if (slot.animId == -1)
				continue;
			if (slot.flagA == -1) {
				// A waiting graphic starts on the first cycle the clock reaches endTick.
				if (TimeSource.defaultValue < slot.endTick)
					continue;
				slot.flagA = 0;
				slot.frame = 0;
				slot.loopCount = 1;
			}
			// A graphic with no sequence (-1) empties its slot below.
			int sequenceId = DefinitionStores.modelStore.loadEntry(slot.animId, 64).animationId;
			ErrorWrapper sequence = sequenceId == -1 ? null : AngleMath.animationLoader.getDefinition(sequenceId, 0);
			if (sequence == null || sequence.frameIds == null) {
				slot.animId = -1;
				continue;
			}
			slot.flagA++;
			// A frame without a delay entry lasts one cycle.
			int delay = sequence.frameDelays != null && slot.frame < sequence.frameDelays.length ? sequence.frameDelays[slot.frame] : 1;
			if (slot.flagA > delay) {
				slot.flagA = 1;
				slot.frame++;
				if (slot.frame >= sequence.frameIds.length) {
					slot.animId = -1;
					continue;
				}
				// loopCount holds the frame after this one, or -1 on the last frame.
				slot.loopCount = slot.frame + 1 < sequence.frameIds.length ? slot.frame + 1 : -1;
			}
		}
	}
}
