/**
 * The scene's drawing in each frame of the game (ContentRenderer.drawScene, for the scene's box).
 * The entries that the last frame drew go back to their pool (SceneStateManager.flushQueue); the
 * camera is handed to the toolkit as the scene menu's pick hands it (the viewport, then the
 * camera's place, pitch and yaw by drawGradient); the players and NPCs in view, each on the
 * ground under it, a pile (GroundItemPileEntity) for each tile of the map that has ground items
 * (GroundItems.table), and the projectiles in flight and the spot animations on tiles that have
 * started (GraphicEntity, each at its own height) join the frame's list of entities put aside for
 * the scene pass (ExtraEntityList, as ToggleSetting.flood puts its deferred ones), which is
 * emptied after; and the scene is drawn from the camera (SceneTile2.renderScene, without
 * occlusion). Each entity drawn builds its models into the screen boxes of its entry
 * (Player.drawEntity), which waits in AnimationUtils.sceneStateManager's queue for the menu's pick
 * (ResourceSub32Sub11.addSceneMenuOptions).
 */
final class SceneFrame {
	/**
	 * Draws nothing unless the mode is 10, there is a local player, scenes are built and toolkit
	 * is the one the scene was set up for; on that early return, last frame's entries stay queued.
	 */
	static final void draw(RenderContext toolkit) {
		if (GraphicsMode.currentMode != 10 || LocalPlayerHolder.localPlayer == null || SceneState.scenes == null || SceneSetup.toolkit != toolkit)
			return;
		// Runs before any entity is drawn, so the queue then holds only this frame's entries for
		// the menu's pick.
		AnimationUtils.sceneStateManager.flushQueue(-127);
		toolkit.setViewport(ViewportOrigin.x, SpareCounterHolder.spareCounter, ViewportSize.viewportWidth, SceneEntity.joinFlag);
		Rasterizer camera = toolkit.getBackRasterizer();
		// Camera x, height and z in fine units, then pitch and yaw; renderScene below gets the
		// same three position values.
		camera.drawGradient(TimerState.resetCount, TimerState.baseOffset, SceneSpeed.poolSize, CountSums.pitch, CameraRotation.yaw, 0);
		toolkit.setRasterizer(camera);
		for (int i = 0; i < EntityNode.unusedCounter; i++)
			add(DoublyLinkedList.playersArray[LocalPlayerList.indices[i]]);
		for (int i = 0; i < NpcUpdateCount.count; i++) {
			NpcNode node = (NpcNode) GlobalTables.npcTable.get(95, NpcUpdateList.indices[i]);
			if (node != null && node.npc.definition != null)
				add(node.npc);
		}
		// A pile's key packs x in bits 0-13, z in bits 14-27 and plane in bits 28-29; x 3222, z
		// 3200, plane 1 is 3222 | 3200 << 14 | 1 << 28.
		for (GroundItemPile pile = (GroundItemPile) GroundItems.table.first((byte) -115); pile != null; pile = (GroundItemPile) GroundItems.table.next(true)) {
			GroundItem top = (GroundItem) pile.items.removeFirst(false);
			int tileX = (int) (pile.timestamp & 0x3fffL) - MapOrigin.baseX;
			int tileZ = (int) (pile.timestamp >> 14 & 0x3fffL) - MapOrigin.lastFlag;
			// Only the first item's width goes into the pile's entity; a pile with no first item
			// adds nothing.
			if (top != null)
				add(new GroundItemPileEntity((int) (pile.timestamp >> 28 & 3L), tileX, tileZ, top.width));
		}
		// The projectiles on their way and the spot animations that have started, each at its own height.
		for (ProjectileNode node = (ProjectileNode) ProjectileStore.projectiles.removeFirst(false); node != null; node = (ProjectileNode) ProjectileStore.projectiles.stepNext(-90)) {
			if (TimeSource.defaultValue >= node.projectile.startCycle)
				put(new GraphicEntity(node.projectile));
		}
		for (EffectWrapper node = (EffectWrapper) SceneState.effects.removeFirst(false); node != null; node = (EffectWrapper) SceneState.effects.stepNext(-90)) {
			// The delay counts from the start cycle: start 100 with delay 5 is drawn from cycle
			// 105 on.
			if (TimeSource.defaultValue >= node.effect.startCycle + node.effect.delay)
				put(new GraphicEntity(node.effect));
		}
		SceneTile2.renderScene(TimeSource.defaultValue, TimerState.resetCount, TimerState.baseOffset, SceneSpeed.poolSize, null, null, null,
				null, null, null, SceneState.currentPlane, (byte) 0, 0, 0, false, false, -1, 0, false);
		// Emptied after the pass so the next frame starts with no entities and holds none past
		// this frame.
		for (int i = 0; i < EntityCounts.extraCount; i++)
			ExtraEntityList.extraEntities[i] = null;
		EntityCounts.extraCount = 0;
	}

	/* Puts entity, if any and inside the scene, on the ground under it in the frame's list. */
	private static void add(SceneEntity entity) {
		// Ground height is sampled only for entities that made it into the list.
		if (put(entity))
			entity.y = TimedEntry.sampleSceneObject(entity.z, (byte) -124, entity.x, entity.level);
	}

	/* Puts entity, if any and inside the scene, at its height in the frame's list; false when it is left out. */
	private static boolean put(SceneEntity entity) {
		// x and z are in fine units of 512 per tile (>> 9), so x 1024 is tile 2; once the list is
		// full, later entities are dropped.
		if (entity == null || entity.x < 0 || entity.z < 0 || entity.x >> 9 >= MapHeightLimit.limit || entity.z >> 9 >= MapLength.unusedCounterE
				|| EntityCounts.extraCount >= ExtraEntityList.extraEntities.length)
			return false;
		ExtraEntityList.extraEntities[EntityCounts.extraCount++] = entity;
		return true;
	}
}
