/** SceneTileAccess.getTile under the name ToggleSetting calls it by. */
final class TileLookup {
	/**
	 * Same argument order as getTile; it only forwards, adding no checks.
	 */
	static final SceneTile getTile(int plane, int x, int y) { return SceneTileAccess.getTile(plane, x, y); }
}
