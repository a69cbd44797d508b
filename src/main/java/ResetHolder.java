/**
 * The left of the open sub-menu of a grouped menu row (ArchiveStatus.pendingPlayer;
 * ScaledGlTexture.drawMinimapMarkers); RegionEntry.listY is its top, CacheEntry2.listWidth its
 * width and RegionBounds.spareCount its height.
 */
final class ResetHolder {
	/**
	 * The screen x of the sub-menu, and RegionEntry.listY is the matching y.
	 */
	static int resetLevel;
}
