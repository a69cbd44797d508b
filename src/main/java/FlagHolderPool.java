/**
 * World entries handed out in turn (FlagHolderSub1.takeFromPool) from SceneData.entries:
 * depthLimit is the next one to hand out.
 */
final class FlagHolderPool {
	/**
	 * A static int, so it starts at 0 until it is set.
	 */
	static int depthLimit;
}
