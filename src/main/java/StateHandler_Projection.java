/**
 * The depth ModelRenderer.drawTileOutline hands the toolkit when it projects a point with depth
 * (BlockMap.projectWithDepth).
 */
final class StateHandler_Projection {
	/**
	 * Each projection overwrites it, so read it straight after BlockMap.projectWithDepth.
	 */
	static int depth;
}
