/**
 * The ground's triangles of the OpenGL toolkit as ShadowMap reads them: per tile (x + z * width)
 * the vertex indices of the tile's triangles, three a triangle, or null for a tile without any.
 */
final class GroundMesh {
	int width;
	/**
	 * Tile (x, z) is at x + z * width; each non-null array's length is a multiple of three.
	 */
	short[][] tileIndices;
}
