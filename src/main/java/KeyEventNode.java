/** Ticks counted since the keyboard state was cleared (RegionTextureOperation.clearKeyState). */
final class KeyEventNode {
	/**
	 * An int, so it wraps after about 2^31 ticks.
	 */
	static int tickCount;
}
