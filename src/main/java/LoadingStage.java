/**
 * How far the current map region has been built, in percent; tiles count as hidden to the
 * visibility tests until it reaches 100.
 *
 * As an instance: a stage of loading, from the memory check to the end.
 * StartupLoader.advanceLoading does the work of the current stage; finishStep moves on to the
 * next. Each stage covers a part (start to end percent) of the loading bar, and the progress
 * tracker (ModelLoader.progress) shows the stage's message over the bar.
 */
final class LoadingStage {
    /**
     * 0 to 100; below 100 tiles count as hidden.
     */
    static int progress;

    /**
     * Each id must equal the stage's index in stages, because finishStep steps by id + 1.
     */
    static final LoadingStage memoryCheck = new LoadingStage(0, 0, 1, "Checking memory");
    static final LoadingStage fetchChecksums = new LoadingStage(1, 1, 2, "Checking for updates");
    static final LoadingStage loadingScreenArchives = new LoadingStage(2, 2, 4, "Loading the loading screens");
    /**
     * start equals end, so the bar does not move during this stage.
     */
    static final LoadingStage prepareLoadingScreen = new LoadingStage(3, 4, 4, "Loading the loading screens");
    static final LoadingStage loadingScreenProgress = new LoadingStage(4, 4, 5, "Loading the loading screens");
    static final LoadingStage loadingScreenReady = new LoadingStage(5, 5, 6, "Loading the loading screens");
    static final LoadingStage createGrids = new LoadingStage(6, 6, 7, "Starting the game engine");
    static final LoadingStage openArchives = new LoadingStage(7, 7, 8, "Opening the game files");
    /**
     * The largest share, from 8 to 60: 52 percent of the bar.
     */
    static final LoadingStage archiveProgress = new LoadingStage(8, 8, 60, "Loading the game files");
    static final LoadingStage initEngine = new LoadingStage(9, 60, 62, "Starting the sound engine");
    static final LoadingStage prepareArchive30 = new LoadingStage(10, 62, 63, "Preparing the libraries");
    static final LoadingStage loadArchive28 = new LoadingStage(11, 63, 66, "Loading the defaults");
    static final LoadingStage createLoaders = new LoadingStage(12, 66, 70, "Loading the definitions");
    static final LoadingStage loaderProgress = new LoadingStage(13, 70, 85, "Loading the sprites and fonts");
    static final LoadingStage initDefinitions = new LoadingStage(14, 85, 88, "Unpacking the definitions");
    static final LoadingStage initSlots = new LoadingStage(15, 88, 90, "Reading the preferences");
    static final LoadingStage loginScreenReady = new LoadingStage(16, 90, 96, "Loading the title screen");
    static final LoadingStage prepareScene = new LoadingStage(17, 96, 98, "Preparing the title screen");
    /**
     * Ends at 100, so the bar is full once the last stage completes.
     */
    static final LoadingStage finish = new LoadingStage(18, 98, 100, "Starting the game");

    /** Every stage, in the order they run. */
    static final LoadingStage[] stages = { memoryCheck, fetchChecksums, loadingScreenArchives, prepareLoadingScreen,
            loadingScreenProgress, loadingScreenReady, createGrids, openArchives, archiveProgress, initEngine,
            prepareArchive30, loadArchive28, createLoaders, loaderProgress, initDefinitions, initSlots,
            loginScreenReady, prepareScene, finish };

    /** The stage that StartupLoader.advanceLoading works on; null once loading has finished. */
    static LoadingStage current = memoryCheck;

    /**
     * Zero-based; format shows id + 1.
     */
    final int id;
    /** The part of the loading bar, in percent, that the stage covers. */
    final int start;
    final int end;
    final String message;

    LoadingStage(int id, int start, int end, String message) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.message = message;
    }

    /** The overall percentage of loading when this stage is percent done. */
    final int overallPercent(int percent) {
        // Out-of-range percents are clamped, so the result stays between start and end.
        if (percent < 0)
            percent = 0;
        if (percent > 100)
            percent = 100;
        // For example archiveProgress at 50%: 8 + 52 × 50 / 100 = 34, with integer division.
        return start + (end - start) * percent / 100;
    }

    /** Which stage this is, shown next to a bar that has not moved for a while ("step 9/19"). */
    final String format(byte guard) {
        // For example initEngine, id 9, gives "step 10/19".
        return "step " + (id + 1) + "/" + stages.length;
    }

    /**
     * Ends the current stage and moves on to the next; after the last one current is null. Once
     * the loading screens are ready the thread that draws them is started (ModelLoader.loader),
     * and the finish stage has stopped it. Returns 100, the current stage's percentage.
     */
    static final int finishStep(int guard) {
        LoadingStage done = current;
        // After the last stage there is nothing to end, yet 100 is still returned.
        if (done == null)
            return 100;
        // Relies on id matching the stage's position in stages.
        current = done.id + 1 < stages.length ? stages[done.id + 1] : null;
        if (ModelLoader.progress == null)
            ModelLoader.progress = new LoadingProgressTracker(done);
        // The next stage at 0%, or, after the last stage, the finished one at 100%.
        ModelLoader.progress.update(current != null ? current : done, current != null ? 0 : 100);
        // Starts the drawing thread only once, and only if none has been started.
        if (done == loadingScreenReady && ModelLoader.loader == null)
            LoadingScreenWorker.start();
        // 100 whichever stage ended.
        return 100;
    }
}
