/**
 * The state of one animation slot of a Mob (DualLinkNode.updateInterfaceStates starts and
 * restarts them, EquipmentModelBuilder.buildAnimatedModel draws them): sizeX is the sequence,
 * tileY its frame and tileX the next one, sizeY the cycles spent in the frame, sizeZ the delay
 * before it starts and tileZ how often it has looped.
 */
final class TileNeighbourRenderer {
    int sizeX;
    int sizeY;
    int sizeZ;
    int tileX;
    int tileY;
    int tileZ;

    /**
     * Passes the ground decorations of the eight tiles around (x, y) on plane that are flagged high
     * detail, with their offset from decoration, to decoration's renderTo, so that their normals
     * meet (SceneTile.renderPendingTiles; ModelBoundaryEntity.drawTileArea does the same for walls
     * and locs).
     */
    static final void renderAdjacentTiles(GroundDecoration decoration, int plane, int x, int y) {
        // Walks the 3 by 3 block around (x, y); tiles at the scene's edge have fewer neighbours.
        for (int tileX = x - 1; tileX <= x + 1; tileX++) {
            for (int tileY = y - 1; tileY <= y + 1; tileY++) {
                // Skips tiles off the scene and (x, y) itself, so a decoration is never passed to
                // itself.
                if (tileX < 0 || tileY < 0 || tileX >= MapHeightLimit.limit || tileY >= MapLength.unusedCounterE
                        || tileX == x && tileY == y)
                    continue;
                SceneTile tile = SocketStreamBuffer.sceneTiles[plane][tileX][tileY];
                // Offsets are in world units: with the default tile size, the neighbour one tile
                // along x gets offset 512; the y argument is the height difference.
                if (tile != null && tile.decoration != null && tile.decoration.isHighDetail((byte) -34))
                    decoration.renderTo(tile.decoration.y - decoration.y, tile.decoration, (byte) -103,
                            (tileX - x) * TileScale.tileUnit, (tileY - y) * TileScale.tileUnit, SceneSetup.toolkit, true);
            }
        }
    }
}
