/**
 * An entity placed in the scene graph: a loc, a ground decoration, a wall, a projectile, a mob or
 * a sprite. It sits on a plane at fine coordinates (x, y, z), may cover the tiles minX..maxX by
 * minZ..maxZ, chains to the next entity of its list, and the scene asks it for its model, its
 * bounds and its hit tests through the methods below.
 */
abstract class SceneEntity extends DualLinkNode {
	/** The height of the viewport, in pixels, as last laid out. */
	static short joinFlag;

	SceneEntity next;
	int x;
	int y;
	int z;
	byte plane;
	byte level;
	short minX;
	short maxX;
	short minZ;
	short maxZ;
	boolean solid;
	int flags;
	/** The order the entity is drawn in among those of its tile; lower first. */
	int priority;
	/** -1 for an entity that is culled and not queued for drawing. */
	int type;
	/** A ticking entity is advanced (drawOverlay) by the render thread instead of drawn. */
	boolean ticking;
	/** Whether the screen boxes of its drawn model are marked for redraw. */
	boolean drawBounds;
	/** Set while the entity waits in the render queue. */
	boolean enqueued;

	/**
	 * Whether the entity ticks. A loc drawn from a fixed model answers instead whether its model is
	 * built at draw time (Renderable.isActive), for then the map builder draws it once
	 * (Renderable.draw) as it places it (ProfiledTerrainBuilder.addSceneObject).
	 */
	boolean refreshState(byte guard) {
		// Non-ticking entities answer false here and are drawn rather than advanced.
		return ticking;
	}
	/** Its depth from the camera when it was queued, which picks its bucket in the queue. */
	int position;
	/** The scale its depth was measured at, which divides its extent when it is bucketed. */
	int scale = 1;

	SceneEntity() {
	}

	/** An entity on plane renderLevel of tile level tileLevel that covers minX..maxX, minZ..maxZ. */
	SceneEntity(int tileLevel, int renderLevel, int x, int y, int z, int minX, int maxX, int minZ, int maxZ,
			boolean solid, int flags) {
		// Stored as bytes, so levels above 127 would wrap negative.
		this.level = (byte) tileLevel;
		this.plane = (byte) renderLevel;
		this.x = x;
		this.y = y;
		this.z = z;
		// Narrowed to short, so tile bounds must stay within -32768 to 32767.
		this.minX = (short) minX;
		this.maxX = (short) maxX;
		this.minZ = (short) minZ;
		this.maxZ = (short) maxZ;
		this.solid = solid;
		this.flags = flags;
	}

	abstract void renderTo(int heightOffset, SceneEntity other, byte guard, int offsetX, int offsetZ,
			RenderContext toolkit, boolean flag);

	/** Whether the entity's model was drawn (visible) in the last frame. */
	abstract boolean isModelReady(int guard);

	abstract boolean hasBlockedTile(int guard);

	abstract boolean isHighDetail(byte guard);

	abstract void resetHighDetail(int guard);

	/** Builds and places the entity's model for this frame; null when it has none yet. */
	abstract SceneEntry buildModel(RenderContext toolkit, byte guard);

	/** Advances the entity for a frame without drawing it. */
	abstract void drawOverlay(RenderContext toolkit, byte guard);

	abstract boolean testHit(int x, RenderContext toolkit, int guard, int y);

	abstract CircularBounds getBounds(RenderContext toolkit, byte guard);

	abstract int getShadowLevel(byte guard);

	abstract int getClipCheck(boolean skip);

	/** The entity's definition id (for locs, their loc id). */
	abstract int getHeight(int key);

	/**
	 * How far the entity reaches from its position, in fine units: half the larger side of the
	 * tiles it covers.
	 */
	int computeDelta(boolean guard) {
		// Tiles along the longer side: covering 0..1 by 0..2 gives 3.
		int tiles = Math.max(maxX - minX, maxZ - minZ) + 1;
		// Half of that in fine units: 3 tiles at a shift of 9 give 768.
		return tiles << SceneConstants.tileShift >> 1;
	}

	/**
	 * How many bits the padding of its screen boxes is widened by while the mouse is tested
	 * against them (OccluderNode.isBlocked): none, so the boxes are tested as drawn.
	 */
	int getShift(byte guard) {
		return 0;
	}

	/** Whether more than the entity's tile must be tested before it counts as hidden. */
	boolean isOnScreen(RenderContext toolkit, boolean guard) {
		return false;
	}

	/**
	 * Collects, once each, the lights registered on the entity's tile (at most four) into lights,
	 * nulls the unused slots and returns how many it found.
	 */
	int collectTileObjects(byte guard, Light[] lights) {
		// Fine coordinates become tiles: an x of 1300 at a shift of 9 is tile 2.
		return collectTileLights(z >> SceneConstants.tileShift, guard, lights, x >> SceneConstants.tileShift);
	}

	/**
	 * Collects, once each, the lights registered on tile (tileX, tileZ) of the entity's plane (at
	 * most four) into lights, nulls the unused slots and returns how many it found.
	 */
	final int collectTileLights(int tileZ, byte guard, Light[] lights, int tileX) {
		int count = 0;
		// Up to four 16-bit light ids packed into one long, starting at the low bits.
		long packed = ConnectionState.packed[plane][tileX][tileZ];
		// Stops after four lights or after the last field.
		for (int shift = 0; shift < 64 && count < 4; shift += 16) {
			int id = (int) (packed >>> shift & 0xffffL);
			// After masking, an id is 0 to 65535, so only 0 stops the scan, and fields after it
			// are not read.
			if (id <= 0)
				break;
			// Ids are stored one above their transform index, so that 0 can mean empty.
			Light light = ObjectTypes.transforms[id - 1].light;
			boolean found = false;
			// Several fields can point to the same light; this check keeps each light only once.
			for (int k = 0; k < count; k++) {
				if (lights[k] == light) {
					found = true;
					break;
				}
			}
			if (!found)
				lights[count++] = light;
		}
		// The unused slots are nulled so that lights left from an earlier call are not read.
		for (int i = count; i < 4; i++)
			lights[i] = null;
		return count;
	}

	/** Marks the tile edges that a wall of this shape closes (1, 2, 8 and 16 are its sides). */
	static final void addTileDecoration(int flag, int level, int tileX, byte guard, int tileZ) {
	}

	/** Registers a loc whose models depend on a variable, so that it is rebuilt when that changes. */
	static final void registerLoc(int tileZ, int guard, int level, int tileX, LocDefinition locDef) {
	}
}
