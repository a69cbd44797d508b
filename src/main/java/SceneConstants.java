/**
 * Scene units: a tile is 512 fine units wide (TerrainBuilder builds each level's ground with that
 * size), so a fine coordinate shifted right by tileShift gives its tile.
 */
final class SceneConstants {
    /**
     * Keep tileSize equal to 1 << tileShift; Scene.init sets both together.
     */
    static int tileShift = 9;
    static int tileSize = 512;
    /** Half a tile: added to a tile's corner to give its centre in fine units. */
    static int spareCounterB = 256;
}
