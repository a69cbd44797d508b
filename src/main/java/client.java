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

	/**
	 * Volatile because stop() sets it from the window's thread while the loop thread reads it each
	 * tick.
	 */
	private volatile boolean running;
	/**
	 * Set only by the loop thread, when a tick or a frame throws.
	 */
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
		// A name that normalizes to null matches no entry, so it is never ignored.
		if (normalized == null) {
			return false;
		}
		// Both the current and the former name are normalized the same way, so "mallory" matches
		// an entry added as "Mallory".
		for (int index = 0; index < FriendList.friendCount; index++) {
			if (normalized.equals(NameNormalizer.normalize(FriendNames.friendNameA[index], (byte) 120))
					|| normalized.equals(NameNormalizer.normalize(TextValue.friendNameC[index], (byte) 78))) {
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
		// With no regions, or none for this plane, there is nothing to flush.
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

	/**
	 * After a map load (RegionLoader.loadAndBuildRegion). The grounds have handed their buffers to
	 * the toolkit already (TerrainBuilder, once every plane is built; a GL ground cannot do it
	 * twice); nothing else of this step is in the code.
	 */
	static final void afterMapLoad(int guard) {
	}

	/** The component that dragging this one moves: its parent as many levels up as its settings say. */
	static final ObjectDefinition findReplacement(ObjectDefinition widget) {
		int depth = getWidgetSettings(widget).getFlagField(-100);
		// A depth of 0 means dragging moves nothing else, so the result is null rather than the
		// widget itself.
		if (depth == 0) {
			return null;
		}
		// Stops early at a root (parentId -1) or at a parent that is not found, and returns null
		// then; a depth of 2 gives the grandparent.
		for (int level = 0; level < depth && widget != null; level++) {
			widget = widget.parentId != -1 ? EntityLookup.findEntity(widget.parentId, (byte) 109) : null;
		}
		return widget;
	}

	/** The server's settings for a component or one of its slots, else those it was loaded with. */
	static final ImageFormatFlags getWidgetSettings(ObjectDefinition widget) {
		// The key holds the definition id in the high 32 bits with the child index added below, so
		// id 3, child 5 gives 3 << 32 + 5 = 12884901893.
		ImageFormatFlags settings = (ImageFormatFlags) FlagTables.flagTable.get(118, ((long) widget.definitionId << 32) + widget.childIndex);
		if (settings != null) {
			return settings;
		}
		// No server entry for this slot, so the settings loaded with the component apply.
		return widget.definitionData;
	}

	public static void main(String[] args) {
		client applet = new client();
		// pack sizes the frame around this preferred 765 by 503, plus the frame's borders.
		applet.setPreferredSize(new Dimension(765, 503));
		Frame frame = new Frame();
		frame.add(applet);
		frame.pack();
		frame.setResizable(true);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				// stop ends the loop's while condition; exit then ends the process.
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		// No browser hosts the applet here, so init and start are called by hand, after the frame
		// is shown.
		applet.init();
		applet.start();
	}

	public final void init() {
		CacheManager.applet = this;
		GlCubeMapTexture.signLink = new SignLink();
		// The update server's request queues and the disk worker, which the master index takes.
		Js5Context.js5Client = new FileRequester();
		// The game servers, on the update server's host.
		ByteStore.resourceKey = Js5Context.js5Client.serverKey();
		LobbyServers.current = Js5Context.js5Client.serverKey();
		// The page it sits in: the web side, on the same host and port (error reports, world list, links).
		setStub(new HostPage(Js5Context.js5Client.host, Js5Context.js5Client.port));
		// Needs the FileRequester made above, so this must stay after it.
		ClientKeys.rsaKey = Js5Context.js5Client;
		// The worker takes the sign link, so it must come after the sign link is made.
		KeyHolderB.exponentKey = new AsyncRequestWorker(GlCubeMapTexture.signLink);
		// If the store fails to open, booleanBlend is left null and start-up goes on.
		openStore();
		// The live environment: the console's developer-only commands stay behind its gate.
		LabelDefinition.currentEnvironment = DisplayListCache.imageCache;
		StartupLoader.preferences = PreferencesWriter.load(GlCubeMapTexture.signLink, RecordHolder.loaderContext);
		// With a null layout, nothing lays the canvas out on its own; layoutCanvas places it by
		// hand.
		setLayout(null);
		Canvas canvas = new Canvas();
		add(canvas);
		CanvasHolder.canvas = canvas;
		ClientIOException.layoutCanvas(TileEntry.activeIndex);
		// Full screen on the screen device's own modes, where Java's screen offers it (Acceleration.createFrame).
		try {
			DisplayContext.displayManager = new FullScreenManager();
		} catch (Exception none) {
			// Any failure leaves full screen unavailable (null) instead of stopping start-up.
			DisplayContext.displayManager = null;
		}
		// The keyboard and the mouse listen on the canvas, so they must come after it is added.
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
			// A loader named x gives the folder ".x_cache" in the home directory.
			File folder = new File(System.getProperty("user.home"), "." + RecordHolder.loaderContext.name + "_cache");
			// The result is not checked; if the folder is missing, the RandomAccessFile below
			// throws and the catch handles it.
			folder.mkdirs();
			CacheFile data = new CacheFile(new RandomAccessFile(new File(folder, "cache.dat"), "rw"));
			for (int archive = 0; archive < SceneStateManager.cache.length; archive++) {
				// Archive n gets the file "cache.idxn", one for each slot of the cache array.
				SceneStateManager.cache[archive] = new CacheFile(new RandomAccessFile(new File(folder, "cache.idx" + archive), "rw"));
			}
			// Archive 255 holds the archives' indexes; 500000 is the largest entry it will write,
			// and a larger one throws IllegalArgumentException.
			Output.booleanBlend = new BooleanBlend(255, data, new CacheFile(new RandomAccessFile(new File(folder, "cache.idx255"), "rw")), 500000);
			Handshake.dataFile = new CacheFile(new RandomAccessFile(new File(folder, "uid.dat"), "rw"));
			// The same data file backs the index store above and the model cache.
			HeapHolder.modelCache = data;
		} catch (IOException failure) {
			// Any IO failure leaves the index store null, so the data is fetched from the server
			// instead.
			Output.booleanBlend = null;
		}
	}

	/** One tick: this tick's key events, then the loading stages until they are all done. */
	static void tick() {
		TimeSource.defaultValue++;
		KeyboardState.keyHandler.processKeyQueue(201);
		// The list is refilled from 0 each tick, and events past its length are dropped for this
		// tick.
		EdgeDetectOperation.tableIndex = 0;
		for (PrimitiveReader event = KeyboardState.keyHandler.pollKeyEvent(true); event != null; event = KeyboardState.keyHandler.pollKeyEvent(true)) {
			int kind = ((InputRecord) event).index;
			// The back-quote key (28) opens and closes the developer console, on its first press.
			if (kind == 0 && ((InputRecord) event).value == 28) {
				DeveloperConsole.open = !DeveloperConsole.open;
			}
			// Presses and repeats (2) and typed characters (3); the synthesized press (0) would
			// repeat the key.
			if ((kind == 2 || kind == 3) && EdgeDetectOperation.tableIndex < OverlayLoader.loaders.length) {
				OverlayLoader.loaders[EdgeDetectOperation.tableIndex++] = event;
			}
		}
		MouseInput.mouse.swapBuffers(0);
		// While open, the console takes this tick's keys and wheel (its input empties the list).
		if (DeveloperConsole.open) {
			for (MouseEventNode event = MouseInput.mouse.pollEvent(-7049); event != null; event = MouseInput.mouse.pollEvent(-7049)) {
				// Type 6 is a wheel event; its clickCount notches are added to initCount.
				if (event.type == 6) {
					ScrollInput.initCount += event.clickCount;
				}
			}
			TextInputState.processKeyboardInput(12569);
		}
		// While closed, in game the typed keys go to the line being typed in the chat box.
		if (!DeveloperConsole.open && GraphicsMode.currentMode == 10) {
			ChatPanel.processKeys();
		}
		Js5Context.js5Client.process(GlCubeMapTexture.signLink);
		if (SecureIndexHolder.secureIndex != null) {
			SecureIndexHolder.secureIndex.updateEntries(-123);
		}
		if (LoadingStage.current != null) {
			int percent = StartupLoader.advanceLoading(0);
			// Checked again because advanceLoading may have finished the last stage and cleared
			// current.
			if (LoadingStage.current != null && ModelLoader.progress != null) {
				ModelLoader.progress.update(LoadingStage.current, percent);
			}
			if (LoadingStage.current == null) {
				// State 3 is the login screen, the same state the world list is fetched in below.
				ViewportLayout.setGameState(3, -11239);
				// The start went through: the next one need not start in safe mode.
				StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.roleState);
			}
		}
		// At the login screen the world list and the news are fetched from the web side.
		if (GraphicsMode.currentMode == 3) {
			WorldList.fetch(GlCubeMapTexture.signLink);
			NewsHolder.poll();
		}
		tickGame();
		// The music switch and the player, the queued sound effects and the videos, a step each.
		MusicPlayer.update(14265);
		SoundEventQueue.playQueued(20);
		ProfiledTerrainBuilder.processPendingStreams(48);
		// The options changed since they were last written go to the preferences file.
		if (ModelLoader.preferencesDirty) {
			ModelLoader.preferencesDirty = false;
			PreferencesWriter.save(-2);
		}
	}

	/**
	 * The login's and the game's part of a tick. A login under way goes on a step
	 * (InvertOperation.handleLoginState, which callers pass 21), and its end is acted on: a
	 * reconnect (code 15) goes back into the game, a login that timed out (-5) back to the screen it
	 * was made from, and after a delay (21) the login is made again once its retryDelay has passed;
	 * a refused one has gone back itself (LoginCleanup). In game state 10 the packets that have
	 * come are read, the camera follows the player, an idle connection is kept alive and the queued
	 * packets are sent; a lost connection logs in again (game state 13, whose login is a reconnect).
	 * In a loading state (4, 8 and 11) the area is built.
	 */
	private static void tickGame() {
		if (LoginStage.stage != 0) {
			InvertOperation.handleLoginState(21);
			// Stage 0 after the step means the login ended on this tick, so its code is final.
			if (LoginStage.stage == 0 && LoginResult.code == 15) {
				ViewportLayout.setGameState(10, -11239);
			} else if (LoginStage.stage == 0 && LoginResult.code == -5) {
				LoginCleanup.cleanup(false);
			}
		} else if (InvertOperation.retryDelay > 0 && --InvertOperation.retryDelay == 0) {
			LoginHandler.requestLogin((byte) 93, Resource.loginMode == 2, TextureLoader.cachedIndex, false, 21, LoginDetails.username, LoginCredentials.credential);
		}
		if (GraphicsMode.currentMode == 10) {
			try {
				// At most 100 packets a tick, so reading cannot hold up the frame; it stops early
				// when readPacket returns false or the state leaves 10.
				for (int count = 0; count < 100 && GraphicsMode.currentMode == 10 && PacketHandler.readPacket(0); count++) {
				}
				// The component changes the packets recorded (text, hiding) are applied to the components.
				InterfaceChanges.apply();
				// The loc changes they recorded (added, removed, animated) are applied to the scene.
				LocChanges.apply();
				// The model components' sequences take a cycle.
				ComponentAnimator.tick();
				// Checked again because a packet read above may have left state 10.
				if (GraphicsMode.currentMode == 10 && LocalPlayerHolder.localPlayer != null) {
					ScaledGlTexture.processPendingInput((byte) -90);
					// The right-click menu: made for the pointer, opened, chosen from (MenuInput).
					MenuInput.tick(GraphicsHolder.graphics);
					// The players and npcs in view take a cycle of their paths, turns and sequences,
					// and their overhead texts a cycle of their time.
					for (int i = 0; i < EntityNode.unusedCounter; i++) {
						// A listed index whose player slot is empty is skipped.
						if (DoublyLinkedList.playersArray[LocalPlayerList.indices[i]] != null)
							EntityNode.updateEntityPosition(0, DoublyLinkedList.playersArray[LocalPlayerList.indices[i]], true);
					}
					for (int i = 0; i < NpcUpdateCount.count; i++) {
						NpcNode node = (NpcNode) GlobalTables.npcTable.get(95, NpcUpdateList.indices[i]);
						if (node != null)
							EntityNode.updateEntityPosition(0, node.npc, true);
					}
					// The projectiles and the spot animations on tiles take a cycle of their flight and sequences.
					GraphicUpdater.updateGraphics();
					CircleRasterizer.updateTimers(true);
				}
				// The oldest of the server's reflection checks is answered once its lookups are done.
				ReflectionQueue.answerReady();
				OverlayColorLookup.reconnectIfIdle(false, 0);
				// A connection marked closed goes through the same catch as a lost one.
				if (ConnectionState.closed) {
					throw new IOException("closed");
				}
				EntityList.flushOutput((byte) 127);
			} catch (IOException lost) {
				if (ClientSession.soundBase != null) {
					ClientSession.soundBase.closeConnection(-66);
				}
				ClientSession.soundBase = null;
				// The flag is reset so the next connection does not start out closed.
				ConnectionState.closed = false;
				ViewportLayout.setGameState(13, -11239);
			}
		} else if (StreamDecoder.isSpecialType((byte) -116, GraphicsMode.currentMode)) {
			RegionLoader.loadAndBuildRegion((byte) -7);
		}
	}

	/**
	 * One frame by game state, ending with the toolkit's swap to the canvas. While the loading
	 * screens are up their worker draws them (LoadingScreenWorker); before they are loaded the
	 * frame is cleared; from the login screen on, the root interface's component tree is drawn.
	 */
	private static void draw() {
		RenderContext toolkit = GraphicsHolder.graphics;
		// While ModelLoader.loader is set, the loading-screen worker draws, so this frame draws
		// nothing.
		if (toolkit == null || ModelLoader.loader != null) {
			return;
		}
		if (GraphicsMode.currentMode == 0) {
			toolkit.clearScreen(0);
		} else {
			// The tree takes its rectangles anew each frame.
			NamedResource.unusedFlag = 0;
			ScaledGlTexture.flushPending(3);
			// In game the chat box's lines and the friends, ignore and clan channel lists (ChatPanel).
			if (GraphicsMode.currentMode == 10) {
				ChatPanel.draw(toolkit);
			}
			// Over the frame, the open menu or the hover text.
			MenuInput.draw(toolkit);
		}
		// The console is drawn after everything else, so it sits on top.
		if (DeveloperConsole.open && Preferences.primaryGraphic != null && InvertOperation.renderCache != null) {
			ViewportType.drawChatPanel(toolkit, (byte) -16);
		}
		toolkit.swapBuffers();
	}

	public final void start() {
		// A second start while the loop runs makes no second thread.
		if (running) {
			return;
		}
		running = true;
		Thread thread = new Thread(this);
		// A daemon thread does not keep the JVM alive once the window is gone.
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
				// The window was resized: the canvas is laid out in it again.
				if (FullscreenSupport.fullscreenFrame == null && (getWidth() != FrameSize.width || getHeight() != FrameSize.height)) {
					ClientIOException.layoutCanvas(-1);
				}
				draw();
			} catch (Throwable failure) {
				errorMessage = String.valueOf(failure);
				ErrorReporter.reportError(null, failure, true);
				running = false;
				return;
			}
			// Deadlines step 20 ms from the previous deadline, not from now, so a late tick is
			// made up by shorter waits.
			next += 20;
			long wait = next - Clock.now(false);
			FrameUtil.sleep(wait, false);
			// More than a second behind, the deadline is reset to now; otherwise 1.2 s behind
			// would run 60 ticks back to back.
			if (wait < -1000) {
				next = Clock.now(false);
			}
		}
	}
}
