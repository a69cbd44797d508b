/**
 * Text helpers for ObjectDefinition2.splitString.
 */
final class ObjectTypes {
    /** The toolkit's second back rasterizer, taken when the toolkit is made (PacketHandler.initRenderer). */
    static Rasterizer secondaryList;
    /**
     * The map lights of the loaded scene by registration number (FieldDecoder.state of them are
     * set); MinimapPainter.rebuildSpriteMasks builds a light mask for each, and each frame brings
     * them up to date (SceneTile2.renderScene).
     */
    static AnimationTransform[] transforms = new AnimationTransform[65535];

    /* How often c stands in text. */
    static final int countChar(boolean guard, char c, String text) {
        // An empty text gives 0; a null text throws. The match is exact, so case counts.
        int count = 0;
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) == c) {
                count++;
            }
        }
        return count;
    }
}
