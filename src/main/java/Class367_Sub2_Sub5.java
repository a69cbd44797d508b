/**
 * A wall that closes part of a tile against the light of map lights, by its shape: 0 closes the
 * whole tile, 1 and the others one of its two diagonal halves (MinimapPainter.rebuildSpriteMasks,
 * which finds it on a tile by this class name through TileObjects.find).
 */
abstract class Class367_Sub2_Sub5 extends FloorRenderable {
	int shape;

	Class367_Sub2_Sub5(int x, int y, int z, int level, int plane, int edges, int shape) {
		// Position, level, plane and edges go to FloorRenderable; this class keeps only the shape.
		super(x, y, z, level, plane, edges);
		this.shape = shape;
	}
}
