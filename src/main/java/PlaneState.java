/**
 * The plane the local player stands on, as the scene is drawn for it.
 */
final class PlaneState {
	static int currentPlane;
	/** The plane of the chunk that region updates apply to (see ChunkX). */
	static int createCount;
}
