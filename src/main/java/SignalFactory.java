/**
 * Makes the signals InvertOperation.queuePacketSignal queues.
 */
final class SignalFactory {
	/** Callers pass -126. */
	static final QueuedSignal create(int guard, int id, int count) {
		// Each call makes a new QueuedSignal.
		return new QueuedSignal(id, count);
	}
}
