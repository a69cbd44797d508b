/**
 * Holds a few shared static references plus a readiness count: countAvailableIndexes asks the
 * given FileSystem whether each of sixteen group ids, read from static fields of other classes, is
 * ready (always passing 9330) and returns how many are, from 0 to 16; clearState drops the image
 * cache, the count sums and the pending segment layout.
 */
final class ArchiveStatus {
	/** The group of the right-click menu whose sub-menu is open, or null (ScaledGlTexture.drawMinimapMarkers). */
	static MarkerEntry pendingPlayer;
	static int callCount;
	static ImageCache imageCache = new ImageCache("WTRC", "office", "_rc", 1);
	static CountSums countSums;
	static SegmentLayout pendingResource = null;

	static final int countAvailableIndexes(FileSystem fileSystem, byte offset) {
		callCount++;
		int count = 0;
		if (fileSystem.isGroupReady(SpriteGroups.hitmarks, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(HitbarSprites.hitbarDefault, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(IconSprites.spriteGroup, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(TileEntry.headIconsPk, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(PlayerComposite.headIconsPrayer, 9330)) {
			count++;
		}
		// The result is unused, but the divisor is zero, and ArithmeticException is thrown, unless
		// offset is -24 or lower (59 / 59 = 1) or 94 or higher; by then five groups have been
		// counted.
		int unusedModulo = 67 % ((35 - offset) / 59);
		if (fileSystem.isGroupReady(IntHashTable.countC, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(Rasterizer.instanceCount, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(FloatGrid.bufferCount, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(TickCounter.tickCount, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(FrameUtil.spriteGroup, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(PlaneOverlapTest.spriteGroup, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(ViewportSetter.spareCounter, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(LightMesh.pendingCount7, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(ItemDefinitionLoader.spriteGroup, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(PixelTarget.spriteGroup, 9330)) {
			count++;
		}
		if (fileSystem.isGroupReady(FadeState.fadeTimer, 9330)) {
			count++;
		}
		return count;
	}

	/**
	 * Whatever key is passed, imageCache, countSums and pendingResource all end up null.
	 */
	public static void clearState(int key) {
		imageCache = null;
		countSums = null;
		pendingResource = null;
		if (key != -2280) {
			imageCache = null;
		}
	}
}
