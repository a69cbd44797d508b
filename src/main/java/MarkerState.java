/**
 * The number of the scene menu being built: ResourceSub32Sub11.addSceneMenuOptions counts it up
 * for each menu, and a mob that gets options in it keeps the number (Mob.marker), so that a mob
 * standing inside another's footprint gets its options once.
 */
final class MarkerState {
	/**
	 * Counts up for each menu, so a mark left from an earlier menu never equals the current one.
	 */
	static int currentMark;
}
