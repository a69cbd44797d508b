/**
 * A wall decoration: a scene entity hung on a wall of one tile, held in a SceneTile's lowFloor and
 * bridgeFloor slots.
 */
abstract class FloorRenderableLow extends WallDecoration {
	/** How far it stands out from its wall, across and along the tile; FloatGrid.scaleTileObjects scales them. */
	short extentX;
	short extentZ;

	/**
	 * Leaves both extents at 0.
	 */
	FloorRenderableLow() {
	}

	FloorRenderableLow(int x, int y, int z, int level, int plane, int extentX, int extentZ) {
		super(x, y, z, level, plane);
		// The casts keep only the low 16 bits, so extents outside -32768 to 32767 wrap.
		this.extentX = (short) extentX;
		this.extentZ = (short) extentZ;
	}
}
