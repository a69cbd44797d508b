/**
 * The world the "autoworld" command switches to (current): its host name and id, -1 for none
 * (PerlinNoise.checkPendingUpdate). Nothing sets it yet.
 */
final class TrackState {
	static TrackState current = new TrackState();
	String name;
	/**
	 * Starts at -1, with a null name, until a world is chosen.
	 */
	int id = -1;
}
