/**
 * A floor overlay definition (archive 2, group 4), read by OverlayLoader. As a holder: the loader
 * of object definitions, the sixth quick-chat parameter type (a value looked up in a constants
 * table), the target mask of component settings and the overlap test of two tile rectangles.
 */
final class OverlayDefinition {
	static ObjectCacheLoader objectCacheLoader;
	static ArgumentType ARG_TYPE_6;

	OverlayLoader loader;
	int id;

	/** Bits 11 to 17 of a component's settings: the kinds of target its spell or item may use. */
	static final int unpackValue(int guard, int settings) {
		return settings >> 11 & 0x7f;
	}

	/**
	 * Whether a mover of moverWidth by moverLength tiles at (currentX, currentZ) overlaps the
	 * destination rectangle of destWidth by destLength tiles at (destX, destZ).
	 */
	static final boolean isLineClear(int destX, int currentX, int moverWidth, int guard, int destZ, int destWidth,
			int moverLength, int destLength, int currentZ) {
		if (currentX >= destX + destWidth || currentX + moverWidth <= destX)
			return false;
		if (currentZ >= destZ + destLength || currentZ + moverLength <= destZ)
			return false;
		return true;
	}
}
