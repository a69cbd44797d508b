/**
 * World entries handed out in turn (FlagHolderSub1.takeFromPool): depthLimit is the next one to
 * hand out; empty until a pool is filled.
 */
final class FlagHolderPool {
	static FlagHolderSub1[] entries = new FlagHolderSub1[0];
	static int depthLimit;
}
