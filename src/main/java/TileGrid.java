/**
 * The tiles that cover the frame in tiled mode: their size, and how many columns
 * IntHashTable.updateViewport lays out; the rows it lays out (extraRows more than fill the view)
 * are DefinitionCache.loadedCount.
 */
final class TileGrid {
    static int columns;
    static int tileWidth;
    static int tileHeight;
    /**
     * With 0, just enough rows to fill the view are laid out.
     */
    static int extraRows;
}
