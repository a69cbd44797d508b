final class GameStateReset {

	static LongNodeTable longNodes = new LongNodeTable(8);
	static float unusedFloat;
	static int resetCount;
	static int defaultLimit;
	static Cache2 cache = new Cache2(76, -1);
	static NodeLinkedList nodeList = new NodeLinkedList();
	static NodeLinkedList pendingGroups = new NodeLinkedList();
	/** The rows of the right-click menu while it shows its entries grouped by target (MarkerEntry), top first. */
	static NodeLinkedList markerList = new NodeLinkedList();

	/**
	 * Resets world state, clearing caches, entities, and UI bindings.
	 *
	 * @param crossProtocol passed to the entity reset; when false the whole reset runs again with true
	 */
	static final void resetWorldState(boolean crossProtocol) {
		resetCount++;
		TileEntry.resetState((byte) 127);
		ByteBufferHolder.buffer.position = 0;
		TileOverlay.cache = null;
		PacketState.currentState = null;
		PacketTimer.length = 0;
		CacheReference.cache = null;
		ResetCounter.resetCount = 0;
		NodeCache.mark = 0;
		ClippedRenderer.cache = null;
		ObjectDefinition2.processLinkedQueue(-3244);
		TargetInfo.reset((byte) -26);
		// Clears all 2048 slots. The loop below touches only the first EntryCount.count entries.
		for (int i = 0; i < 2048; i++) {
			DoublyLinkedList.playersArray[i] = null;
		}
		LocalPlayerHolder.localPlayer = null;
		for (int i = 0; NpcCounters.nodeCount > i; i++) {
			Npc extra = RateTables.npcNodes[i].npc;
			if (extra != null) {
				extra.currentAnimation = -1;
			}
		}
		// The npcs of the last session go with them: the next npc update starts with none in view.
		NpcCounters.nodeCount = 0;
		NpcUpdateCount.count = 0;
		GlobalTables.npcTable = new TrigTable(64);
		FrameGroup.clearCaches(crossProtocol);
		FrameCounter.frameCount = 1;
		ViewportType.selectedIndex = -1;
		SampleRateConverter.menuMode = -1;
		// Token -11239 keeps scriptEventTypes. If the mode is already 10, nothing happens.
		ViewportLayout.setGameState(10, -11239);
		for (int i = 0; i < 100; i++) {
			DirtyFlags.dirty[i] = true;
		}
		IntMath.sendClientState(-112);
		// The nested pass starts after sendClientState, so the state is sent twice and the tail
		// runs twice.
		if (!crossProtocol) {
			resetWorldState(true);
		}
		EnvironmentState.target = null;
		RenderContext.stateStamp = 0L;
	}

	public static void releaseStaticData(boolean bool) {
		if (bool) {
			defaultLimit = 96;
		}
		nodeList = null;
		cache = null;
		longNodes = null;
	}
}
