/**
 * An interface open inside a component (SessionHolder.spriteTable): the interface's id and how it
 * is open (0 as a modal window, otherwise as an overlay). The class also holds the descriptors of
 * two server packets, the system update timer and the release of the toolkit's sprites.
 */
final class SpriteNode extends Resource {
	/** The server packet with opcode 8 (8 bytes): spawns a loc. */
	static Cache cache = new Cache(8, 8);
	/** The server packet with opcode 17 (a byte gives its length): a region update. */
	static Cache cache2 = new Cache(17, -1);
	/** Cycles (of 20 ms) until the system update, 0 for none. */
	static int updateTimer;
	int spriteId;
	/**
	 * 0 opens the interface as a modal window; any other value opens it as an overlay.
	 */
	int type;

	/**
	 * Drops the sprites the old toolkit made (BufferPool.loadSprites makes them again for the new
	 * one). Every caller passes -1.
	 */
	static final void clearSpawns(int guard) {
		// All six sprite sets are dropped together, so none of them outlives the toolkit that made
		// it. They stay null until BufferPool.loadSprites makes them again.
		HitmarkSprites.sprites = null;
		HitbarSprites.sprites = null;
		IconSprites.sprites = null;
		PkIconSprites.sprites = null;
		MarkerSprites.sprites = null;
		OverlayIconSprites.sprites = null;
	}
}
