/**
 * The first plane SceneTile.renderPendingTiles looks at for pieces flagged high detail.
 */
final class PlaneStart {
	/**
	 * Zero until assigned, so the pass starts from plane 0 by default.
	 */
	static int value;
}
