/**
 * Opens the lobby screen (SecondaryRenderContext.lobbyScreenIndex) as the root interface, as
 * BufferedResourceRequest.reloadScene opens the login screen: the interfaces open inside
 * components are closed, the table of loaded interfaces is made anew and the lobby screen's
 * scripts run. Nothing happens unless reload is set.
 */
final class SceneRefresher {

	static final void refresh(boolean reload, byte guard) {
		if (!reload)
			return;
		ClanTimer.resetView(11);
		// The root is cleared while the tables are remade and set to the lobby screen only
		// afterwards.
		TileEntry.activeIndex = -1;
		SessionHolder.spriteTable = new TrigTable(8);
		ByteArrayNode.allocateRegionArrays(true);
		TileEntry.activeIndex = SecondaryRenderContext.lobbyScreenIndex;
		PlayerMenuBuilder.refreshView(116, false);
		// Runs last, once the lobby screen is the root and the tables are fresh.
		ScriptExecutor.executeForInterface(TileEntry.activeIndex);
	}
}
