/**
 * The time (Clock.now) until which the startup commands are paused by a "pause" command.
 */
final class PauseTimer {
	/**
	 * Compared against Clock.now; a time already past means no pause.
	 */
	static long pauseUntil;
}
