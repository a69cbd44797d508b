/**
 * A label font of the world map. There is one per size, tiny to giant (ImageFormatFlags.selectFormat
 * picks one by the map's zoom), set when the map's fonts are loaded.
 */
final class FileCacheIndex {
}
