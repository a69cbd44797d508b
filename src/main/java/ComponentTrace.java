/** TexGenEffect.clearCaches under the name MinimapTileDefinition.renderMinimapTile calls it by. */
final class ComponentTrace {
	static final void clearCaches(boolean keepHandles, boolean clearTextures, boolean clearModels) { TexGenEffect.clearCaches(keepHandles, clearTextures, clearModels); }
}
