import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** LoadingStage.finishStep walks the loading stages and reports progress. */
class LoadingStagesTest {
	/**
	 * JUnit builds a new instance for each test. These fields capture the statics before the test
	 * changes them, and restore puts them back.
	 */
	private final LoadingStage savedStage = LoadingStage.current;
	private final LoadingProgressTracker savedProgress = ModelLoader.progress;
	private final LoadingScreenWorker savedLoader = ModelLoader.loader;

	@AfterEach
	void restore() {
		LoadingStage.current = savedStage;
		ModelLoader.progress = savedProgress;
		ModelLoader.loader = savedLoader;
	}

	@Test
	void walksEveryStageInOrderToTheEnd() {
		LoadingStage.current = LoadingStage.memoryCheck;
		ModelLoader.progress = null;
		ModelLoader.loader = new LoadingScreenWorker(); // already "running": no thread is started
		// The first step leaves the memory check for the checksum fetch and reports 1%.
		assertEquals(100, LoadingStage.finishStep(-113));
		assertSame(LoadingStage.fetchChecksums, LoadingStage.current);
		assertEquals(1, ModelLoader.progress.getCount(0));
		assertEquals("Checking for updates - 1%", ModelLoader.progress.getMessage(0));
		int steps = 1;
		while (LoadingStage.current != LoadingStage.initEngine) {
			LoadingStage.finishStep(-113);
			steps++;
		}
		// Nine steps lead to the engine start, where the progress count is 60.
		assertEquals(9, steps);
		assertEquals(60, ModelLoader.progress.getCount(0)); // start of the sound engine stage
		while (LoadingStage.current != null) {
			LoadingStage.finishStep(-113);
			steps++;
		}
		// Every stage is passed exactly once, so the step count equals the stage table's length.
		assertEquals(LoadingStage.stages.length, steps);
		assertSame(LoadingStage.finish, ModelLoader.progress.getStatus(0));
		assertEquals(100, ModelLoader.progress.getCount(0));
		assertEquals(100, LoadingStage.finishStep(-113)); // past the end nothing changes
		assertNull(LoadingStage.current);
	}
}
