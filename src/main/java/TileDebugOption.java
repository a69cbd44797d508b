/**
 * Set while the scene menu gives a debug entry (opcode 9) for the tile under the pointer.
 * Nothing sets it yet.
 */
final class TileDebugOption {
	/**
	 * False by default, so the scene menu offers no debug entry.
	 */
	static boolean debugEnabled;
}
