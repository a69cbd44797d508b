/**
 * Draws the loading screens (CameraRotation.loadingScreens) on its own thread
 * (TileChecker.loaderThread) while the loading thread loads, about 50 frames a second. A screen
 * is started over when it comes up, and the next one takes its place once it has been shown for
 * its time (FadeControl.checkTimeout). The finish stage of loading stops it (shutdown) and waits
 * for the thread to end.
 */
final class LoadingScreenWorker implements Runnable {
	/**
	 * Volatile so that shutdown, called on another thread, ends the loop.
	 */
	private volatile boolean running = true;
	private int screenIndex;
	private long shownSince;

	/** Starts the thread that draws the loading screens. */
	static final void start() {
		// Makes a tracker when there is none, showing the finish stage if no stage is current.
		if (ModelLoader.progress == null)
			ModelLoader.progress = new LoadingProgressTracker(LoadingStage.current != null ? LoadingStage.current : LoadingStage.finish);
		ModelLoader.loader = new LoadingScreenWorker();
		TileChecker.loaderThread = new Thread(ModelLoader.loader);
		// A daemon thread does not keep the JVM alive if nothing stops it.
		TileChecker.loaderThread.setDaemon(true);
		TileChecker.loaderThread.start();
	}

	/** Asks the thread to stop after the frame it is drawing. */
	final void shutdown(boolean stop) {
		if (stop)
			running = false;
	}

	public final void run() {
		FadeControl shown = null;
		while (running) {
			// Read once per frame, because other threads can replace the array or the toolkit.
			FadeControl[] screens = CameraRotation.loadingScreens;
			RenderContext toolkit = GraphicsHolder.graphics;
			if (screens != null && screens.length > 0 && toolkit != null) {
				// The array can have shrunk since the last frame, so the index wraps to 0.
				if (screenIndex >= screens.length)
					screenIndex = 0;
				FadeControl screen = screens[screenIndex];
				// A screen coming up restarts its timer and starts over.
				if (screen != shown) {
					shown = screen;
					shownSince = Clock.now(false);
					screen.setLimit(11133);
				} else if (screens.length > 1 && screen.checkTimeout((byte) -100, shownSince)) {
					screenIndex = (screenIndex + 1) % screens.length;
					// Draws the next screen at once, without sleeping first.
					continue;
				}
				screen.setFlag(true, (byte) 2);
				// The console over the screen, then the whole frame's clip again, which the screens draw in.
				if (DeveloperConsole.open && Preferences.primaryGraphic != null && InvertOperation.renderCache != null) {
					ViewportType.drawChatPanel(toolkit, (byte) -16);
					toolkit.resetClip();
				}
				toolkit.swapBuffers();
			}
			// 20 ms per loop gives about 50 frames a second, whether it drew or not.
			FrameUtil.sleep(20L, false);
		}
	}
}
