/**
 * Queues a sound that plays where the listener is, not at a place in the scene: the animation
 * sequences' sounds that are not positional, and the music effects the server sends. It waits with
 * the positional ones in ClientIOException.tileShapeBuilders (type 1 there; 2 and 3 are the
 * positional kinds that DefaultOnStateHandler.addPendingEntry queues), at most 50 at a time.
 */
final class SoundEventQueue {

	/**
	 * Nothing is queued for id -1, for a sound that plays 0 times, or while 50 sounds wait. volume
	 * is 0 to 255 and rate 256 for the sound's own speed. Callers pass 2003865932.
	 */
	static final void queueEvent(int id, int delay, int volume, int rate, int guard, int loops) {
		if (id != -1 && loops != 0 && TimerState.unusedIntD < 50) {
			ClientIOException.tileShapeBuilders[TimerState.unusedIntD++] = new TileShapeBuilder((byte) 1, id, loops, delay, volume, 0, rate, null);
		}
	}
}
