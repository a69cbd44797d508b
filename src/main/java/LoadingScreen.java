/**
 * The graphics of the plain loading screen, loaded once their groups are there
 * (LoadState2.areCachesReady): the background, the bar (its group is CollisionMap.unusedCountB)
 * and its frame from the sprite archive, and the font's metrics and glyphs. The groups are -1
 * until they are known.
 */
final class LoadingScreen {
	/**
	 * -1 marks a group that is not known yet.
	 */
	static int backgroundGroup = -1;
	static int frameGroup = -1;
	static int fontGroup = -1;
	static FileIndex backgroundSprite;
	static FileIndex barSprite;
	static FileIndex frameSprite;
	/**
	 * Null until the font's metrics are loaded.
	 */
	static CanvasView view;
	static FileIndex[] glyphs;
}
