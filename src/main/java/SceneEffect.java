/**
 * A graphic (spot animation) placed on a tile of the scene: its graphic id, the cycle it starts
 * at (startCycle + delay), the plane and the level it is drawn at, its fine position and height,
 * the tiles it covers and its rotation. SceneState.effects holds them, each in an EffectWrapper.
 */
final class SceneEffect {
	int graphicId;
	int delay;
	int startCycle;
	int plane;
	int level;
	int x;
	int height;
	int y;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int rotation;
	/** The frame of the graphic's animation shown now, and the cycles it has been shown (from 1). */
	int frame;
	int frameCycle;
	boolean finished;

	SceneEffect(int graphicId, int delay, int startCycle, int plane, int level, int x, int height, int y, int minX, int maxX, int minY, int maxY, int rotation) {
		this.graphicId = graphicId;
		this.delay = delay;
		this.startCycle = startCycle;
		this.plane = plane;
		this.level = level;
		this.x = x;
		this.height = height;
		this.y = y;
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		this.rotation = rotation;
	}

	/**
	 * Once its start cycle has come, steps its graphic's sequence a cycle: each frame is shown for
	 * its delay, and it is finished after the last frame, or at once when the graphic has no
	 * sequence.
	 */
	final void step() {
		// Until the delayed start cycle comes, the effect stays on frame 0.
		if (finished || TimeSource.defaultValue < startCycle + delay)
			return;
		int sequenceId = DefinitionStores.modelStore.loadEntry(graphicId, 64).animationId;
		// A sequence id of -1 means no sequence, and the effect finishes at once.
		ErrorWrapper sequence = sequenceId == -1 ? null : AngleMath.animationLoader.getDefinition(sequenceId, 0);
		if (sequence == null || sequence.frameIds == null) {
			finished = true;
			return;
		}
		// The count starts at 1, so a delay of 1 shows a frame for exactly one cycle.
		frameCycle++;
		// A while rather than an if, so frames with a delay of 0 are passed in the same cycle.
		while (frameCycle > sequence.frameDelays[frame]) {
			frameCycle -= sequence.frameDelays[frame];
			// Past the last frame the effect finishes instead of looping.
			if (++frame >= sequence.frameIds.length) {
				finished = true;
				return;
			}
		}
	}
}
