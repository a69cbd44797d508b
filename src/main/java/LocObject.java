/**
 * A request handed to the sign link and its outcome. status is 0 while the request is pending,
 * 1 when it succeeded (result then holds the thread, socket, stream, field, method or host name)
 * and 2 when it failed.
 */
final class LocObject {
	LocObject next;
	int type;
	int intArg;
	Object objectArg;
	Object extraArg;
	/**
	 * Both fields are volatile because the sign link's thread writes them while other threads read
	 * them.
	 */
	volatile int status = 0;
	volatile Object result;

	/** Gives the request up: one still pending counts as failed (2), and its result is dropped. */
	final void cancel(int guard) {
		// A request that has already succeeded or failed keeps its status; only its result is
		// dropped.
		if (status == 0)
			status = 2;
		result = null;
	}
}
