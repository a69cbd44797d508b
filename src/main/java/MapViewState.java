/**
 * The chat text codec, built at startup from the "huffman" file of archive 10 and installed by
 * FlagSetting.setListener; RecyclableNode.writeString compresses with it.
 */
final class MapViewState {
    /**
     * Null until startup installs the codec.
     */
    static MinimapPainter minimapPainter;
}
