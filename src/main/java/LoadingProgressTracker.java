/**
 * How far loading has got, for the loading screens (ModelLoader.progress): the overall
 * percentage (count, out of total), when loading started, the current stage's message and the
 * stage itself as its status. The loading thread writes it (update) while the thread that draws
 * the loading screens reads it, so its fields are volatile.
 */
final class LoadingProgressTracker {
	/**
	 * Volatile so that the drawing thread sees what the loading thread writes.
	 */
	private volatile int count;
	private volatile LoadingStage stage;
	/**
	 * Final, so every thread sees it once the tracker is constructed.
	 */
	private final long startTime;

	LoadingProgressTracker(LoadingStage stage) {
		this.stage = stage;
		startTime = Clock.now(false);
	}

	/** Records that stage is percent done. */
	final void update(LoadingStage stage, int percent) {
		// stage is written before count, so a reader can briefly pair the new stage with the old
		// count.
		this.stage = stage;
		count = stage.overallPercent(percent);
	}

	final int getCount(int guard) {
		return count;
	}

	final int getTotal(int guard) {
		// Always 100, because count is a percentage.
		return 100;
	}

	final long getStartTime(int guard) {
		return startTime;
	}

	final String getMessage(int guard) {
		// For example "Loading the game files - 34%".
		return stage.message + " - " + count + "%";
	}

	final LoadingStage getStatus(int guard) {
		return stage;
	}
}
