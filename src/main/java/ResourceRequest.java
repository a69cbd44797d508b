/**
 * A request for one file of the cache: from the local store (BufferedResourceRequest, served by
 * AsyncRequestWorker) or from the update server (StreamedResourceRequest, queued by
 * FileRequester). It sits in its loader's table under the file id and, through the second pair
 * of links, in the queue that serves it. pending stays set until the data is there (or the
 * attempt is over); essential requests are kept for the caller that asked for them, the others
 * are only fetched ahead.
 */
abstract class ResourceRequest extends DualLinkNode {
	/**
	 * Volatile because a worker thread clears it while the game thread polls it, and the poll must
	 * see that write.
	 */
	volatile boolean pending = true;
	/**
	 * False for fetches made ahead, which no caller collects.
	 */
	boolean essential;
	/* Set by the loader's periodic sweep on a finished request that has not been collected yet. */
	boolean markedForRetry;

	/**
	 * The bytes of the file. Callers pass 90, and wait for pending to clear first.
	 */
	abstract byte[] getBytes(byte mode);

	/**
	 * How much of the file is there, 0 to 100. Callers pass -29 or less.
	 */
	abstract int getProgressPercent(int seed);
}
