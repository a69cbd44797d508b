/** A step MinimapTileDefinition.renderMinimapTile takes between the cells of its colour grid. */
final class ComponentTrace {
	/**
	 * What the step does is not in the code. TexGenEffect.clearCaches takes the same arguments, but
	 * it would empty the texture cache for every cell, so nothing happens yet. Callers pass true,
	 * true and false.
	 */
	static final void clearCaches(boolean first, boolean second, boolean third) {
	}
}
