/**
 * The tiles that cover the frame in tiled mode: their size, and how many rows and columns
 * IntHashTable.updateViewport lays out (extraRows more rows than fill the view).
 */
final class TileGrid {
    static int columns;
    static int rows;
    static int tileWidth;
    static int tileHeight;
    static int extraRows;
}
