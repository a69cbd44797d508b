/**
 * The sleep helper, and statics of loading and of the scene.
 */
final class FrameUtil {
	/**
	 * Records text for the component componentHash (packet 78, the one text packet naming a whole
	 * component hash); InterfaceChanges puts it on the component as its text. Every caller passes
	 * 124.
	 */
	static final void openDialog(byte guard, int componentHash, String text) {
		// The entry is found or made by the component hash alone; the text plays no part in the
		// lookup.
		TimedEntry entry = TimedEntry.lookup(-124, componentHash, 12);
		entry.markForRemoval(120);
		entry.label = text;
	}
	/** A file of archive 7 that must be ready before the loaders are made, or -1 for none. */
	static int requiredFileId = -1;
	/** A sprite group of the sprite archive, set when the sprite ids are looked up. */
	static int spriteGroup;
	/** The world map's label font for the tiny size, set when the map's fonts are loaded. */
	static FileCacheIndex tinyIndex;
	/** The environment settings per 8x8-tile chunk of the scene. */
	static CountSums[][] cells;

	/** Sleeps for the given milliseconds; an interrupt ends the sleep early. Every caller passes false. */
	static final void sleep(long millis, boolean guard) {
		// Zero or negative durations return at once; Thread.sleep would throw
		// IllegalArgumentException on a negative value.
		if (millis <= 0L) {
			return;
		}
		try {
			// Thread.sleep clears the interrupt status when it throws, and the catch leaves it
			// cleared.
			Thread.sleep(millis);
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	/**
	 * A test of a component's settings: whether bit 22 (0x400000) is set (ResourceKey.isValidTarget).
	 * Callers pass -103 as the guard; value plays no part.
	 */
	static final boolean isFlagged(int value, byte guard, int flags) {
		// Only bit 22 is tested, e.g. flags 0x400001 gives true and 0x3fffff gives false.
		return (flags & 0x400000) != 0;
	}

	/**
	 * The component that component sits in: the one its parentId names or, for a component at the
	 * top of its interface, the component the interface is open in (SessionHolder.spriteTable);
	 * null for a component of the root interface. Callers pass -55.
	 */
	static final ObjectDefinition findParent(ObjectDefinition component, byte guard) {
		// A set parentId wins, and the open interfaces are then not searched.
		if (component.parentId != -1)
			return EntityLookup.findEntity(component.parentId, guard);
		// The interface id is the top 16 bits of the hash, e.g. 0x00120005 gives interface 0x12
		// (18).
		int interfaceId = component.definitionId >>> 16;
		// Every open node is walked in order, and the first one naming the interface wins.
		for (SpriteNode node = (SpriteNode) SessionHolder.spriteTable.first((byte) -124); node != null; node = (SpriteNode) SessionHolder.spriteTable.next(true)) {
			if (node.spriteId == interfaceId)
				return EntityLookup.findEntity((int) node.timestamp, guard);
		}
		// No open node names the interface, so the component belongs to the root interface.
		return null;
	}

	/** How far south of the player (tiles) and how high above the ground (units) the camera follows him. */
	static final int FOLLOW_DISTANCE = 6;
	/**
	 * Units are fine units, unlike FOLLOW_DISTANCE, which counts tiles.
	 */
	static final int FOLLOW_HEIGHT = 1600;

	/**
	 * The last step of the per-update placing of the camera (ScaledGlTexture.processPendingInput),
	 * after the lighting and the camera position are handed to the toolkit: the camera looks at
	 * the local player's tile. While the server holds it (SceneLighting.cameraLocked,
	 * NpcNode.moveCamera) CameraController.updateCamera eases it towards the server's place;
	 * otherwise it follows the player, FOLLOW_DISTANCE tiles south of him and FOLLOW_HEIGHT up,
	 * where updateCamera puts it at once (a smoothFactor of 100). Callers pass 117.
	 */
	static final void refresh(int guard) {
		Player player = LocalPlayerHolder.localPlayer;
		// Without a local player the camera is left where it is.
		if (player == null)
			return;
		// The shift by 9 turns a fine position into a tile, e.g. x 3200 gives tile 6.
		TrigCount.focusX = player.x >> 9;
		CacheLoader.spareCounter = player.z >> 9;
		if (!SceneLighting.cameraLocked) {
			CameraState.targetX = player.x >> 9;
			// E.g. a player on tile z 50 puts the camera on tile z 44.
			ModelBoundaryEntity.markValue = (player.z >> 9) - FOLLOW_DISTANCE;
			GroundHeight.groundOffset = FOLLOW_HEIGHT;
			// A factor of 100 makes updateCamera place the camera at once instead of easing it.
			SmoothingState.smoothFactor = 100;
		}
		// Runs in both cases; while the camera is locked, the follow fields keep the server's
		// values.
		CameraController.updateCamera((byte) 4);
	}
}
