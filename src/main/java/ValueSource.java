/**
 * A clock that counts game ticks (20 ms, 50 a second) from when it was made. current is the one
 * the loading screen's scrolling bar reads (TextInputState.getCurrentValue).
 */
final class ValueSource {
	static ValueSource current = new ValueSource();
	private final long start = Clock.now(false);

	/** Every caller passes 19684. */
	final int getValue(int guard) {
		// After one second, 1000 ms / 20 gives 50 ticks.
		return (int) ((Clock.now(false) - start) / 20L);
	}
}
