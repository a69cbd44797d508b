import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The program's main class and its applet shell: main opens the window, a Frame holding this
 * applet and its canvas, and the shell's loop thread then runs the program's per-tick and
 * per-frame work.
 */
public final class client extends Applet implements Runnable {

	private volatile boolean running;
	private String errorMessage;

	/** Per plane, the tiles seen from the camera (the scene's visibility at each level). */
	static boolean[][][] levelVisibility;
	/** Added to 256 to scale the minimap's rotation. */
	static int zoomLevel;
	/** The world map's small font; dropped with the other fonts. */
	static FileCacheIndex sharedResource;

	/** Whether a player of that name is on the ignore list, under the name he has or had. */
	static final boolean isIgnored(String name, boolean unused) {
		String normalized = NameNormalizer.normalize(name, (byte) -84);
		if (normalized == null) {
			return false;
		}
		for (int index = 0; index < IgnoreState.count; index++) {
			if (normalized.equals(NameNormalizer.normalize(DisplayState.ignoreNames[index], (byte) 120))
					|| normalized.equals(NameNormalizer.normalize(SceneTile.labels[index], (byte) 78))) {
				return true;
			}
		}
		return false;
	}

	static final boolean isWidgetHidden(ObjectDefinition widget) {
		return widget.isSolid;
	}

	/*
	 * The level rebuild of MaskRaster.flushPendingRequests, which nothing calls: each rebuilt
	 * level's ground hands its buffers to the toolkit again. Nothing more of the rebuild is known,
	 * so the other steps do nothing.
	 */
	static final void beginLevelUpdate() {
	}

	static final void resetLevelBatch() {
	}

	static final void buildLevel(int level) {
	}

	static final void uploadLevel(int level) {
		if (LightMesh.regions != null && LightMesh.regions[level] != null) {
			LightMesh.regions[level].flushBuffers();
		}
	}

	static final void finishLevels() {
	}

	static final void endLevelUpdate() {
	}

	/** What stopped the loop, for the console's "errormessage"; null while it runs. */
	final String getErrorMessage(int guard) {
		return errorMessage;
	}

	/** Drops the scene's toolkit caches when the statics are cleared (LightMesh.clearStaticState). */
	final void clearScene(int guard) {
		CameraController.clearScene(512);
	}

	/** Once a map is loaded, every ground hands its buffers to the toolkit. */
	static final void afterMapLoad(int guard) {
		for (RegionScene[] grounds : new RegionScene[][] {LightMesh.regions, DefaultSceneArray.defaultGrounds}) {
			if (grounds != null) {
				for (RegionScene ground : grounds) {
					if (ground != null) {
						ground.flushBuffers();
					}
				}
			}
		}
	}

	/** The component that dragging this one moves: its parent as many levels up as its settings say. */
	static final ObjectDefinition findReplacement(ObjectDefinition widget) {
		int depth = getWidgetSettings(widget).getFlagField(-100);
		if (depth == 0) {
			return null;
		}
		for (int level = 0; level < depth && widget != null; level++) {
			widget = widget.parentId != -1 ? EntityLookup.findEntity(widget.parentId, (byte) 109) : null;
		}
		return widget;
	}

	/** The server's settings for a component or one of its slots, else those it was loaded with. */
	static final ImageFormatFlags getWidgetSettings(ObjectDefinition widget) {
		ImageFormatFlags settings = (ImageFormatFlags) FlagTables.flagTable.get(118, ((long) widget.definitionId << 32) + widget.childIndex);
		if (settings != null) {
			return settings;
		}
		return widget.definitionData;
	}

	public static void main(String[] args) {
		client applet = new client();
		applet.setPreferredSize(new Dimension(765, 503));
		Frame frame = new Frame();
		frame.add(applet);
		frame.pack();
		frame.setResizable(true);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
	}

