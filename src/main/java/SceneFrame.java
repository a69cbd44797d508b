/**
 * The scene's drawing in each frame of the game (ContentRenderer.drawScene, for the scene's box).
 * The entries that the last frame drew go back to their pool (SceneStateManager.flushQueue); the
 * camera is handed to the toolkit as the scene menu's pick hands it (the viewport, then the
 * camera's place, pitch and yaw by drawGradient); the players and NPCs in view, each on the
 * ground under it, join the frame's list of entities put aside for the scene pass (ExtraEntityList,
 * as ToggleSetting.flood puts its deferred ones), which is emptied after; and the scene is drawn
 * from the camera (SceneTile2.renderScene, without occlusion). Each entity drawn builds its models
 * into the screen boxes of its entry (Player.drawEntity), which waits in
 * AnimationUtils.sceneStateManager's queue for the menu's pick
 * (ResourceSub32Sub11.addSceneMenuOptions).
 */
final class SceneFrame {
	static final void draw(RenderContext toolkit) {
		Player local = LocalPlayerHolder.localPlayer;
		if (Boolean.getBoolean("hpick.debug") && TimeSource.defaultValue % 50 == 0) System.out.println("DBG " + GraphicsMode.currentMode + " " + local + " " + SceneState.scenes + " " + SceneSetup.toolkit + " " + toolkit); // DEBUG
		if (GraphicsMode.currentMode != 10 || local == null || SceneState.scenes == null || SceneSetup.toolkit != toolkit)
			return;
		AnimationUtils.sceneStateManager.flushQueue(-127);
		toolkit.setViewport(ViewportOrigin.x, SpareCounterHolder.spareCounter, ViewportSize.viewportWidth, SceneEntity.joinFlag);
		Rasterizer camera = toolkit.getBackRasterizer();
		camera.drawGradient(TimerState.resetCount, TimerState.baseOffset, SceneSpeed.poolSize, CountSums.pitch, CameraRotation.yaw, 0);
		toolkit.setRasterizer(camera);
		for (int i = 0; i < EntityNode.unusedCounter; i++)
			add(DoublyLinkedList.playersArray[LocalPlayerList.indices[i]]);
		for (int i = 0; i < NpcUpdateCount.count; i++) {
			NpcNode node = (NpcNode) GlobalTables.npcTable.get(95, NpcUpdateList.indices[i]);
			if (node != null && node.npc.definition != null)
				add(node.npc);
		}
		SceneTile2.renderScene(TimeSource.defaultValue, TimerState.resetCount, TimerState.baseOffset, SceneSpeed.poolSize, null, null, null,
				null, null, null, SceneState.currentPlane, (byte) 0, 0, 0, false, false, -1, 0, false);
		for (int i = 0; i < EntityCounts.extraCount; i++)
			ExtraEntityList.extraEntities[i] = null;
		EntityCounts.extraCount = 0;
		if (Boolean.getBoolean("hpick.debug") && TimeSource.defaultValue % 50 == 0) { // DEBUG
			System.out.println("DBG extras drawn; queue:");
			for (SceneEntry e = (SceneEntry) AnimationUtils.sceneStateManager.queue.first((byte) 87); e != null; e = (SceneEntry) AnimationUtils.sceneStateManager.queue.next(0))
				for (ScreenBox b : e.boxes) if (b.active) System.out.println("DBG  " + e.owner + " lv" + e.target.level + "/" + LocalPlayerHolder.localPlayer.level + " " + b.padding + " " + b.active + " " + b.minX + "," + b.minY + " " + b.maxX + "," + b.maxY);
		}
	}

	/* Puts mob, if any and inside the scene, on the ground under it in the frame's list. */
	private static void add(Mob mob) {
		if (mob == null || mob.x < 0 || mob.z < 0 || mob.x >> 9 >= MapHeightLimit.limit || mob.z >> 9 >= MapLength.unusedCounterE
				|| EntityCounts.extraCount >= ExtraEntityList.extraEntities.length)
			return;
		mob.y = TimedEntry.sampleSceneObject(mob.z, (byte) -124, mob.x, mob.level);
		ExtraEntityList.extraEntities[EntityCounts.extraCount++] = mob;
	}
}
