/**
 * The track that GlobalState.resetGlobalState last set to play.
 */
final class RenderableVariant {
    /**
     * Starts at 0, before resetGlobalState sets a track for the first time.
     */
    static int lastMode;
}
