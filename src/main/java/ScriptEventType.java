/** A sprite group that BufferPool.loadSprites loads and FlatValueOp.clearStaticCaches releases. */
final class ScriptEventType {
	/**
	 * Moves on the sequences of a mob by a cycle when updateAnim is set: its stance (which the
	 * step's sequence, stepSequence, picked), the sequence it plays once its delay is over (ended
	 * after its last frame) and the sequences on parts of its body (ended likewise).
	 */
	static final void updateAnimationFrame(int stepSequence, boolean updateAnim, Mob mob) {
		if (!updateAnim)
			return;
		ResourceCache3 sequences = AngleMath.animationLoader;
		if (mob.targetId != -1) {
			ErrorWrapper stance = sequences.getDefinition(mob.targetId, 0);
			// A stance with no frames is dropped, not stepped.
			if (stance.frameIds == null || stance.frameIds.length == 0) {
				mob.targetId = -1;
			} else if (++mob.stanceCycle > frameDelay(stance, mob.stanceFrame)) {
				mob.stanceCycle = 0;
				// A next frame outside the sequence starts it again at frame 0.
				mob.stanceFrame = mob.stanceNextFrame >= 0 && mob.stanceNextFrame < stance.frameIds.length ? mob.stanceNextFrame : 0;
				// Wraps to 0, so the stance loops for as long as it is set.
				mob.stanceNextFrame = mob.stanceFrame + 1 < stance.frameIds.length ? mob.stanceFrame + 1 : 0;
			}
		}
		if (mob.currentAnimation != -1) {
			// The sequence waits at its current frame while the delay counts down, one per cycle.
			if (mob.animationDelay > 0) {
				mob.animationDelay--;
			} else {
				ErrorWrapper sequence = sequences.getDefinition(mob.currentAnimation, 0);
				if (sequence.frameIds == null || sequence.frameIds.length == 0) {
					mob.currentAnimation = -1;
				} else if (++mob.frameCount > frameDelay(sequence, mob.primaryFrame)) {
					mob.frameCount = 0;
					mob.primaryFrame++;
					// Past the last frame the sequence ends: frameIndex counts the finished plays
					// and no animation is left.
					if (mob.primaryFrame >= sequence.frameIds.length) {
						mob.frameIndex++;
						mob.currentAnimation = -1;
						mob.primaryFrame = 0;
					}
					// -1 on the last frame, since this sequence does not loop.
					mob.animStep = mob.primaryFrame + 1 < sequence.frameIds.length ? mob.primaryFrame + 1 : -1;
				}
			}
		}
		for (int i = 0; i < mob.slotStates.length; i++) {
			TileNeighbourRenderer layer = mob.slotStates[i];
			if (layer == null)
				continue;
			// Each layer waits out its own delay before it steps.
			if (layer.sizeZ > 0) {
				layer.sizeZ--;
				continue;
			}
			ErrorWrapper sequence = sequences.getDefinition(layer.sizeX, 0);
			if (sequence.frameIds == null || sequence.frameIds.length == 0) {
				mob.slotStates[i] = null;
			} else if (++layer.sizeY > frameDelay(sequence, layer.tileY)) {
				layer.sizeY = 0;
				layer.tileY++;
				// A finished layer counts the play in tileZ and leaves its slot empty.
				if (layer.tileY >= sequence.frameIds.length) {
					layer.tileZ++;
					mob.slotStates[i] = null;
					continue;
				}
				layer.tileX = layer.tileY + 1 < sequence.frameIds.length ? layer.tileY + 1 : -1;
			}
		}
	}

	static final int frameDelay(ErrorWrapper sequence, int frame) {
		// Missing delays or a frame out of range count as one cycle.
		return sequence.frameDelays != null && frame >= 0 && frame < sequence.frameDelays.length ? sequence.frameDelays[frame] : 1;
	}

	static CacheEntry[] sprites;
	/** How many client variables start enabled (StartupLoader). */
	static int nextIndex;
}
