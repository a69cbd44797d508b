/**
 * A second toolkit kept beside the main one (GraphicsHolder.graphics) and the sprite drawn
 * with it. PacketHandler.initRenderer has StringNode.releaseGraphics release both once the new
 * main toolkit stands.
 */
final class RenderState {
    /**
     * Starts null, like surface, and both are released in one call.
     */
    static RenderContext graphics;
    static CacheEntry surface;
}
