/**
 * The narrowest aspect the 3D view may take (ViewportLayout.computeViewport): below it the view
 * is shortened, with bars above and below.
 */
final class UnderlayShadowCounts {
	static int minRatio = 1;

	/**
	 * As a holder: for each tile shape drawn with split sides (see EdgeTriangleB), how many of
	 * its triangles, after the overlay's (EdgeOverlayCounts), are drawn with the underlay.
	 */
	static int[] counts = {0, 2, 2, 2, 2, 1, 3, 3, 1, 3, 3, 4, 4};

	/**
	 * Takes the loc of kind off tile (x, z) of level when the map removes it
	 * (ProfiledTerrainBuilder.addLocation, layer 2): it is unlinked from every tile of its
	 * footprint and from its entity list.
	 */
	static final void addShadowCount(int level, int x, int z, Class kind) {
		SceneEntity entity = DisplaySettings.createDecor(level, x, z, kind);
		if (entity == null)
			return;
		// The footprint is inclusive on both axes, so a 2x2 loc visits four tiles.
		for (int tileX = entity.minX; tileX <= entity.maxX; tileX++) {
			for (int tileZ = entity.minZ; tileZ <= entity.maxZ; tileZ++) {
				SceneTile tile = SocketStreamBuffer.sceneTiles[level][tileX][tileZ];
				// Tiles that were never made hold no links and are skipped.
				if (tile == null)
					continue;
				RecyclableNode previous = null;
				for (RecyclableNode node = tile.locations; node != null; node = node.next) {
					if (node.target == entity) {
						// Removing the head moves the start of the tile's list. Otherwise, the
						// previous node is linked past this one.
						if (previous == null)
							tile.locations = node.next;
						else
							previous.next = node.next;
						node.release((byte) 67);
						// Only the first link to the entity on each tile is removed.
						break;
					}
					previous = node;
				}
			}
		}
		SceneObjectRemover.remove(entity);
	}
}
