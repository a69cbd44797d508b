/**
 * Base for sprite-style scene entities that store position, level, plane, a sprite id and flags.
 * It locates itself by tile: x and z shifted right by SceneConstants.tileShift give the tile used
 * for visibility, blocking and light lookups. isHighDetail returns false for guard -34, so
 * drawTileArea never passes these entities to a renderTo, and this renderTo throws.
 */
abstract class SpriteEntity extends SceneEntity {
	@Override
	final void renderTo(int heightOffset, SceneEntity other, byte guard, int offsetX, int offsetZ, RenderContext toolkit, boolean flag) {
		try {
			drawCalls++;
			if (guard != -103)
				resetHighDetail(37);
			// Thrown in every case, then rewrapped by the catch through ErrorWrapper.
			throw new IllegalStateException();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "md.TA(" + heightOffset + ',' + (other != null ? "{...}" : "null")+ ',' + guard + ',' + offsetX + ',' + offsetZ + ','
					+ (toolkit != null ? "{...}" : "null") + ',' + flag
					+ ')');
		}
	}

	@Override
	final boolean isOnScreen(RenderContext toolkit, boolean guard) {
		visibleCalls++;
		if (!guard)
			this.spriteFlags = -94;
		// The height argument comes from getShadowLevel.
		return ListNode.isTileVisible((this.plane), (this.x >> SceneConstants.tileShift), getShadowLevel((byte) 115), (byte) 104, this.z >> SceneConstants.tileShift);
	}

	@Override
	final boolean hasBlockedTile(int guard) {
		reachCalls++;
		// The divisor is 0 for any guard from -88 to -8, which throws ArithmeticException.
		int divisorCheck = -41 % ((guard + 48) / 41);
		// The tile is made relative to the centre tile (UnderlayDefinition.centerTileX,
		// GameState.reserved) and shifted by BoxOccluder.regionOffset to index BlockMap.blocked.
		return (BlockMap.blocked[(this.x >> SceneConstants.tileShift) - UnderlayDefinition.centerTileX + BoxOccluder.regionOffset][(this.z >> SceneConstants.tileShift) - GameState.reserved + BoxOccluder.regionOffset]);
	}

	@Override
	final void resetHighDetail(int guard) {
		// Only guard -13127 throws; other values do nothing.
		if (guard == -13127) {
			resetThrowCount++;
			throw new IllegalStateException();
		}
	}

	@Override
	final int collectTileObjects(byte guard, Light[] regions) {
		regionCalls++;
		if (guard > -78)
			collectTileObjects((byte) -60, null);
		// Lights are gathered for the tile holding the entity's x and z.
		return collectTileLights(this.z >> SceneConstants.tileShift, (byte) -116, regions, this.x >> SceneConstants.tileShift);
	}

	@Override
	final boolean isHighDetail(byte guard) {
		highDetailCalls++;
		if (guard != -34)
			isHighDetail((byte) -101);
		return false;
	}

	/**
	 * Level and plane are narrowed to byte, and the sprite id and flags to short, so larger values
	 * wrap.
	 */
	SpriteEntity(int x, int y, int z, int level, int plane, int spriteId, int spriteFlags) {
		this.level = (byte) level;
		this.plane = (byte) plane;
		this.x = x;
		this.spriteId = (short) spriteId;
		this.z = z;
		this.y = y;
		this.spriteFlags = (short) spriteFlags;
	}

	short spriteId;
	short spriteFlags;

	static int reachCalls;
	static int visibleCalls;
	static int regionCalls;
	static int drawCalls;
	static int resetThrowCount;
	static int highDetailCalls;

	/** Player.drawEntity under the name the client's own thread calls it by (AccumulatingTimerState.enqueueEntity). */
	static final void drawEntity(SceneEntity entity, Light[] lights) {
		Player.drawEntity(entity, lights);
	}
}
