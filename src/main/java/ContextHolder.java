/**
 * The music context in force (FlatValueOp.applyContext installs it, GlobalState.resetGlobalState
 * drops it), and the single sprite BufferPool.loadSprites loads from the group
 * ItemDefinitionLoader.spriteGroup.
 */
final class ContextHolder {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	/**
	 * Null when no music context is in force.
	 */
	static ContextNode activeContext;
	/**
	 * Null until BufferPool.loadSprites loads it.
	 */
	static CacheEntry sprite;
	/**
	 * Whether the open right-click menu is drawn framed (ScaledGlTexture.drawMinimapMarkers) or plainly
	 * (MinimapDrawer.drawMinimap); GlRegionScene.releaseResources picks by it. Nothing sets it yet.
	 */
	static boolean nativeRendering;
}
