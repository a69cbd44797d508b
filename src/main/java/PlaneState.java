/**
 * The plane the local player stands on, as the scene is drawn for it.
 */
final class PlaneState {
	/**
	 * Zero until set, so plane 0 is drawn until the local player's plane is known.
	 */
	static int currentPlane;
	/** The plane of the chunk that region updates apply to (see ChunkX). */
	static int createCount;
	/**
	 * A plane whose walls and locs ModelBoundaryEntity.drawTileArea leaves out when it merges
	 * normals; -1 for none.
	 */
	static int skippedPlane = -1;
}
