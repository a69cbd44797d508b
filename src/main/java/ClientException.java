final class ClientException extends Exception {
	/**
	 * For each title id, the constants table (ChatConstants) whose strings give a player's title,
	 * -1 for none (Player.getDisplayName).
	 */
	static int[] titleIds;

	/**
	 * For each tile shape drawn with blended overlays (see BlendedTriangleB), how many of its
	 * first triangles are drawn with the overlay (TerrainBuilder.buildTileShaded).
	 */
	static int[] blendedOverlayCounts = {4, 2, 1, 1, 1, 2, 3, 1, 3, 3, 3, 2, 0};

	static int createCount;
	static int nodeCount;

	public ClientException() {
	}

	/**
	 * Counts every call; when code is above -48 nothing is built and null is returned.
	 */
	static final ModelLoader createNode(int id, byte code) {
		nodeCount++;
		if (code > -48) {
			return null;
		}
		ModelLoader loader = new ModelLoader(id, false);
		return loader;
	}
}
