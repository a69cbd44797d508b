/**
 * Marks the steps of building a region (RegionLoader.loadAndBuildRegion): the first call of a
 * build (step false) notes when it started, which the build's timing line reports
 * (LoadTimer.startTime); later ones let the other threads run between the steps.
 */
final class LoadingProgress {

	static final void refresh(boolean step, int guard) {
		// A false step restarts the build's clock; a true one only yields to other threads.
		if (!step)
			LoadTimer.startTime = Clock.now(false);
		else
			Thread.yield();
	}
}
