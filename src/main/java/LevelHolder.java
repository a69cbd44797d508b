/** Puts the local player, and the plane the scene is looked at on, on a plane. */
final class LevelHolder {
	/** Callers pass -2. */
	static final void setLevel(int plane, int guard) {
		// The plane is set even with no local player; the cast below keeps the low byte.
		PlaneState.currentPlane = plane;
		if (LocalPlayerHolder.localPlayer != null)
			LocalPlayerHolder.localPlayer.plane = (byte) plane;
	}
}
