/**
 * A graphic (spot animation) placed on a tile of the scene: its graphic id, the cycle it starts
 * at (startCycle + delay), the plane and the level it is drawn at, its fine position and height,
 * the tiles it covers and its rotation. SceneState.effects holds them, each in an EffectWrapper.
 */
final class SceneEffect {
	int graphicId;
	int delay;
	int startCycle;
	int plane;
	int level;
	int x;
	int height;
	int y;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int rotation;
	/** The frame of the graphic's animation shown now. */
	int frame;
	boolean finished;

	SceneEffect(int graphicId, int delay, int startCycle, int plane, int level, int x, int height, int y, int minX, int maxX, int minY, int maxY, int rotation) {
		this.graphicId = graphicId;
		this.delay = delay;
		this.startCycle = startCycle;
		this.plane = plane;
		this.level = level;
		this.x = x;
		this.height = height;
		this.y = y;
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		this.rotation = rotation;
	}
}
