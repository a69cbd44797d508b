/*
 * Resource is a node for a doubly linked list (next/previous, with unlink and isLinked) that also
 * hosts static helpers: one that triggers a sound effect and the developer console's command
 * dispatcher. processCommand tests the typed text against fixed keywords in order: first a few
 * open commands, then a block gated on the environment or on rights of at least 2. A matching
 * branch performs its action, usually prints a result line through Logger.printLine, and returns.
 * When no branch matches, the text is sent to the server as a console-command packet in game mode
 * 10; otherwise, when level is at least 84, an unknown-command line is printed. Static counters
 * record how often each entry point runs.
 */
import jagex3.jagmisc.jagmisc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class Resource {
	/**
	 * Incremented on every isLinked call, before any test.
	 */
	static int checkCount;
	/**
	 * Following node; unlink joins it to the preceding node and then clears it.
	 */
	Resource next;
	/**
	 * Incremented once per processCommand call, before any comparison, so even a null command is
	 * counted.
	 */
	static int commandCount;
	/**
	 * Static table that resetCache drops to null.
	 */
	static RegionBounds[] regionBounds;
	static int pendingCount;
	/**
	 * Which login InvertOperation.handleLoginState makes: 2 for the game, any other value for the
	 * lobby. The login screen sets it when it starts a login.
	 */
	static int loginMode;
	/**
	 * Incremented on every playSoundEffect call, including calls that play nothing, such as the
	 * null-wrapper call from unlink.
	 */
	static int effectCount;
	/**
	 * A null value means the node is not in a list; unlink and isLinked both use it as the
	 * membership test.
	 */
	Resource previous;
	/**
	 * Incremented on every unlink call, whether or not the node was linked.
	 */
	static int unlinkCount;
	long timestamp;
	static int sequence;

	/**
	 * Clears regionBounds only when guard is 19946; any other value leaves it as it is.
	 */
	public static void resetCache(int guard) {
		if (guard == 19946) {
			regionBounds = null;
		}
	}

	/**
	 * Picks one value from a row of the wrapper's soundEffects table, together with a priority and
	 * a volume, and hands them to either the positional or the plain sound queue.
	 */
	static final void playSoundEffect(int index, byte itemId, ErrorWrapper wrapper) {
		effectCount++;
		// Nothing plays unless TimerState.unusedIntD is below 50 (~x > -51 holds up to x = 49),
		// the wrapper and its table exist, and index names a non-null row; if any test fails, only
		// the counter has changed.
		if (~TimerState.unusedIntD > -51 && wrapper != null && wrapper.soundEffects != null && wrapper.soundEffects.length > index && wrapper.soundEffects[index] != null) {
			int firstValue = wrapper.soundEffects[index][0];
			// Java keeps only the low five bits of a shift count, so this is a shift by 8: the
			// bits of the first entry above its low byte give the default value, and 0x0A40 yields
			// 10.
			int value = firstValue >> -87993112;
			if (wrapper.soundEffects[index].length > 1) {
				// Math.random() is below 1, so pick runs from 0 to length-1; pick 0 keeps the
				// shifted first entry, while any other pick uses that entry as stored, unshifted.
				int pick = (int) (wrapper.soundEffects[index].length * Math.random());
				if (pick > 0) {
					value = wrapper.soundEffects[index][pick];
				}
			}
			// The shift count reduces to 5 and bit 1 of the mask is shifted out, so priority is
			// bits 5 to 7 of the first entry, a value from 0 to 7; for 0x0A40 it is 2.
			int priority = (0xe2 & firstValue) >> -817470139;
			int unusedCalc = 23 % ((itemId - -34) / 48);
			// 256 is used unless both soundRadii and soundVolumes are present; in that case
			// VolumeMath.computeVolume derives the volume from this index's entries.
			int volume = 256;
			if (wrapper.soundRadii != null && wrapper.soundVolumes != null) {
				volume = VolumeMath.computeVolume(2, wrapper.soundVolumes[index], wrapper.soundRadii[index]);
			}

			// positionalSound chooses the path: addPendingEntry for positional sounds, otherwise a
			// plain SoundEventQueue event; both receive value, priority, volume and a fixed 255.
			if (wrapper.positionalSound) {
				DefaultOnStateHandler.addPendingEntry(volume, priority, value, 255, false, 0, true);
			} else {
				SoundEventQueue.queueEvent(value, 0, 255, volume, 2003865932, priority);
			}
		}
	}

	/**
	 * Removes this node by joining its neighbours to each other, then clears both links so that
	 * previous == null marks it as detached; calling it on a detached node only increments the
	 * counter.
	 */
	final void unlink(byte guard) {
		unlinkCount++;
		if (previous != null) {
			if (guard < 51) {
				// With a null wrapper, playSoundEffect only increments effectCount, so for a guard
				// below 51 this call changes a counter and nothing else.
				playSoundEffect(48, (byte) -128, null);
			}

			// Assumes next is non-null whenever previous is; both neighbours are rewired before
			// this node's own links are cleared below.
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}

	/**
	 * Runs one console command line. flagOne and flagTwo are used only as the two flag bytes of
	 * the forwarded packet, and level only decides whether an unmatched command is reported. Most
	 * branches return right away, so the order of the tests decides which branch handles a given
	 * text.
	 */
	static final void processCommand(boolean flagOne, boolean flagTwo, byte level, String command) {
		commandCount++;
		try {
			// Help and the other branches up to directlogin sit outside the rights gate, so they
			// work in every environment.
			if (command.equalsIgnoreCase("commands") || command.equalsIgnoreCase("help")) {
				Logger.printLine((byte) 88, "commands - This command");
				Logger.printLine((byte) 88, "cls - Clear console");
				Logger.printLine((byte) 88, "displayfps - Toggle FPS and other information");
				Logger.printLine((byte) 88, "renderer - Print graphics renderer information");
				Logger.printLine((byte) 88, "heap - Print java memory information");
				return;
			}

			// This only zeroes the counters CacheLoader.unusedOffset and ConsoleHistory.lineCount;
			// the stored lines are not touched here.
			if (command.equalsIgnoreCase("cls")) {
				CacheLoader.unusedOffset = 0;
				ConsoleHistory.lineCount = 0;
				return;
			}

			// Toggles DebugFlags.showFps, the same flag that fpson and fpsoff set directly, and
			// prints the new state.
			if (command.equalsIgnoreCase("displayfps")) {
				DebugFlags.showFps = !DebugFlags.showFps;
				if (DebugFlags.showFps) {
					Logger.printLine((byte) 88, "FPS on");
					return;
				}
				Logger.printLine((byte) 88, "FPS off");
				return;
			}

			// The login: open to every user, as the console is where it starts.
			if (command.startsWith("directlogin")) {
				// substring(12) skips 'directlogin' and the space after it, so 'directlogin a b 3'
				// gives the parts a, b and 3; a bare 'directlogin' throws here and lands in the
				// catch, which prints the command-error text.
				String[] parts = ObjectDefinition2.splitString(-2242, command.substring(12), ' ');

				if (parts.length >= 2) {
					// The optional third token must be an integer and defaults to 0; with fewer
					// than two tokens nothing happens and the text continues down the chain of
					// tests.
					int value = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
					TexGenEffect.loadResource(value, parts[0], parts[1], 101);
					return;
				}
			}

			// Gate for the remaining developer commands: it passes when
			// LabelDefinition.currentEnvironment is not DisplayListCache.imageCache, or when
			// AccountInfo.rights is 2 or more (~r <= -3 means r >= 2).
			if (LabelDefinition.currentEnvironment != DisplayListCache.imageCache || ~AccountInfo.rights <= -3) {
			if (command.equalsIgnoreCase("printfps")) {
				Logger.printLine((byte) 88,new StringBuilder().append("FPS: ").append(FrameRate.fps).toString());
				return;
			}

			// Flips ShapeVertexXTable.enabled and reports its new value.
			if (command.equalsIgnoreCase("occlude")) {
				ShapeVertexXTable.enabled = !ShapeVertexXTable.enabled;
				if (ShapeVertexXTable.enabled) {
					Logger.printLine((byte) 88, "Occlsion now on!");
					return;
				}
				Logger.printLine((byte) 88, "Occlsion now off!");
				return;
			}

			if (command.equalsIgnoreCase("fpson")) {
				DebugFlags.showFps = true;
				Logger.printLine((byte) 88,"fps debug enabled");
				return;
			}

			if (command.equalsIgnoreCase("fpsoff")) {
				DebugFlags.showFps = false;
				Logger.printLine((byte) 88,"fps debug disabled");
				return;
			}

			// Unlike the keywords above, this and several later keywords are compared with equals,
			// so they match only when typed in lower case.
			if (command.equals("systemmem")) {

				try {
					// The jagmisc native call returns free physical memory in bytes, which is
					// divided by 1048576 to give megabytes and shown beside
					// HardwareProfile.systemInfo.totalMemoryMb.
					Logger.printLine((byte) 88,new StringBuilder().append("System memory: ").append(jagmisc.getAvailablePhysicalMemory() / 1048576L).append("/").append(HardwareProfile.systemInfo.totalMemoryMb).append("Mb").toString());
					return;
				} catch (Throwable e) {
					return;
				}
			}

			if (command.equalsIgnoreCase("cleartext")) {
				LuminanceFormats.textCoords.clear(true);
				Logger.printLine((byte) 88,"Text coords cleared");
				return;
			}

			// Calls ShadowEnabledFlag.releaseMemory first, then requests garbage collection ten
			// times before sampling the heap.
			if (command.equalsIgnoreCase("gc")) {
				ShadowEnabledFlag.releaseMemory(-1);

				// ~gcPass > -11 means gcPass < 10, so the passes run from 0 to 9.
				for (int gcPass = 0; ~gcPass > -11; gcPass++) {
					System.gc();
				}

				Runtime runtime = Runtime.getRuntime();
				// Used heap is totalMemory minus freeMemory, divided by 1024 to print kilobytes;
				// 52428800 used bytes print as mem=51200k.
				int memKb = (int) ((runtime.totalMemory() + -runtime.freeMemory()) / 1024L);

				Logger.printLine((byte) 88, new StringBuilder().append("mem=").append(memKb).append("k").toString());
				return;
			}

			// Measures used heap after one release-and-collect round, runs
			// SceneObjectBase.compactCaches, repeats the round and measures again, so the two
			// printed figures bracket the compaction.
			if (command.equalsIgnoreCase("compact")) {
				ShadowEnabledFlag.releaseMemory(-1);

				for (int gcPass = 0; ~gcPass > -11; gcPass++) {
					System.gc();
				}

				Runtime runtime = Runtime.getRuntime();
				int memKb = (int) ((runtime.totalMemory() + -runtime.freeMemory()) / 1024L);

				Logger.printLine((byte) 88,new StringBuilder().append("Memory before cleanup=").append(memKb).append("k").toString());
				SceneObjectBase.compactCaches(-120);

				ShadowEnabledFlag.releaseMemory(-1);

				for (int gcPass = 0; ~gcPass > -11; gcPass++) {
					System.gc();
				}

				memKb = (int) ((runtime.totalMemory() + -runtime.freeMemory()) / 1024L);
				Logger.printLine((byte) 88,new StringBuilder().append("Memory after cleanup=").append(memKb).append("k").toString());
				return;
			}

			// Prints the boolean result of CacheLoader.unloadNativeLibraries as a success or
			// failure text.
			if (command.equalsIgnoreCase("unloadnatives")) {
				Logger.printLine((byte) 88, CacheLoader.unloadNativeLibraries(0) ? "Libraries unloaded" : "Library unloading failed!");
				return;
			}

			// The confirmation is printed before the mode test, so it appears even when the mode
			// is neither 10 nor 11 and nothing is dropped.
			if (command.equalsIgnoreCase("clientdrop")) {
				Logger.printLine((byte) 88,"Dropped client connection");
				// In mode 10 NetworkSession drops the connection; in mode 11 only the
				// ConnectionState.closed flag is set.
				if (GraphicsMode.currentMode == 10) {
					NetworkSession.dropConnection((byte) -127);
					return;
				}

				if (GraphicsMode.currentMode == 11) {
					ConnectionState.closed = true;
					return;
				}

				return;
			}

			// Toggles state on ByteStore.resourceKey, the same object whose keyHash the getworld
			// command prints.
			if (command.equalsIgnoreCase("rotateconnectmethods")) {
				ByteStore.resourceKey.toggleState(374);
				Logger.printLine((byte) 88,"Rotated connection methods");
				return;
			}

			// Drops the client-side queue of Js5Context.js5Client; serverjs5drop below drops the
			// server-side queue.
			if (command.equalsIgnoreCase("clientjs5drop")) {
				Js5Context.js5Client.dropClientQueue((byte) -46);
				Logger.printLine((byte) 88,"Dropped client js5 net queue");
				return;
			}

			if (command.equalsIgnoreCase("serverjs5drop")) {
				Js5Context.js5Client.dropServerQueue(5);
				Logger.printLine((byte) 88,"Dropped server js5 net queue");
				return;
			}

			// Calls breakConnections on the login connector, the lobby connector and the js5
			// client in turn; the five-second period appears only in the printed text here.
			if (command.equalsIgnoreCase("breakcon")) {
				ModelCacheEntry.loginConnector.breakConnections((byte) -86);
				ClientSession.lobbyConnector.breakConnections(21);
				Js5Context.js5Client.breakConnections((byte) 99);
				Logger.printLine((byte) 88,"Breaking new connections for 5 seconds");
				return;
			}

			// A map rebuild is RegionLoader.reset followed by clearing selection state through
			// ObjectCacheLoader.
			if (command.equalsIgnoreCase("rebuild")) {
				RegionLoader.reset(11);
				ObjectCacheLoader.clearSelectionState(-19580);
				Logger.printLine((byte) 88,"Rebuilding map");
				return;
			}

			// The profiling start time and LoadTiming.enabled are set before the reset so that the
			// rebuild which follows is timed.
			if (command.equalsIgnoreCase("rebuildprofile")) {
				LoadTimer.startTime = Clock.now(false);
				LoadTiming.enabled = true;
				RegionLoader.reset(11);
				ObjectCacheLoader.clearSelectionState(-19580);
				Logger.printLine((byte) 88,"Rebuilding map (with profiling)");
				return;
			}

			// Requests window mode 1 and reads the mode back through
			// HslAdjustOperation.getLaunchMode; ~m == -2 holds only for m == 1, which is reported
			// as success.
			if (command.equalsIgnoreCase("wm1")) {
				DisplayController.setWindowMode(false, true, 1, -1, -1);
				if (~HslAdjustOperation.getLaunchMode(-15388) == -2) {
					Logger.printLine((byte) 88,"wm1 succeeded");
					return;
				}

				Logger.printLine((byte) 88,"wm1 failed");
				return;
			}

			if (command.equalsIgnoreCase("wm2")) {
				DisplayController.setWindowMode(false, true, 2, -1, -1);
				// The same read-back check for mode 2: ~m == -3 means m == 2.
				if (~HslAdjustOperation.getLaunchMode(-15388) == -3) {
					Logger.printLine((byte) 88,"wm2 succeeded");
					return;
				}

				Logger.printLine((byte) 88,"wm2 failed");
				return;
			}

			if (command.equalsIgnoreCase("wm3")) {
				// Mode 3 is requested with 768 and 1024 as its two size arguments, and the result
				// is tested with a plain != 3.
				DisplayController.setWindowMode(false, true, 3, 768, 1024);
				if (HslAdjustOperation.getLaunchMode(-15388) != 3) {
					Logger.printLine((byte) 88,"wm3 failed");
					return;
				}

				Logger.printLine((byte) 88,"wm3 succeeded");
				return;
			}

			// Each tk command asks ToolkitSwitcher for a toolkit and then reads the active one
			// back from preferences. Only a confirmed switch is written as desiredToolkit and
			// saved, and preferencesDirty is cleared because the save has just happened.
			if (command.equalsIgnoreCase("tk0")) {
				ToolkitSwitcher.switchToolkit(false, (byte) 122, 0);
				if (StartupLoader.preferences.toolkit.getState(43) == 0) {
					Logger.printLine((byte) 88,"Entered tk0");
					StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.desiredToolkit);
					PreferencesWriter.savePreferences(-2);
					ModelLoader.preferencesDirty = false;
					return;
				}

				Logger.printLine((byte) 88,"Failed to enter tk0");
				return;
			}

			if (command.equalsIgnoreCase("tk1")) {
				ToolkitSwitcher.switchToolkit(false, (byte) 120, 1);
				// ~s == -2 means s == 1.
				if (~StartupLoader.preferences.toolkit.getState(43) == -2) {
					Logger.printLine((byte) 88,"Entered tk1");
					StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.desiredToolkit);
					PreferencesWriter.savePreferences(-2);
					ModelLoader.preferencesDirty = false;
					return;
				}

				Logger.printLine((byte) 88,"Failed to enter tk1");
				return;
			}

			if (command.equalsIgnoreCase("tk2")) {
				ToolkitSwitcher.switchToolkit(false, (byte) -83, 2);
				if (StartupLoader.preferences.toolkit.getState(43) != 2) {
					Logger.printLine((byte) 88,"Failed to enter tk2");
					return;
				}

				Logger.printLine((byte) 88,"Entered tk2");
				StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.desiredToolkit);
				PreferencesWriter.savePreferences(-2);
				ModelLoader.preferencesDirty = false;
				return;
			}

			if (command.equalsIgnoreCase("tk3")) {
				ToolkitSwitcher.switchToolkit(false, (byte) 104, 3);
				// ~s != -4 means s != 3, which is the failure case.
				if (~StartupLoader.preferences.toolkit.getState(43) != -4) {
					Logger.printLine((byte) 88,"Failed to enter tk3");
					return;
				}

				Logger.printLine((byte) 88,"Entered tk3");
				StartupLoader.preferences.setValue(true, 3, StartupLoader.preferences.desiredToolkit);
				PreferencesWriter.savePreferences(-2);
				ModelLoader.preferencesDirty = false;
				return;
			}

			if (command.equalsIgnoreCase("tk5")) {
				ToolkitSwitcher.switchToolkit(false, (byte) 83, 5);
				// ~s == -6 means s == 5.
				if (~StartupLoader.preferences.toolkit.getState(43) == -6) {
					Logger.printLine((byte) 88,"Entered tk5");
					StartupLoader.preferences.setValue(true, 5, StartupLoader.preferences.desiredToolkit);
					PreferencesWriter.savePreferences(-2);
					ModelLoader.preferencesDirty = false;
					return;
				}

				Logger.printLine((byte) 88,"Failed to enter tk5");
				return;
			}

			// Sets the maximum build area preference; the value starts after the 'setba' keyword
			// and one separator character.
			if (command.startsWith("setba")) {
				// ~len > -7 means len < 6, so a bare 'setba' (5 characters) is rejected before
				// substring(6) could throw.
				if (~command.length() > -7) {
					Logger.printLine((byte) 88,"Invalid buildarea value");
					return;
				}

				int buildArea = NumberParser.parseInt((byte) 117, command.substring(6));
				// Accepts values from 0 up to the limit that BuildAreaLimits.getMaxBuildArea gives
				// for MemoryInfo.maxHeapMb, both ends included: ~b <= -1 means b >= 0, and ~b >=
				// ~max means b <= max.
				if (~buildArea <= -1 && ~buildArea >= ~BuildAreaLimits.getMaxBuildArea(MemoryInfo.maxHeapMb, -129)) {
					StartupLoader.preferences.setValue(true, buildArea, StartupLoader.preferences.maxBuildArea);
					PreferencesWriter.savePreferences(-2);
					ModelLoader.preferencesDirty = false;
					// The echoed value is read back from the preference rather than taken from the
					// input.
					Logger.printLine((byte) 88, new StringBuilder().append("maxbuildarea=").append(StartupLoader.preferences.maxBuildArea.getCurrentState(43)).toString());
					return;
				}

				Logger.printLine((byte) 88,"Invalid buildarea value");
				return;
			}

			if (command.startsWith("rect_debug")) {
				if (command.length() < 10) {
					Logger.printLine((byte) 88,"Invalid rect_debug value");
					return;
				}

				// The number is taken from after the 10-character keyword and trimmed, so
				// 'rect_debug 3' sets TheoraDecoder.pendingCount6 to 3.
				TheoraDecoder.pendingCount6 = NumberParser.parseInt((byte) 57, command.substring(10).trim());
				Logger.printLine((byte) 88, new StringBuilder().append("rect_debug=").append(TheoraDecoder.pendingCount6).toString());
				return;
			}

			// This only switches qa_op_test on; no console command here turns it off.
			if (command.equalsIgnoreCase("qa_op_test")) {
				LightnessSums.qaOpTest = true;
				Logger.printLine((byte) 88, new StringBuilder().append("qa_op_test=").append(LightnessSums.qaOpTest).toString());
				return;
			}

			// Toggles GroupLoader.clipComponents and echoes the new value.
			if (command.equalsIgnoreCase("clipcomponents")) {
				GroupLoader.clipComponents = !GroupLoader.clipComponents;
				Logger.printLine((byte) 88, new StringBuilder().append("clipcomponents=").append(GroupLoader.clipComponents).toString());
				return;
			}

			// Matched by prefix, so any text after 'bloom' is ignored; the current
			// viewport-effects state is read and the opposite state is requested.
			if (command.startsWith("bloom")) {
				boolean bloomEnabled = GraphicsHolder.graphics.viewportEffectsEnabled();
				// The boolean from setHardwareFlag chooses between the two success texts and the
				// failure text.
				if (EquipmentModelBuilder.setHardwareFlag(1073741823, !bloomEnabled)) {
					if (!bloomEnabled) {
						Logger.printLine((byte) 88,"Bloom enabled");
						return;
					}

					Logger.printLine((byte) 88,"Bloom disabled");
					return;
				}

				// The failure text is the same whether enabling or disabling was attempted.
				Logger.printLine((byte) 88,"Failed to enable bloom");
				return;
			}

			// Toggles TweeningNode.forceTweening and prints the state it switches to.
			if (command.equalsIgnoreCase("tween")) {
				if (TweeningNode.forceTweening) {
					TweeningNode.forceTweening = false;
					Logger.printLine((byte) 88,"Forced tweening disabled.");
					return;
				}

				TweeningNode.forceTweening = true;
				Logger.printLine((byte) 88,"Forced tweening ENABLED!");
				return;
			}

			// Toggles Platform.shiftClickEnabled; the message is printed before the flag changes
			// but describes the new state.
			if (command.equalsIgnoreCase("shiftclick")) {
				if (!Platform.shiftClickEnabled) {
					Logger.printLine((byte) 88,"Shift-click ENABLED!");
					Platform.shiftClickEnabled = true;
					return;
				}

				Logger.printLine((byte) 88,"Shift-click disabled.");
				Platform.shiftClickEnabled = false;
				return;
			}

			// Each shift count reduces to 9, since Java keeps five bits of it, so the printed x
			// and z are the player's coordinates divided by 512; x = 1638400 prints 3200.
			if (command.equalsIgnoreCase("getcgcoord")) {
				Logger.printLine((byte) 88, new StringBuilder().append("x:").append(LocalPlayerHolder.localPlayer.x >> -1132185399).append(" z:").append(LocalPlayerHolder.localPlayer.z >> 630438665).toString());
				return;
			}

			if (command.equalsIgnoreCase("getheight")) {
				// Samples the height of the scene on the player's plane at the same >>9
				// coordinates, passing z before x.
				Logger.printLine((byte) 88, new StringBuilder().append("Height: ").append(SceneState.scenes[LocalPlayerHolder.localPlayer.plane].getHeight(LocalPlayerHolder.localPlayer.z >> 1017972105, LocalPlayerHolder.localPlayer.x >> -70104951, (byte) -103)).toString());
				return;
			}

			// Resets the minimap and its cache, evicts RenderLayer.cacheManager, resets
			// DisplayConfig.primaryHandler and clears selection state, in that order.
			if (command.equalsIgnoreCase("resetminimap")) {
				MinimapState.minimap.reset(-34837);
				MinimapState.minimap.clearCache(65);
				RenderLayer.cacheManager.evict(-14292);
				DisplayConfig.primaryHandler.reset(-4);
				ObjectCacheLoader.clearSelectionState(-19580);
				Logger.printLine((byte) 88,"Minimap reset");
				return;
			}

			// Any text starting with 'mc' lands here. The core count follows one separator
			// character, and toolkits without multi-core support are refused before any parsing.
			if (command.startsWith("mc")) {
				if (!GraphicsHolder.graphics.supportsMultipleCores()) {
					Logger.printLine((byte) 88,"Current toolkit doesn't support multiple cores");
					return;
				}

				// 'mc' alone makes substring(3) throw, and the catch reports it as a command
				// error.
				int cores = Integer.parseInt(command.substring(3));
				// Out-of-range counts are clamped to 1..4: 'mc 0' gives 1 and 'mc 8' gives 4.
				if (cores < 1) {
					cores = 1;
				} else if (cores > 4) {
					cores = 4;
				}

				// The count is stored in CacheManager.mode and the region is reloaded so that it
				// takes effect.
				CacheManager.mode = cores;
				RegionLoader.reset(11);
				Logger.printLine((byte) 88, new StringBuilder().append("Render cores now: ").append(CacheManager.mode).toString());
				return;
			}

			// Prints size/capacity for the small and medium image caches and for the item
			// definition object cache.
			if (command.startsWith("cachespace")) {
				Logger.printLine((byte) 88, new StringBuilder().append("I(s): ").append(ImageCacheHolder.smallImageCache.getSize((byte) -118)).append("/").append(ImageCacheHolder.smallImageCache.getCapacity(-1)).toString());
				Logger.printLine((byte) 88, new StringBuilder().append("I(m): ").append(ModelTransform.mediumImageCache.getSize((byte) -46)).append("/").append(ModelTransform.mediumImageCache.getCapacity(-1)).toString());
				Logger.printLine((byte) 88, new StringBuilder().append("O(s): ").append(DefinitionStore.itemDefinitionLoader.objectCache.getSize(-124)).append("/").append(DefinitionStore.itemDefinitionLoader.objectCache.getCapacity(1)).toString());
				return;
			}

			// Prints a Pos line and a Look line, each giving the plane, a 64-unit block x and z,
			// the offset inside that block, and a height measured against a base.
			if (command.equalsIgnoreCase("getcamerapos")) {
				// The shift counts reduce to 9 and 6. For x, (resetCount >> 9) is added to
				// MapOrigin.baseX, then >> 6 gives the block and & 0x3f the offset: resetCount
				// 51200 and baseX 3200 give 3300, printed as 51 and 36. z works the same way with
				// SceneSpeed.poolSize and MapOrigin.lastFlag, and the height is
				// TimedEntry.sampleSceneObject minus TimerState.baseOffset.
				Logger.printLine((byte) 88, new StringBuilder().append("Pos: ").append(LocalPlayerHolder.localPlayer.plane).append(",").append((TimerState.resetCount >> -1469376855) - -MapOrigin.baseX >> 718831302).append(",").append(MapOrigin.lastFlag + (SceneSpeed.poolSize >> 592813065) >> 1451122438).append(",").append(MapOrigin.baseX + (TimerState.resetCount >> 607838153) & 0x3f).append(",").append((SceneSpeed.poolSize >> -9321111) + MapOrigin.lastFlag & 0x3f).append(" Height: ").append(TimedEntry.sampleSceneObject(SceneSpeed.poolSize, (byte) -113, TimerState.resetCount, LocalPlayerHolder.localPlayer.plane) + -TimerState.baseOffset).toString());
				// The Look line adds TrigCount.focusX and CacheLoader.spareCounter to the origin
				// without the >> 9 step, and subtracts CameraTarget.lookHeight from its sampled
				// height.
				Logger.printLine((byte) 88, new StringBuilder().append("Look: ").append(LocalPlayerHolder.localPlayer.plane).append(",").append(MapOrigin.baseX + TrigCount.focusX >> 162522246).append(",").append(CacheLoader.spareCounter + MapOrigin.lastFlag >> 1689678630).append(",").append(MapOrigin.baseX + TrigCount.focusX & 0x3f).append(",").append(0x3f & MapOrigin.lastFlag + CacheLoader.spareCounter).append(" Height: ").append(TimedEntry.sampleSceneObject(CacheLoader.spareCounter, (byte) -20, TrigCount.focusX, LocalPlayerHolder.localPlayer.plane) + -CameraTarget.lookHeight).toString());
				return;
			}

			// Answers to 'renderprofile' or 'rp': toggles RenderProfiler.showProfiling, passes it
			// to the graphics object and calls StatsReset.setAllLevels(0).
			if (command.equals("renderprofile") || command.equals("rp")) {
				RenderProfiler.showProfiling = !RenderProfiler.showProfiling;
				GraphicsHolder.graphics.setProfiling(RenderProfiler.showProfiling);
				StatsReset.setAllLevels(0);
				Logger.printLine((byte) 88, new StringBuilder().append("showprofiling=").append(RenderProfiler.showProfiling).toString());
				return;
			}

			// Arguments are optional: 'performancetest' alone benchmarks five toolkits with 1000
			// iterations each.
			if (command.startsWith("performancetest")) {
				int profileIndex = -1;
				int iterations = 1000;

				// ~len < -16 means len > 15, that is, there is text beyond the 15-character
				// keyword.
				if (~command.length() < -16) {
					// The whole line is split, so parts[0] is the keyword itself, parts[1] the
					// iteration count and parts[2] the toolkit index.
					String[] parts = ObjectDefinition2.splitString(-2242, command, ' ');

					try {
						// ~n < -2 means n >= 2; a malformed number leaves the default in place,
						// because the exception is swallowed.
						if (~parts.length < -2) {
							iterations = Integer.parseInt(parts[1]);
						}
					} catch (Throwable e) {
					}

					try {
						if (parts.length > 2) {
							profileIndex = Integer.parseInt(parts[2]);
						}
					} catch (Throwable e) {
					}
				}

				// With no index, toolkits 0, 2, 3, 1 and 5 run in turn, each with its own label;
				// 'performancetest 500 3' runs only index 3, for 500 iterations.
				if (profileIndex == -1) {
					Logger.printLine((byte) 88, new StringBuilder().append("Java toolkit: ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 0)).toString());
					Logger.printLine((byte) 88, new StringBuilder().append("SSE toolkit:  ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 2)).toString());
					Logger.printLine((byte) 88, new StringBuilder().append("D3D toolkit:  ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 3)).toString());
					Logger.printLine((byte) 88, new StringBuilder().append("GL toolkit:   ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 1)).toString());
					Logger.printLine((byte) 88, new StringBuilder().append("GLX toolkit:  ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 5)).toString());
					return;
				}

				Logger.printLine((byte) 88, new StringBuilder().append("Performance: ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, profileIndex)).toString());
				return;
			}

			// Toggles NpcVisibility.hideNpcs and echoes it.
			if (command.equals("nonpcs")) {
				NpcVisibility.hideNpcs = !NpcVisibility.hideNpcs;
				Logger.printLine((byte) 88, new StringBuilder().append("nonpcs=").append(NpcVisibility.hideNpcs).toString());
				return;
			}

			// Only calls PerlinNoise.checkPendingUpdate(false) before printing.
			if (command.equals("autoworld")) {
				PerlinNoise.checkPendingUpdate(false);
				Logger.printLine((byte) 88,"auto world selected");
				return;
			}

			if (command.startsWith("switchworld")) {
				// substring(12) skips 'switchworld' and one space; if getWorld returns null,
				// reading its description throws and the catch reports a command error.
				int worldId = Integer.parseInt(command.substring(12));
				Audio.switchWorld(WorldList.getWorld((byte) 97, worldId).description, worldId, -128);
				Logger.printLine((byte) 88,"switched");
				return;
			}

			// Prints the keyHash of ByteStore.resourceKey.
			if (command.equals("getworld")) {
				Logger.printLine((byte) 88,new StringBuilder().append("w: ").append(ByteStore.resourceKey.keyHash).toString());
				return;
			}

			// Builds a client-script command packet with ConnectionState.cipher. It holds a size
			// byte, then the text between the keyword and the first space at or after index 4,
			// then the rest of the line.
			if (command.startsWith("pc")) {
				OutgoingPacket packet = GroupLoader.createPacket(ScriptPackets.clientScriptCommand, 0, ConnectionState.cipher);

				// Writes a 0 placeholder and records the position after it, so that the bytes
				// written afterwards can be counted.
				packet.buffer.writeByte(0, 111);
				int startLength = packet.buffer.position;

				// For 'pc 123 hello' the space is at index 6, so the first string is '123' and the
				// rest is ' hello', leading space included; with no such space indexOf returns -1,
				// substring throws and the catch reports it.
				int spaceIndex = command.indexOf(" ", 4);
				packet.buffer.writeJString(command.substring(3, spaceIndex), (byte) 52);
				RecyclableNode.writeString(command.substring(spaceIndex), 0, packet.buffer);
				// Passes the number of bytes written since the placeholder, so the leading byte
				// can carry the payload size.
				packet.buffer.writeByteAt((byte) -127, -startLength + packet.buffer.position);
				PacketSender.send((byte) -100, packet);
				return;
			}

			// Saves the perm varcs through VarcStore.
			if (command.equals("savevarcs")) {
				VarcStore.save((byte) 115);
				Logger.printLine((byte) 88, "perm varcs saved");
				return;
			}

			// Overwrites every varc whose SlotFlags.enabled entry is true with a random value,
			// then saves the result.
			if (command.equals("scramblevarcs")) {

				for (int varcIndex = 0; SmoothAngle.indexBuffer.length > varcIndex; varcIndex++) {
					if (SlotFlags.enabled[varcIndex]) {
						// Values span 0 to 99998 and are negated half the time, giving
						// -99998..99998.
						SmoothAngle.indexBuffer[varcIndex] = (int) (99999.0 * Math.random());

						if (Math.random() > 0.5) {
							SmoothAngle.indexBuffer[varcIndex] *= -1;
						}
					}
				}

				VarcStore.save((byte) -120);
				Logger.printLine((byte) 88, "perm varcs scrambled");
				return;
			}

			// Setting GlRenderContext.drawCollisionFlags is followed by clearing selection state,
			// as hidecolmap also does.
			if (command.equals("showcolmap")) {
				GlRenderContext.drawCollisionFlags = true;
				ObjectCacheLoader.clearSelectionState(-19580);
				Logger.printLine((byte) 88, "colmap is shown");
				return;
			}

			if (command.equals("hidecolmap")) {
				GlRenderContext.drawCollisionFlags = false;
				ObjectCacheLoader.clearSelectionState(-19580);
				Logger.printLine((byte) 88, "colmap is hidden");
				return;
			}

			// Delegates to CountSums.resetCaches.
			if (command.equals("resetcache")) {
				CountSums.resetCaches((byte) 50);
				Logger.printLine((byte) 88, "Caches reset");
				return;
			}

			// Prints Light.benchmarkDraw(20) with a ms suffix.
			if (command.equals("profilecpu")) {
				Logger.printLine((byte) 88, new StringBuilder().append(String.valueOf(Light.benchmarkDraw(20))).append("ms").toString());
				return;
			}

			// This test must come before getclientvarp, which is a prefix of this keyword;
			// substring(17) skips the keyword and one space.
			if (command.startsWith("getclientvarpbit")) {
				int varpbitId = Integer.parseInt(command.substring(17));
				Logger.printLine((byte) 88, new StringBuilder().append("varpbit=").append(VarpHolder.clientVarps.getVarbitValue(0, varpbitId)).toString());
				return;
			}

			// substring(14) skips 'getclientvarp' and one space; a missing id throws into the
			// catch.
			if (command.startsWith("getclientvarp")) {
				int varpId = Integer.parseInt(command.substring(14));
				Logger.printLine((byte) 88, new StringBuilder().append("varp=").append(VarpHolder.clientVarps.getVarp(varpId, 105)).toString());
				return;
			}

			// The three script-profile commands print nothing here: clear resets the profile, and
			// the c and t variants output it with the arguments 100,false and 10,true.
			if (command.startsWith("csprofileclear")) {
				ScriptExecutor.clearProfile();
				return;
			}

			if (command.startsWith("csprofileoutputc")) {
				ScriptExecutor.outputProfile(100, false);
				return;
			}

			if (command.startsWith("csprofileoutputt")) {
				ScriptExecutor.outputProfile(10, true);
				return;
			}

			// The number after 'texsize ' is passed to setTextureSize as parsed.
			if (command.startsWith("texsize")) {
				int textureSize = Integer.parseInt(command.substring(8));
				GraphicsHolder.graphics.setTextureSize(textureSize);
				return;
			}

			// Prints the child count of the mixer.
			if (command.equals("soundstreamcount")) {
				Logger.printLine((byte) 88, new StringBuilder().append("Active streams: ").append(MixerHolder.mixer.getChildCount()).toString());
				return;
			}

			// Runs LockedOption.computeDisplayMode, then reports the toolkit that preferences now
			// hold.
			if (command.equals("autosetup")) {
				LockedOption.computeDisplayMode((byte) 39);
				Logger.printLine((byte) 88, new StringBuilder().append("Complete. Toolkit now: ").append(StartupLoader.preferences.toolkit.getState(43)).toString());
				return;
			}

			// Casts CacheManager.applet to client to read its error message.
			if (command.equals("errormessage")) {
				Logger.printLine((byte) 88,((client) CacheManager.applet).getErrorMessage(-31064));
				return;
			}

			// The os.name test is case-sensitive: names starting with 'win' use the C: path, and
			// all others use /tmp.
			if (command.equals("heapdump")) {
				if (!SignLink.osName.startsWith("win")) {
					HeapDumper.dumpHeap(false, new File("/tmp/heap.dump"), 110);
				} else {
					HeapDumper.dumpHeap(false, new File("C:\\Temp\\heap.dump"), 110);
				}
				Logger.printLine((byte) 88,"Done");
				return;
			}

			// Prints the three SignLink OS strings.
			if (command.equals("os")) {
				Logger.printLine((byte) 88, new StringBuilder().append("Name: ").append(SignLink.osName).toString());
				Logger.printLine((byte) 88, new StringBuilder().append("Arch: ").append(SignLink.osArch).toString());
				Logger.printLine((byte) 88, new StringBuilder().append("Ver: ").append(SignLink.osVersion).toString());
				return;
			}

			if (command.startsWith("w2debug")) {
				// Only the single character after 'w2debug ' is read, so 'w2debug 12' sets level
				// 1; the region is then reloaded.
				int debugLevel = Integer.parseInt(command.substring(8, 9));
				ImageCache.w2DebugLevel = debugLevel;
				RegionLoader.reset(11);
				Logger.printLine((byte) 88,"Toggled!");
				return;
			}

			// The text after the first space is the mode. It is stored and saved, the ortho view
			// is refreshed, and the preference is read back.
			if (command.startsWith("ortho ")) {
				int spaceIndex = command.indexOf(32);
				if (~spaceIndex > -1) {
					Logger.printLine((byte) 88,"Syntax: ortho <n>");
					return;
				}

				int orthoMode = NumberParser.parseInt((byte) 111, command.substring(1 + spaceIndex));
				StartupLoader.preferences.setValue(true, orthoMode, StartupLoader.preferences.orthoMode);
				PreferencesWriter.savePreferences(-2);
				ModelLoader.preferencesDirty = false;
				OrthoView.refresh(-117);
				// ~a == ~b means a == b, so success means the stored mode equals the requested
				// one.
				if (~StartupLoader.preferences.orthoMode.getStateValue(43) == ~orthoMode) {
					Logger.printLine((byte) 88,"Successfully changed ortho mode");
					return;
				}

				Logger.printLine((byte) 88,"Failed to change ortho mode");
				return;
			}

			if (command.startsWith("orthozoom ")) {
				// ~v == -1 means v == 0, so zoom is refused while the ortho mode preference is 0.
				if (~StartupLoader.preferences.orthoMode.getStateValue(43) == -1) {
					Logger.printLine((byte) 88,"enable ortho mode first (use 'ortho <n>')");
					return;
				}

				// Stores the zoom in LockedOption.defaultTimeout.
				int zoom = NumberParser.parseInt((byte) 104, command.substring(1 + command.indexOf(32)));
				LockedOption.defaultTimeout = zoom;
				Logger.printLine((byte) 88, new StringBuilder().append("orthozoom=").append(LockedOption.defaultTimeout).toString());
				return;
			}

			// The same tile size is written to GlTextureBase and OrthoSettings before the ortho
			// view is refreshed.
			if (command.startsWith("orthotilesize ")) {
				int tileSize = NumberParser.parseInt((byte) 72, command.substring(1 + command.indexOf(32)));
				GlTextureBase.orthoTileSize = tileSize;
				OrthoSettings.tileSize = tileSize;
				Logger.printLine((byte) 88, new StringBuilder().append("ortho tile size=").append(tileSize).toString());
				OrthoView.refresh(-80);
				return;
			}

			// Toggles CameraLock.orthoCameraLocked.
			if (command.equals("orthocamlock")) {
				CameraLock.orthoCameraLocked = !CameraLock.orthoCameraLocked;
				Logger.printLine((byte) 88, new StringBuilder().append("ortho camera lock is ").append(CameraLock.orthoCameraLocked ? "on" : "off").toString());
				return;
			}

			// Opens a file for TileOverlay.outputStream. If the name already exists, '.<time>.log'
			// from Clock.now is appended; if that name exists too, nothing changes.
			if (command.startsWith("setoutput ")) {
				File file = new File(command.substring(10));
				if (file.exists()) {
					file = new File(new StringBuilder().append(command.substring(10)).append(".").append(Clock.now(false)).append(".log").toString());
					if (file.exists()) {
						Logger.printLine((byte) 88, "file already exists!");
						return;
					}
				}

				// Any open stream is closed and nulled before the new one is opened, so a failed
				// open leaves no stream at all.
				if (TileOverlay.outputStream != null) {
					TileOverlay.outputStream.close();
					TileOverlay.outputStream = null;
				}

				try {
					// Each kind of failure prints its own message with the file name.
					TileOverlay.outputStream = new FileOutputStream(file);
					return;
				} catch (FileNotFoundException filenotfoundexception) {
					Logger.printLine((byte) 88, new StringBuilder().append("Could not create ").append(file.getName()).toString());
					return;
				} catch (SecurityException securityexception) {
					Logger.printLine((byte) 88, new StringBuilder().append("Cannot write to ").append(file.getName()).toString());
					return;
				}
			}

			// Works whether or not a stream is open; the field always ends up null.
			if (command.equals("closeoutput")) {
				if (TileOverlay.outputStream != null) {
					TileOverlay.outputStream.close();
				}
				TileOverlay.outputStream = null;
				return;
			}

			// Reads a file of lines and passes them to StreamedResourceRequest.processStartupArgs.
			if (command.startsWith("runscript ")) {
				File file = new File(command.substring(10));
				if (!file.exists()) {
					Logger.printLine((byte) 88, "No such file");
					return;
				}

				// A null from FileUtil.readFile is reported as a read failure.
				byte[] data = FileUtil.readFile(file, 105);
				if (data == null) {
					Logger.printLine((byte) 88, "Failed to read file");
					return;
				}

				// Decodes the bytes to text, removes every carriage return and splits on line
				// feeds, so CRLF and LF files give the same lines.
				String[] parts = ObjectDefinition2.splitString(-2242, TextUtil.replaceChar(31384, TextDecoder.bytesToString(data, (byte) -126), '\r', ""), '\n');
				// No return follows, so after the script runs, the line continues through the
				// later tests.
				StreamedResourceRequest.processStartupArgs(-1953, parts);
			}

			if (command.startsWith("zoom ")) {
				// The parsed number is narrowed to a short before the sign test: 'zoom 600' sets
				// 600, while 'zoom 40000' wraps to -25536 and is ignored.
				short zoomValue = (short) NumberParser.parseInt((byte) 115, command.substring(5));
				if (zoomValue > 0) {
					SecureIndex.entryLimit = zoomValue;
				}
				return;
			}

			}

			// Outside the gate: prints five fields of the object from getFriendEntry under the
			// labels Vendor, Name, Version, Device and Driver Version.
			if (command.equals("renderer")) {
				FriendEntry friendEntry = GraphicsHolder.graphics.getFriendEntry();

				Logger.printLine((byte) 88, new StringBuilder().append("Vendor: ").append(friendEntry.world).toString());
				Logger.printLine((byte) 88, new StringBuilder().append("Name: ").append(friendEntry.name).toString());
				Logger.printLine((byte) 88, new StringBuilder().append("Version: ").append(friendEntry.rank).toString());
				Logger.printLine((byte) 88, new StringBuilder().append("Device: ").append(friendEntry.displayName).toString());
				Logger.printLine((byte) 88, new StringBuilder().append("Driver Version: ").append(friendEntry.nameKey).toString());
				return;
			}

			// Prints MemoryInfo.maxHeapMb.
			if (command.equals("heap")) {
				Logger.printLine((byte) 88, new StringBuilder().append("Heap: ").append(MemoryInfo.maxHeapMb).append("MB").toString());
				return;
			}
		} catch (Exception exception) {
			// Any Exception from the steps above, from a parse error to a null reference, prints
			// the localized command-error text and ends the call.
			Logger.printLine((byte) 88, Script.commandError.getText(DeveloperConsole.lastSetValue, (byte) 86));
			return;
		}

		// The same gate as the first block; a command reaches this point only if nothing above
		// returned for it.
		if (LabelDefinition.currentEnvironment != DisplayListCache.imageCache || ~AccountInfo.rights <= -3) {
			// Thrown outside any try, so the RuntimeException leaves processCommand and goes to
			// its caller.
			if (command.equalsIgnoreCase("errortest")) {
				throw new RuntimeException();
			}

			// An Error rather than an Exception, and thrown outside the try, so it also reaches
			// the caller.
			if (command.equals("nativememerror")) {
				throw new OutOfMemoryError("native(MPR");
			}

			// This try repeats the earlier command tests with the same behaviour, and its own
			// catch below reports failures the same way.
			try {
				if (command.equalsIgnoreCase("printfps")) {
					Logger.printLine((byte) 88,new StringBuilder().append("FPS: ").append(FrameRate.fps).toString());
					return;
				}

				if (command.equalsIgnoreCase("occlude")) {
					ShapeVertexXTable.enabled = !ShapeVertexXTable.enabled;
					if (ShapeVertexXTable.enabled) {
						Logger.printLine((byte) 88, "Occlsion now on!");
						return;
					}
					Logger.printLine((byte) 88, "Occlsion now off!");
					return;
				}

				if (command.equalsIgnoreCase("fpson")) {
					DebugFlags.showFps = true;
					Logger.printLine((byte) 88,"fps debug enabled");
					return;
				}

				if (command.equalsIgnoreCase("fpsoff")) {
					DebugFlags.showFps = false;
					Logger.printLine((byte) 88,"fps debug disabled");
					return;
				}

				if (command.equals("systemmem")) {

					try {
						Logger.printLine((byte) 88,new StringBuilder().append("System memory: ").append(jagmisc.getAvailablePhysicalMemory() / 1048576L).append("/").append(HardwareProfile.systemInfo.totalMemoryMb).append("Mb").toString());
						return;
					} catch (Throwable e) {
						return;
					}
				}

				if (command.equalsIgnoreCase("cleartext")) {
					LuminanceFormats.textCoords.clear(true);
					Logger.printLine((byte) 88,"Text coords cleared");
					return;
				}

				if (command.equalsIgnoreCase("gc")) {
					ShadowEnabledFlag.releaseMemory(-1);

					for (int gcPass = 0; ~gcPass > -11; gcPass++) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					int memKb = (int) ((runtime.totalMemory() + -runtime.freeMemory()) / 1024L);

					Logger.printLine((byte) 88, new StringBuilder().append("mem=").append(memKb).append("k").toString());
					return;
				}

				if (command.equalsIgnoreCase("compact")) {
					ShadowEnabledFlag.releaseMemory(-1);

					for (int gcPass = 0; ~gcPass > -11; gcPass++) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					int memKb = (int) ((runtime.totalMemory() + -runtime.freeMemory()) / 1024L);

					Logger.printLine((byte) 88,new StringBuilder().append("Memory before cleanup=").append(memKb).append("k").toString());
					SceneObjectBase.compactCaches(-120);

					ShadowEnabledFlag.releaseMemory(-1);

					for (int gcPass = 0; ~gcPass > -11; gcPass++) {
						System.gc();
					}

					memKb = (int) ((runtime.totalMemory() + -runtime.freeMemory()) / 1024L);
					Logger.printLine((byte) 88,new StringBuilder().append("Memory after cleanup=").append(memKb).append("k").toString());
					return;
				}

				if (command.equalsIgnoreCase("unloadnatives")) {
					Logger.printLine((byte) 88, CacheLoader.unloadNativeLibraries(0) ? "Libraries unloaded" : "Library unloading failed!");
					return;
				}

				if (command.equalsIgnoreCase("clientdrop")) {
					Logger.printLine((byte) 88,"Dropped client connection");
					if (GraphicsMode.currentMode == 10) {
						NetworkSession.dropConnection((byte) -127);
						return;
					}

					if (GraphicsMode.currentMode == 11) {
						ConnectionState.closed = true;
						return;
					}

					return;
				}

				if (command.equalsIgnoreCase("rotateconnectmethods")) {
					ByteStore.resourceKey.toggleState(374);
					Logger.printLine((byte) 88,"Rotated connection methods");
					return;
				}

				if (command.equalsIgnoreCase("clientjs5drop")) {
					Js5Context.js5Client.dropClientQueue((byte) -46);
					Logger.printLine((byte) 88,"Dropped client js5 net queue");
					return;
				}

				if (command.equalsIgnoreCase("serverjs5drop")) {
					Js5Context.js5Client.dropServerQueue(5);
					Logger.printLine((byte) 88,"Dropped server js5 net queue");
					return;
				}

				if (command.equalsIgnoreCase("breakcon")) {
					ModelCacheEntry.loginConnector.breakConnections((byte) -86);
					ClientSession.lobbyConnector.breakConnections(21);
					Js5Context.js5Client.breakConnections((byte) 99);
					Logger.printLine((byte) 88,"Breaking new connections for 5 seconds");
					return;
				}

				if (command.equalsIgnoreCase("rebuild")) {
					RegionLoader.reset(11);
					ObjectCacheLoader.clearSelectionState(-19580);
					Logger.printLine((byte) 88,"Rebuilding map");
					return;
				}

				if (command.equalsIgnoreCase("rebuildprofile")) {
					LoadTimer.startTime = Clock.now(false);
					LoadTiming.enabled = true;
					RegionLoader.reset(11);
					ObjectCacheLoader.clearSelectionState(-19580);
					Logger.printLine((byte) 88,"Rebuilding map (with profiling)");
					return;
				}

				if (command.equalsIgnoreCase("wm1")) {
					DisplayController.setWindowMode(false, true, 1, -1, -1);
					if (~HslAdjustOperation.getLaunchMode(-15388) == -2) {
						Logger.printLine((byte) 88,"wm1 succeeded");
						return;
					}

					Logger.printLine((byte) 88,"wm1 failed");
					return;
				}

				if (command.equalsIgnoreCase("wm2")) {
					DisplayController.setWindowMode(false, true, 2, -1, -1);
					if (~HslAdjustOperation.getLaunchMode(-15388) == -3) {
						Logger.printLine((byte) 88,"wm2 succeeded");
						return;
					}

					Logger.printLine((byte) 88,"wm2 failed");
					return;
				}

				if (command.equalsIgnoreCase("wm3")) {
					DisplayController.setWindowMode(false, true, 3, 768, 1024);
					if (HslAdjustOperation.getLaunchMode(-15388) != 3) {
						Logger.printLine((byte) 88,"wm3 failed");
						return;
					}

					Logger.printLine((byte) 88,"wm3 succeeded");
					return;
				}

				if (command.equalsIgnoreCase("tk0")) {
					ToolkitSwitcher.switchToolkit(false, (byte) 122, 0);
					if (StartupLoader.preferences.toolkit.getState(43) == 0) {
						Logger.printLine((byte) 88,"Entered tk0");
						StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.desiredToolkit);
						PreferencesWriter.savePreferences(-2);
						ModelLoader.preferencesDirty = false;
						return;
					}

					Logger.printLine((byte) 88,"Failed to enter tk0");
					return;
				}

				if (command.equalsIgnoreCase("tk1")) {
					ToolkitSwitcher.switchToolkit(false, (byte) 120, 1);
					if (~StartupLoader.preferences.toolkit.getState(43) == -2) {
						Logger.printLine((byte) 88,"Entered tk1");
						StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.desiredToolkit);
						PreferencesWriter.savePreferences(-2);
						ModelLoader.preferencesDirty = false;
						return;
					}

					Logger.printLine((byte) 88,"Failed to enter tk1");
					return;
				}

				if (command.equalsIgnoreCase("tk2")) {
					ToolkitSwitcher.switchToolkit(false, (byte) -83, 2);
					if (StartupLoader.preferences.toolkit.getState(43) != 2) {
						Logger.printLine((byte) 88,"Failed to enter tk2");
						return;
					}

					Logger.printLine((byte) 88,"Entered tk2");
					StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.desiredToolkit);
					PreferencesWriter.savePreferences(-2);
					ModelLoader.preferencesDirty = false;
					return;
				}

				if (command.equalsIgnoreCase("tk3")) {
					ToolkitSwitcher.switchToolkit(false, (byte) 104, 3);
					if (~StartupLoader.preferences.toolkit.getState(43) != -4) {
						Logger.printLine((byte) 88,"Failed to enter tk3");
						return;
					}

					Logger.printLine((byte) 88,"Entered tk3");
					StartupLoader.preferences.setValue(true, 3, StartupLoader.preferences.desiredToolkit);
					PreferencesWriter.savePreferences(-2);
					ModelLoader.preferencesDirty = false;
					return;
				}

				if (command.equalsIgnoreCase("tk5")) {
					ToolkitSwitcher.switchToolkit(false, (byte) 83, 5);
					if (~StartupLoader.preferences.toolkit.getState(43) == -6) {
						Logger.printLine((byte) 88,"Entered tk5");
						StartupLoader.preferences.setValue(true, 5, StartupLoader.preferences.desiredToolkit);
						PreferencesWriter.savePreferences(-2);
						ModelLoader.preferencesDirty = false;
						return;
					}

					Logger.printLine((byte) 88,"Failed to enter tk5");
					return;
				}

				if (command.startsWith("setba")) {
					if (~command.length() > -7) {
						Logger.printLine((byte) 88,"Invalid buildarea value");
						return;
					}

					int buildArea = NumberParser.parseInt((byte) 117, command.substring(6));
					// With a limit of 30, 'setba 30' is accepted, while 'setba 31' and 'setba -1'
					// print the invalid message.
					if (~buildArea <= -1 && ~buildArea >= ~BuildAreaLimits.getMaxBuildArea(MemoryInfo.maxHeapMb, -129)) {
						StartupLoader.preferences.setValue(true, buildArea, StartupLoader.preferences.maxBuildArea);
						PreferencesWriter.savePreferences(-2);
						ModelLoader.preferencesDirty = false;
						Logger.printLine((byte) 88, new StringBuilder().append("maxbuildarea=").append(StartupLoader.preferences.maxBuildArea.getCurrentState(43)).toString());
						return;
					}

					Logger.printLine((byte) 88,"Invalid buildarea value");
					return;
				}

				if (command.startsWith("rect_debug")) {
					if (command.length() < 10) {
						Logger.printLine((byte) 88,"Invalid rect_debug value");
						return;
					}

					TheoraDecoder.pendingCount6 = NumberParser.parseInt((byte) 57, command.substring(10).trim());
					Logger.printLine((byte) 88, new StringBuilder().append("rect_debug=").append(TheoraDecoder.pendingCount6).toString());
					return;
				}

				if (command.equalsIgnoreCase("qa_op_test")) {
					LightnessSums.qaOpTest = true;
					Logger.printLine((byte) 88, new StringBuilder().append("qa_op_test=").append(LightnessSums.qaOpTest).toString());
					return;
				}

				if (command.equalsIgnoreCase("clipcomponents")) {
					GroupLoader.clipComponents = !GroupLoader.clipComponents;
					Logger.printLine((byte) 88, new StringBuilder().append("clipcomponents=").append(GroupLoader.clipComponents).toString());
					return;
				}

				if (command.startsWith("bloom")) {
					boolean bloomEnabled = GraphicsHolder.graphics.viewportEffectsEnabled();
					if (EquipmentModelBuilder.setHardwareFlag(1073741823, !bloomEnabled)) {
						if (!bloomEnabled) {
							Logger.printLine((byte) 88,"Bloom enabled");
							return;
						}

						Logger.printLine((byte) 88,"Bloom disabled");
						return;
					}

					Logger.printLine((byte) 88,"Failed to enable bloom");
					return;
				}

				if (command.equalsIgnoreCase("tween")) {
					if (TweeningNode.forceTweening) {
						TweeningNode.forceTweening = false;
						Logger.printLine((byte) 88,"Forced tweening disabled.");
						return;
					}

					TweeningNode.forceTweening = true;
					Logger.printLine((byte) 88,"Forced tweening ENABLED!");
					return;
				}

				if (command.equalsIgnoreCase("shiftclick")) {
					if (!Platform.shiftClickEnabled) {
						Logger.printLine((byte) 88,"Shift-click ENABLED!");
						Platform.shiftClickEnabled = true;
						return;
					}

					Logger.printLine((byte) 88,"Shift-click disabled.");
					Platform.shiftClickEnabled = false;
					return;
				}

				if (command.equalsIgnoreCase("getcgcoord")) {
					Logger.printLine((byte) 88, new StringBuilder().append("x:").append(LocalPlayerHolder.localPlayer.x >> -1132185399).append(" z:").append(LocalPlayerHolder.localPlayer.z >> 630438665).toString());
					return;
				}

				if (command.equalsIgnoreCase("getheight")) {
					Logger.printLine((byte) 88, new StringBuilder().append("Height: ").append(SceneState.scenes[LocalPlayerHolder.localPlayer.plane].getHeight(LocalPlayerHolder.localPlayer.z >> 1017972105, LocalPlayerHolder.localPlayer.x >> -70104951, (byte) -103)).toString());
					return;
				}

				if (command.equalsIgnoreCase("resetminimap")) {
					MinimapState.minimap.reset(-34837);
					MinimapState.minimap.clearCache(65);
					RenderLayer.cacheManager.evict(-14292);
					DisplayConfig.primaryHandler.reset(-4);
					ObjectCacheLoader.clearSelectionState(-19580);
					Logger.printLine((byte) 88,"Minimap reset");
					return;
				}

				if (command.startsWith("mc")) {
					if (!GraphicsHolder.graphics.supportsMultipleCores()) {
						Logger.printLine((byte) 88,"Current toolkit doesn't support multiple cores");
						return;
					}

					int cores = Integer.parseInt(command.substring(3));

					if (cores < 1) {
						cores = 1;
					} else if (cores > 4) {
						cores = 4;
					}

					CacheManager.mode = cores;
					RegionLoader.reset(11);
					Logger.printLine((byte) 88, new StringBuilder().append("Render cores now: ").append(CacheManager.mode).toString());

					return;
				}

				if (command.startsWith("cachespace")) {
					Logger.printLine((byte) 88, new StringBuilder().append("I(s): ").append(ImageCacheHolder.smallImageCache.getSize((byte) -118)).append("/").append(ImageCacheHolder.smallImageCache.getCapacity(-1)).toString());
					Logger.printLine((byte) 88, new StringBuilder().append("I(m): ").append(ModelTransform.mediumImageCache.getSize((byte) -46)).append("/").append(ModelTransform.mediumImageCache.getCapacity(-1)).toString());
					Logger.printLine((byte) 88, new StringBuilder().append("O(s): ").append(DefinitionStore.itemDefinitionLoader.objectCache.getSize(-124)).append("/").append(DefinitionStore.itemDefinitionLoader.objectCache.getCapacity(1)).toString());
					return;
				}

				if (command.equalsIgnoreCase("getcamerapos")) {
					Logger.printLine((byte) 88, new StringBuilder().append("Pos: ").append(LocalPlayerHolder.localPlayer.plane).append(",").append((TimerState.resetCount >> -1469376855) - -MapOrigin.baseX >> 718831302).append(",").append(MapOrigin.lastFlag + (SceneSpeed.poolSize >> 592813065) >> 1451122438).append(",").append(MapOrigin.baseX + (TimerState.resetCount >> 607838153) & 0x3f).append(",").append((SceneSpeed.poolSize >> -9321111) + MapOrigin.lastFlag & 0x3f).append(" Height: ").append(TimedEntry.sampleSceneObject(SceneSpeed.poolSize, (byte) -113, TimerState.resetCount, LocalPlayerHolder.localPlayer.plane) + -TimerState.baseOffset).toString());
					Logger.printLine((byte) 88, new StringBuilder().append("Look: ").append(LocalPlayerHolder.localPlayer.plane).append(",").append(MapOrigin.baseX + TrigCount.focusX >> 162522246).append(",").append(CacheLoader.spareCounter + MapOrigin.lastFlag >> 1689678630).append(",").append(MapOrigin.baseX + TrigCount.focusX & 0x3f).append(",").append(0x3f & MapOrigin.lastFlag + CacheLoader.spareCounter).append(" Height: ").append(TimedEntry.sampleSceneObject(CacheLoader.spareCounter, (byte) -20, TrigCount.focusX, LocalPlayerHolder.localPlayer.plane) + -CameraTarget.lookHeight).toString());
					return;
				}

				if (command.equals("renderprofile") || command.equals("rp")) {
					RenderProfiler.showProfiling = !RenderProfiler.showProfiling;
					GraphicsHolder.graphics.setProfiling(RenderProfiler.showProfiling);
					StatsReset.setAllLevels(0);
					Logger.printLine((byte) 88, new StringBuilder().append("showprofiling=").append(RenderProfiler.showProfiling).toString());
					return;
				}

				if (command.startsWith("performancetest")) {
					int profileIndex = -1;
					int iterations = 1000;

					if (~command.length() < -16) {
						String[] parts = ObjectDefinition2.splitString(-2242, command, ' ');

						try {
							if (~parts.length < -2) {
								iterations = Integer.parseInt(parts[1]);
							}
						} catch (Throwable e) {
						}

						try {
							if (parts.length > 2) {
								profileIndex = Integer.parseInt(parts[2]);
							}
						} catch (Throwable e) {
						}
					}

					if (profileIndex == -1) {
						Logger.printLine((byte) 88, new StringBuilder().append("Java toolkit: ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 0)).toString());
						Logger.printLine((byte) 88, new StringBuilder().append("SSE toolkit:  ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 2)).toString());
						Logger.printLine((byte) 88, new StringBuilder().append("D3D toolkit:  ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 3)).toString());
						Logger.printLine((byte) 88, new StringBuilder().append("GL toolkit:   ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 1)).toString());
						Logger.printLine((byte) 88, new StringBuilder().append("GLX toolkit:  ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, 5)).toString());
						return;
					}

					Logger.printLine((byte) 88, new StringBuilder().append("Performance: ").append(ToolkitBenchmark.runBenchmark(iterations, (byte) -87, profileIndex)).toString());
					return;
				}

				if (command.equals("nonpcs")) {
					NpcVisibility.hideNpcs = !NpcVisibility.hideNpcs;
					Logger.printLine((byte) 88, new StringBuilder().append("nonpcs=").append(NpcVisibility.hideNpcs).toString());
					return;
				}

				if (command.equals("autoworld")) {
					PerlinNoise.checkPendingUpdate(false);
					Logger.printLine((byte) 88,"auto world selected");
					return;
				}

				if (command.startsWith("switchworld")) {
					int worldId = Integer.parseInt(command.substring(12));
					Audio.switchWorld(WorldList.getWorld((byte) 97, worldId).description, worldId, -128);
					Logger.printLine((byte) 88,"switched");
					return;
				}

				if (command.equals("getworld")) {
					Logger.printLine((byte) 88,new StringBuilder().append("w: ").append(ByteStore.resourceKey.keyHash).toString());
					return;
				}

				if (command.startsWith("pc")) {
					OutgoingPacket packet = GroupLoader.createPacket(ScriptPackets.clientScriptCommand, 0, ConnectionState.cipher);

					packet.buffer.writeByte(0, 111);
					int startLength = packet.buffer.position;

					int spaceIndex = command.indexOf(" ", 4);
					packet.buffer.writeJString(command.substring(3, spaceIndex), (byte) 52);
					RecyclableNode.writeString(command.substring(spaceIndex), 0, packet.buffer);
					packet.buffer.writeByteAt((byte) -127, -startLength + packet.buffer.position);
					PacketSender.send((byte) -100, packet);
					return;
				}

				if (command.equals("savevarcs")) {
					VarcStore.save((byte) 115);
					Logger.printLine((byte) 88, "perm varcs saved");
					return;
				}

				if (command.equals("scramblevarcs")) {

					for (int varcIndex = 0; SmoothAngle.indexBuffer.length > varcIndex; varcIndex++) {
						if (SlotFlags.enabled[varcIndex]) {
							SmoothAngle.indexBuffer[varcIndex] = (int) (99999.0 * Math.random());

							if (Math.random() > 0.5) {
								SmoothAngle.indexBuffer[varcIndex] *= -1;
							}
						}
					}

					VarcStore.save((byte) -120);
					Logger.printLine((byte) 88, "perm varcs scrambled");
					return;
				}

				if (command.equals("showcolmap")) {
					GlRenderContext.drawCollisionFlags = true;
					ObjectCacheLoader.clearSelectionState(-19580);
					Logger.printLine((byte) 88, "colmap is shown");
					return;
				}

				if (command.equals("hidecolmap")) {
					GlRenderContext.drawCollisionFlags = false;
					ObjectCacheLoader.clearSelectionState(-19580);
					Logger.printLine((byte) 88, "colmap is hidden");
					return;
				}

				if (command.equals("resetcache")) {
					CountSums.resetCaches((byte) 50);
					Logger.printLine((byte) 88, "Caches reset");
					return;
				}

				if (command.equals("profilecpu")) {
					Logger.printLine((byte) 88, new StringBuilder().append(String.valueOf(Light.benchmarkDraw(20))).append("ms").toString());
					return;
				}

				if (command.startsWith("getclientvarpbit")) {
					int varpbitId = Integer.parseInt(command.substring(17));
					Logger.printLine((byte) 88, new StringBuilder().append("varpbit=").append(VarpHolder.clientVarps.getVarbitValue(0, varpbitId)).toString());
					return;
				}

				if (command.startsWith("getclientvarp")) {
					int varpId = Integer.parseInt(command.substring(14));
					Logger.printLine((byte) 88, new StringBuilder().append("varp=").append(VarpHolder.clientVarps.getVarp(varpId, 105)).toString());
					return;
				}

				// The open copy of directlogin near the top of the method is tested first, so it
				// handles every line with two or more tokens.
				if (command.startsWith("directlogin")) {
					String[] parts = ObjectDefinition2.splitString(-2242, command.substring(12), ' ');

					if (parts.length >= 2) {
						int value = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
						TexGenEffect.loadResource(value, parts[0], parts[1], 101);
						return;
					}
				}

				if (command.startsWith("csprofileclear")) {
					ScriptExecutor.clearProfile();
					return;
				}

				if (command.startsWith("csprofileoutputc")) {
					ScriptExecutor.outputProfile(100, false);
					return;
				}

				if (command.startsWith("csprofileoutputt")) {
					ScriptExecutor.outputProfile(10, true);
					return;
				}

				if (command.startsWith("texsize")) {
					int textureSize = Integer.parseInt(command.substring(8));
					GraphicsHolder.graphics.setTextureSize(textureSize);
					return;
				}

				if (command.equals("soundstreamcount")) {
					Logger.printLine((byte) 88, new StringBuilder().append("Active streams: ").append(MixerHolder.mixer.getChildCount()).toString());
					return;
				}

				if (command.equals("autosetup")) {
					LockedOption.computeDisplayMode((byte) 39);
					Logger.printLine((byte) 88, new StringBuilder().append("Complete. Toolkit now: ").append(StartupLoader.preferences.toolkit.getState(43)).toString());
					return;
				}

				if (command.equals("errormessage")) {
					Logger.printLine((byte) 88,((client) CacheManager.applet).getErrorMessage(-31064));
					return;
				}

				if (command.equals("heapdump")) {
					if (!SignLink.osName.startsWith("win")) {
						HeapDumper.dumpHeap(false, new File("/tmp/heap.dump"), 110);
					} else {
						HeapDumper.dumpHeap(false, new File("C:\\Temp\\heap.dump"), 110);
					}
					Logger.printLine((byte) 88,"Done");
					return;
				}

				if (command.equals("os")) {
					Logger.printLine((byte) 88, new StringBuilder().append("Name: ").append(SignLink.osName).toString());
					Logger.printLine((byte) 88, new StringBuilder().append("Arch: ").append(SignLink.osArch).toString());
					Logger.printLine((byte) 88, new StringBuilder().append("Ver: ").append(SignLink.osVersion).toString());
					return;
				}

				if (command.startsWith("w2debug")) {
					int debugLevel = Integer.parseInt(command.substring(8, 9));
					ImageCache.w2DebugLevel = debugLevel;
					RegionLoader.reset(11);
					Logger.printLine((byte) 88,"Toggled!");
					return;
				}

				if (command.startsWith("ortho ")) {
					int spaceIndex = command.indexOf(32);
					if (~spaceIndex > -1) {
						Logger.printLine((byte) 88,"Syntax: ortho <n>");
						return;
					}

					int orthoMode = NumberParser.parseInt((byte) 111, command.substring(1 + spaceIndex));
					StartupLoader.preferences.setValue(true, orthoMode, StartupLoader.preferences.orthoMode);
					PreferencesWriter.savePreferences(-2);
					ModelLoader.preferencesDirty = false;
					OrthoView.refresh(-117);
					if (~StartupLoader.preferences.orthoMode.getStateValue(43) == ~orthoMode) {
						Logger.printLine((byte) 88,"Successfully changed ortho mode");
						return;
					}

					Logger.printLine((byte) 88,"Failed to change ortho mode");
					return;
				}

				if (command.startsWith("orthozoom ")) {
					if (~StartupLoader.preferences.orthoMode.getStateValue(43) == -1) {
						Logger.printLine((byte) 88,"enable ortho mode first (use 'ortho <n>')");
						return;
					}

					int zoom = NumberParser.parseInt((byte) 104, command.substring(1 + command.indexOf(32)));
					LockedOption.defaultTimeout = zoom;
					Logger.printLine((byte) 88, new StringBuilder().append("orthozoom=").append(LockedOption.defaultTimeout).toString());
					return;
				}

				if (command.startsWith("orthotilesize ")) {
					int tileSize = NumberParser.parseInt((byte) 72, command.substring(1 + command.indexOf(32)));
					GlTextureBase.orthoTileSize = tileSize;
					OrthoSettings.tileSize = tileSize;
					Logger.printLine((byte) 88, new StringBuilder().append("ortho tile size=").append(tileSize).toString());
					OrthoView.refresh(-80);
					return;
				}

				if (command.equals("orthocamlock")) {
					CameraLock.orthoCameraLocked = !CameraLock.orthoCameraLocked;
					Logger.printLine((byte) 88, new StringBuilder().append("ortho camera lock is ").append(CameraLock.orthoCameraLocked ? "on" : "off").toString());
					return;
				}

				if (command.startsWith("setoutput ")) {
					File file = new File(command.substring(10));
					if (file.exists()) {
						file = new File(new StringBuilder().append(command.substring(10)).append(".").append(Clock.now(false)).append(".log").toString());
						if (file.exists()) {
							Logger.printLine((byte) 88, "file already exists!");
							return;
						}
					}

					if (TileOverlay.outputStream != null) {
						TileOverlay.outputStream.close();
						TileOverlay.outputStream = null;
					}

					try {
						TileOverlay.outputStream = new FileOutputStream(file);
						return;
					} catch (FileNotFoundException filenotfoundexception) {
						Logger.printLine((byte) 88, new StringBuilder().append("Could not create ").append(file.getName()).toString());
						return;
					} catch (SecurityException securityexception) {
						Logger.printLine((byte) 88, new StringBuilder().append("Cannot write to ").append(file.getName()).toString());
						return;
					}
				}

				if (command.equals("closeoutput")) {
					if (TileOverlay.outputStream != null) {
						TileOverlay.outputStream.close();
					}
					TileOverlay.outputStream = null;
					return;
				}

				if (command.startsWith("runscript ")) {
					File file = new File(command.substring(10));
					if (!file.exists()) {
						Logger.printLine((byte) 88, "No such file");
						return;
					}

					byte[] data = FileUtil.readFile(file, 105);
					if (data == null) {
						Logger.printLine((byte) 88, "Failed to read file");
						return;
					}

					String[] parts = ObjectDefinition2.splitString(-2242, TextUtil.replaceChar(31384, TextDecoder.bytesToString(data, (byte) -126), '\r', ""), '\n');
					StreamedResourceRequest.processStartupArgs(-1953, parts);
				}

				if (command.startsWith("zoom ")) {
					short zoomValue = (short) NumberParser.parseInt((byte) 115, command.substring(5));
					if (zoomValue > 0) {
						SecureIndex.entryLimit = zoomValue;
					}
					return;
				}

				// Forward the command text to the server
				if (GraphicsMode.currentMode == 10) {
					// Counted in BitReader.spareCount; then, in mode 10, the whole line is sent to
					// the server as a console-command packet.
					BitReader.spareCount++;

					OutgoingPacket packet = GroupLoader.createPacket(CommandPackets.consoleCommand, 0, ConnectionState.cipher);

					// The leading byte is the text length plus 3 (7 for 'test'), followed by
					// flagTwo and then flagOne as 0/1 bytes, and then the text itself.
					packet.buffer.writeByte(command.length() - -3, 127);
					packet.buffer.writeByte(flagTwo ? 1 : 0, 40);
					packet.buffer.writeByte(flagOne ? 1 : 0, 72);
					packet.buffer.writeJString(command, (byte) 126);
					PacketSender.send((byte) -100, packet);
				}

				// fps needs an environment other than DisplayListCache.imageCache, so rights alone
				// do not enable it; because it is tested after forwarding, in mode 10 the line
				// also goes to the server.
				if (command.startsWith("fps ") && DisplayListCache.imageCache != LabelDefinition.currentEnvironment) {
					// The frame rate is parsed from the text after 'fps '.
					ClientOptions.setFrameRate(NumberParser.parseInt((byte) 106, command.substring(4)), 13);
					return;
				}
			} catch (Exception exception) {
				// Failures in this block print the same command-error text as the first catch.
				Logger.printLine((byte) 88, Script.commandError.getText(DeveloperConsole.lastSetValue, (byte) 114));
				return;
			}
		}

		// Report an unrecognised command
		if (level >= 84 && GraphicsMode.currentMode != 10) {
			// Reached by any command that no branch returned for, including those forwarded in
			// mode 10; it prints only when level is 84 or more and the mode is not 10, appending
			// the command to the localized unknown-command text.
			Logger.printLine((byte) 88, new StringBuilder().append(Script.unknownCommand.getText(DeveloperConsole.lastSetValue, (byte) 100)).append(command).toString());
		}
	}

	/**
	 * Returns whether the node is in a list, judged by previous alone.
	 */
	final boolean isLinked(int guard) {
		checkCount++;
		if (previous == null) {
			return false;
		}
		if (guard != 3) {
			// For a guard other than 3, processCommand runs with a null command; its first
			// comparison then throws a NullPointerException, which its catch turns into the
			// command-error line, and the method still returns true.
			processCommand(false, true, (byte) -101, null);
		}
		return true;
	}

	public Resource() {
	}
}
