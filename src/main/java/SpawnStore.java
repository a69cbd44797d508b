/**
 * What is kept of each player out of view, by slot: its packed position and facing.
 */
final class SpawnStore {
	/**
	 * One entry per player slot, indices 0 to 2047. Each entry is null until it is filled.
	 */
	static ViewportLayout[] layouts = new ViewportLayout[2048];
}
