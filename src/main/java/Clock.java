/**
 * The client's clock. now never goes back: when the system time is set back, the difference is
 * added on, so intervals measured with it stay positive.
 */
final class Clock {
	private static long lastTime;
	private static long offset;

	/** Every caller passes false. */
	static final synchronized long now(boolean guard) {
		long time = System.currentTimeMillis();
		if (time < lastTime) {
			// A backward step is added to offset, so the result does not drop. For example, a 1000
			// ms setback adds 1000.
			offset += lastTime - time;
		}
		lastTime = time;
		return time + offset;
	}

	/** now, as an instance. Every caller passes -34. */
	final long currentTime(byte guard) {
		return now(false);
	}
}
