/**
 * Changes the graphics toolkit while the client runs: the console's tk0 to tk5, and the setup's
 * choice of a toolkit (EdgeDetectOperation.selectDetailLevel, which calls it
 * ScreenModeSwitcher.switchMode).
 */
final class ToolkitSwitcher {

	/**
	 * Makes a toolkit of the given id the one in use. The toolkit in use is released first (its
	 * slot and canvas are free again); PacketHandler.initRenderer makes the new one, makes one of
	 * the previous kind again when it cannot be made, and records the toolkit in use in the
	 * preferences (flag as its disableFlag). In game the map is then built again, since the scene
	 * is made of the toolkit's models. Nothing changes when that toolkit is in use already. Once the
	 * start is done, the fonts and sprites are made again for the new toolkit, as the start's finish
	 * makes them after its own switch (StartupLoader.advanceLoading).
	 */
	static final void switchToolkit(boolean flag, byte guard, int toolkitId) {
		// This is checked before anything is released, so asking for the current toolkit leaves it
		// running.
		if (StartupLoader.preferences.toolkit.getState(43) == toolkitId)
			return;
		// The old toolkit is released first, so that its slot and canvas are free when
		// initRenderer makes the new one.
		if (GraphicsHolder.graphics != null)
			GraphicsHolder.graphics.release((byte) -128);
		PacketHandler.initRenderer(toolkitId, flag, null, 3);
		// While loading is still running, the start's finish makes the fonts and sprites itself.
		if (LoadingStage.current == null) {
			EdgeScanner.resetCache(-32479);
			StateHandler.iconCache.clear(-11294);
			ClipMinY.applyGraphics(GraphicsHolder.graphics, (byte) -6);
			InvertOperation.loadCaches(GraphicsHolder.graphics, false);
			BufferPool.loadSprites(SpriteArchive.archive8, -72, GraphicsHolder.graphics);
		}
		if (GraphicsMode.currentMode == 10)
			RegionLoader.reset(11);
	}
}