	public final void init() {
		CacheManager.applet = this;
		GlCubeMapTexture.signLink = new SignLink();
		// The update server's request queues and the disk worker, which the master index takes.
		Js5Context.js5Client = new FileRequester();
		ClientKeys.rsaKey = Js5Context.js5Client;
		KeyHolderB.exponentKey = new AsyncRequestWorker(GlCubeMapTexture.signLink);
		openStore();
		// The live environment: the console's developer-only commands stay behind its gate.
		LabelDefinition.currentEnvironment = DisplayListCache.imageCache;
		StartupLoader.preferences = PreferencesWriter.load(GlCubeMapTexture.signLink, RecordHolder.loaderContext);
		setLayout(null);
		Canvas canvas = new Canvas();
		canvas.setSize(getSize());
		add(canvas);
		CanvasHolder.canvas = canvas;
		KeyboardState.keyHandler = new AwtKeyboard(canvas);
		MouseInput.mouse = TimerState.createCanvasNode((byte) -127, canvas, true);
		AwtKeyboard.buildColourTable(0);
	}

	/**
	 * Opens the disk store in a folder under the user's home: the data file, an index file per
	 * archive and one for the archives' indexes, and the uid file. Without it the data is fetched
	 * anew at each start.
	 */
	private static void openStore() {
		try {
			File folder = new File(System.getProperty("user.home"), "." + RecordHolder.loaderContext.name + "_cache");
			folder.mkdirs();
			CacheFile data = new CacheFile(new RandomAccessFile(new File(folder, "cache.dat"), "rw"));
			for (int archive = 0; archive < SceneStateManager.cache.length; archive++) {
				SceneStateManager.cache[archive] = new CacheFile(new RandomAccessFile(new File(folder, "cache.idx" + archive), "rw"));
			}
			Output.booleanBlend = new BooleanBlend(255, data, new CacheFile(new RandomAccessFile(new File(folder, "cache.idx255"), "rw")), 500000);
			Handshake.dataFile = new CacheFile(new RandomAccessFile(new File(folder, "uid.dat"), "rw"));
			HeapHolder.modelCache = data;
		} catch (IOException failure) {
			Output.booleanBlend = null;
		}
	}

	/** One tick: this tick's key events, then the loading stages until they are all done. */
	private void tick() {
		TimeSource.defaultValue++;
		KeyboardState.keyHandler.processKeyQueue(201);
		EdgeDetectOperation.tableIndex = 0;
		for (PrimitiveReader event = KeyboardState.keyHandler.pollKeyEvent(true); event != null; event = KeyboardState.keyHandler.pollKeyEvent(true)) {
			int kind = ((InputRecord) event).index;
			// Presses and repeats (2) and typed characters (3); the synthesized press (0) would
			// repeat the key.
			if ((kind == 2 || kind == 3) && EdgeDetectOperation.tableIndex < OverlayLoader.loaders.length) {
				OverlayLoader.loaders[EdgeDetectOperation.tableIndex++] = event;
			}
		}
		MouseInput.mouse.swapBuffers(0);
		Js5Context.js5Client.process(GlCubeMapTexture.signLink);
		if (SecureIndexHolder.secureIndex != null) {
			SecureIndexHolder.secureIndex.updateEntries(-123);
		}
		if (LoadingStage.current != null) {
			int percent = StartupLoader.advanceLoading(0);
			if (LoadingStage.current != null && ModelLoader.progress != null) {
				ModelLoader.progress.update(LoadingStage.current, percent);
			}
			if (LoadingStage.current == null) {
				ViewportLayout.setGameState(3, -11239);
			}
		}
	}

	/**
	 * One frame by game state, ending with the toolkit's swap to the canvas. While the loading
	 * screens are up their worker draws them (LoadingScreenWorker); before they are loaded the
	 * frame is cleared; from the login screen on, the root interface's component tree is drawn.
	 */
	private static void draw() {
		RenderContext toolkit = GraphicsHolder.graphics;
		if (toolkit == null || ModelLoader.loader != null) {
			return;
		}
		if (GraphicsMode.currentMode == 0) {
			toolkit.clearScreen(0);
		} else {
			ScaledGlTexture.flushPending(3);
		}
		toolkit.swapBuffers();
	}

	public final void start() {
		if (running) {
			return;
		}
		running = true;
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	public final void stop() {
		running = false;
	}

	/** 50 ticks a second. */
	public final void run() {
		long next = Clock.now(false);
		while (running) {
			try {
				tick();
				draw();
			} catch (Throwable failure) {
				errorMessage = String.valueOf(failure);
				ErrorReporter.reportError(null, failure, true);
				running = false;
				return;
			}
			next += 20;
			long wait = next - Clock.now(false);
			FrameUtil.sleep(wait, false);
			if (wait < -1000) {
				next = Clock.now(false);
			}
		}
	}
}
