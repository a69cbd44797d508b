/**
 * Asks the update server for files of the cache. Each request names a file of an archive (archive
 * 255 holds the archives' indexes, and file 255 of it the master index) and is queued as urgent,
 * for a file a caller waits for, or as a prefetch, for a file fetched ahead; the bytes then arrive
 * into the request's stream. At most MAX_QUEUED requests of each kind may be outstanding, so
 * callers check isUrgentQueueFull and isPrefetchQueueFull first and try again later.
 */
final class FileRequester {
	private static final int MAX_QUEUED = 20;
	/* Files that arrived corrupt and reconnections since the last good file; a verified file clears both. */
	int errorCount;
	int retryCount;
	private NodeLinkedList urgentQueue = new NodeLinkedList();
	private NodeLinkedList prefetchQueue = new NodeLinkedList();
	private int urgentCount;
	private int prefetchCount;

	final boolean isUrgentQueueFull(int guard) {
		return urgentCount >= MAX_QUEUED;
	}

	final boolean isPrefetchQueueFull(int guard) {
		return prefetchCount >= MAX_QUEUED;
	}

	/**
	 * Queues a request for file of archive. padding is the number of bytes kept free at the end of
	 * the data for the version the loader writes there (2 for a group, 0 for an index). The request
	 * is keyed by archive in the high and file in the low half.
	 */
	final StreamedResourceRequest request(int file, int archive, byte padding, boolean urgent, byte guard) {
		StreamedResourceRequest request = new StreamedResourceRequest();
		request.timestamp = (long) archive << 32 | (long) file;
		request.skipBytes = padding;
		request.essential = urgent;
		if (urgent) {
			urgentQueue.addLast(0, request);
			urgentCount++;
		} else {
			prefetchQueue.addLast(0, request);
			prefetchCount++;
		}
		return request;
	}

	/**
	 * Counts a file that arrived corrupt.
	 */
	final void recordError(int guard) {
		errorCount++;
	}

	/**
	 * Set by the "clientjs5drop" console command: the client drops its side of the link to the
	 * update server, and the requests it has out are asked for again once the link is back.
	 */
	boolean clientDropped;
	/** Set by "serverjs5drop": the update server is asked to drop the requests it has queued. */
	boolean serverDropRequested;
	/** Until this time (Clock.now) no new link to the update server may be opened ("breakcon"). */
	long brokenUntil;

	/** Drops the client's side of the link; counts as a reconnection. Callers pass -46. */
	final void dropClientQueue(byte guard) {
		clientDropped = true;
		retryCount++;
	}

	/** Asks the server to drop its queue. Callers pass 5. */
	final void dropServerQueue(int guard) {
		serverDropRequested = true;
	}

	/** Lets no new link be opened for five seconds. Callers pass 99. */
	final void breakConnections(byte guard) {
		brokenUntil = Clock.now(false) + 5000L;
	}
}
