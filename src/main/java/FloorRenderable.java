/**
 * A wall: a scene entity standing on the edges of one tile, held in a SceneTile's floor and
 * secondaryFloor slots. Its flags are the edges it closes (LocShapes.orientationFlags).
 */
abstract class FloorRenderable extends SceneEntity {

	/** A wall at fine position (x, y, z) on tile level level, drawn on plane plane. */
	FloorRenderable(int x, int y, int z, int level, int plane, int edges) {
		// Min and max tile are the same on each axis, so a wall covers exactly one tile; y plays
		// no part in it.
		super(level, plane, x, y, z, x >> SceneConstants.tileShift, x >> SceneConstants.tileShift,
				z >> SceneConstants.tileShift, z >> SceneConstants.tileShift, false, edges);
	}
}
