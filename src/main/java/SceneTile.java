/**
 * Holds what stands on one map tile on one plane: floors, a linked list of locations, decorations
 * and a linked tile, with offsets and depths. renderPendingTiles walks the
 * SocketStreamBuffer.sceneTiles grid and redraws only items flagged high detail, clearing each
 * flag after drawing so the next pass skips them. destroy and clearLocations drop a tile's
 * contents, the latter releasing each location node.
 */
final class SceneTile {
    byte plane;
    RecyclableNode locations;
    FloorRenderable floor;
    FloorRenderableLow lowFloor;
    short offsetX;
    FloorRenderable secondaryFloor;
    short offsetZ;
    FloorRenderableLow bridgeFloor;
    SceneLocation decor;
    /** The decoration lying on the tile's ground (ObjectDefinition.addObjectToWorld). */
    GroundDecoration decoration;
    SceneTile linkedTile;
    short depthX;
    short depthZ;
    static int clearCount;
    static int initState;
    static String[] labels = new String[100];
    static int spareCount;

    final static void renderPendingTiles() {
        for(int plane = PlaneStart.value; plane < PlaneEnd.value; plane++)
            for(int x = 0; x < MapHeightLimit.limit; x++)
                for(int y = 0; y < MapLength.unusedCounterE; y++) {
                    // Tiles may be null; the bounds come from PlaneStart, PlaneEnd,
                    // MapHeightLimit.limit and MapLength.unusedCounterE, so the grid must be at
                    // least that large.
                    SceneTile tile = SocketStreamBuffer.sceneTiles[plane][x][y];
                    if(tile != null) {
                        FloorRenderable floor = tile.floor;
                        FloorRenderable secondaryFloor = tile.secondaryFloor;
                        if(floor != null && floor.isHighDetail((byte) -34)) {
                            FloorRenderableHigh.drawTileArea(floor, plane, x, y, 1, 1);
                            // The secondary floor is checked only when the primary floor is
                            // flagged; it is drawn and rendered into the primary floor before both
                            // flags are cleared.
                            if(secondaryFloor != null && secondaryFloor.isHighDetail((byte) -34)) {
                                FloorRenderableHigh.drawTileArea(secondaryFloor, plane, x, y, 1, 1);
                                secondaryFloor.renderTo(0, floor, (byte) -103, 0, 0, SceneSetup.toolkit, false);
                                secondaryFloor.resetHighDetail(-13127);
                            }
                            floor.resetHighDetail(-13127);
                        }
                        for(RecyclableNode node = tile.locations; node != null; node = node.next) {
                            SceneEntity sceneDecor = node.target;
                            if(sceneDecor != null && sceneDecor.isHighDetail((byte) -34)) {
                                // The drawn area spans the location's footprint: minX 2 and maxX 3
                                // give a width of 2 tiles.
                                ModelBoundaryEntity.drawTileArea(sceneDecor, plane, x, y, sceneDecor.maxX - sceneDecor.minX + 1, sceneDecor.maxZ - sceneDecor.minZ + 1);
                                sceneDecor.resetHighDetail(-13127);
                            }
                        }
                        GroundDecoration effect = tile.decoration;
                        if(effect != null && effect.isHighDetail((byte) -34)) {
                            TileNeighbourRenderer.renderAdjacentTiles(effect, plane, x, y);
                            effect.resetHighDetail(-13127);
                        }
                    }
                }
    }

    /** SceneLayout.setSceneTile under the name the map builder calls it by. */
    static final void setSceneTile(int key, int x, CountSums countSums, int y) {
        SceneLayout.setSceneTile(key, x, countSums, y);
    }

    SceneTile(int plane) {
        // Narrowed to a byte, so only values from -128 to 127 are kept as given.
        this.plane = (byte) plane;
    }

    /**
     * Lets go of what stands on the tile (its locs, floors, decorations and the tile it links to)
     * when the world is dropped (TileShapeBuilder.clearWorldData). Callers pass a negative guard.
     */
    final void destroy(int guard) {
        locations = null;
        floor = null;
        secondaryFloor = null;
        lowFloor = null;
        bridgeFloor = null;
        decor = null;
        decoration = null;
        linkedTile = null;
    }

    /**
     * labels is always dropped; initState becomes 2 only for i of -89 or more.
     */
    public static void resetStatics(int i) {
        if(i >= -89) {
            initState = 2;
        }
        labels = null;
    }

    final void clearLocations(int i) {
        while (locations != null) {
            // The next node is read before release, so the walk goes on and locations ends as
            // null.
            RecyclableNode node = locations.next;
            locations.release((byte) 67);
            locations = node;
        }
        clearCount++;
        if(i > -59) {
            depthX = 108;
        }
    }
}
