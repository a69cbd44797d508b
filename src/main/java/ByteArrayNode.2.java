final class ByteArrayNode extends CacheNode {
    byte[] buffer;

    public static void clearFileCaches(int size) {
        fileCacheIndex = null;
        if (size != 0) {
            fileSystem = null;
        }
        fileSystem = null;
    }

    static FileCacheIndex fileCacheIndex;

    static long lastAccess;
    static final void initTileLayers(int level, int x, int y) {
        // Read before the loop, so a layer 0 tile created below never counts as a base.
        boolean hasBase = SceneTiles.tiles[0][x][y] != null
                && SceneTiles.tiles[0][x][y].linked != null;
        // Only missing tiles from level down to 0 are created; existing ones keep their draw
        // level.
        for (int layer = level; layer >= 0; layer--) {
            if (SceneTiles.tiles[layer][x][y] == null) {
                SceneTile sceneTile = SceneTiles.tiles[layer][x][y] = new SceneTile(layer);
                if (hasBase) {
                    sceneTile.drawLevel++;
                }
            }
        }
    }

    static FileSystem fileSystem;

    ByteArrayNode(byte[] buffer) {
        this.buffer = buffer;
    }
}
