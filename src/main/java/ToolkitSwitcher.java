/**
 * Changes the graphics toolkit while the client runs: the console's tk0 to tk5, and the setup's
 * choice of a toolkit (EdgeDetectOperation.selectDetailLevel, which calls it
 * ScreenModeSwitcher.switchMode).
 */
final class ToolkitSwitcher {

	/**
	 * Makes a toolkit of the given id the one in use. PacketHandler.initRenderer makes it, falls
	 * back to the previous toolkit when it cannot be made, and records the toolkit in use in the
	 * preferences (flag as its disableFlag). In game the map is then built again, since the scene
	 * is made of the toolkit's models. Nothing changes when that toolkit is in use already.
	 */
	static final void switchToolkit(boolean flag, byte guard, int toolkitId) {
		if (StartupLoader.preferences.toolkit.getState(43) == toolkitId)
			return;
		PacketHandler.initRenderer(toolkitId, flag, null, 3);
		if (GraphicsMode.currentMode == 10)
			RegionLoader.reset(11);
	}
}
