/** Adds the flat quads that stand for runs of flat-topped tiles (see OverlaySmoothing). */
final class TileQuadRenderer {

	/**
	 * A quad of type (4, flat) on level from (startX, startZ) to (endX, endZ), in fine units, at
	 * the heights given for its start and end. Callers pass -112.
	 */
	static final void drawTileQuad(int level, int startZ, byte guard, int type, int endZ, int startHeight, int endHeight,
			int endX, int startX) {
		// shapes must have a free slot at shapeCount; a full array throws
		// ArrayIndexOutOfBoundsException.
		OverlaySmoothing.shapes[OverlaySmoothing.shapeCount++] = new TerrainShape(type, level, startZ, startZ, endZ, endZ,
				startHeight, startHeight, endHeight, endHeight, startX, endX, endX, startX);
	}
}
