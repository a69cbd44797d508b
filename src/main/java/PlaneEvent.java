/** A plane of the scene that has just been drawn, numbered from 1. */
final class PlaneEvent {
	/**
	 * Subtract one before using it as a zero-based plane index.
	 */
	final int plane;

	PlaneEvent(int plane) {
		this.plane = plane;
	}
}
