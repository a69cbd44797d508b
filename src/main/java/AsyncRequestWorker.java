/**
 * Runs a background thread that works through a queue of BufferedResourceRequest objects, each
 * tied to a BooleanBlend and an integer key. createPutRequest and createRequest append requests to
 * the queue, and run takes them one at a time in the order they were added. A request with
 * sequenceIndex 2 is written to its blend, and one with sequenceIndex 3 is read from it.
 * lookupRequest does not use the queue: it reads on the caller's thread, or answers from a write
 * that is still queued for the same blend and key. Each request's pending flag is cleared once it
 * has been handled, and shutdown stops the loop and joins the thread.
 */
final class AsyncRequestWorker implements Runnable {
	static int createPutCount;
	static int pendingState;
	static int flagCheckCount;
	static int lookupCount;
	static FileSystem fileSystem;
	static int enqueueCount;
	static int idleCount;
	static int clearCount;
	static int runCount;
	static int createCount;
	
	/**
	 * The queue's own monitor guards it and queuedCount; producers call notifyAll on it, and run
	 * waits on it while it is empty.
	 */
	private NodeLinkedList queue = new NodeLinkedList();
	static int shutdownCount;
	private Thread workerThread;
	int queuedCount = 0;
	private boolean shutdownRequested = false;

	static final void clearCaches(byte check) {
		clearCount++;
		// Each store is locked on its own object before it is cleared, so a thread using either
		// store never sees it half cleared.
		synchronized (Record.cache) {
			Record.cache.clear(check - 11278);
		}
		synchronized (SecondaryNodeStore.nodes) {
			SecondaryNodeStore.nodes.clear(-11294);
		}
		if (check != -16) {
			pendingState = 32;
		}
	}

	final void shutdown(byte check) {
		int unused = 89 % (-check / 42);
		shutdownRequested = true;
		shutdownCount++;
		// Wakes a run loop that is blocked in wait so it can see shutdownRequested and leave;
		// without this, join would block while the queue stays empty.
		synchronized (queue) {
			queue.notifyAll();
		}
		try {
			workerThread.join();
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
		workerThread = null;
	}

	final BufferedResourceRequest lookupRequest
	(BooleanBlend blend, int key, boolean cacheResult) {
		lookupCount++;
		BufferedResourceRequest request = 
			new BufferedResourceRequest();
		request.sequenceIndex = 1;
		synchronized (queue) {
			// a queued write for the same key already holds the data
			for (BufferedResourceRequest next = (BufferedResourceRequest) 
						queue.getFirst((byte) -13);
				next != null;
				next = (BufferedResourceRequest) queue.getNext((byte) 97)) {
				// The complemented comparisons mean timestamp == key and sequenceIndex == 2, so
				// only a queued put for the same blend and key matches, and its byte array is
				// shared rather than read again.
				if (~next.timestamp == ~(long) key && next.blend == blend
					&& ~next.sequenceIndex == -3) {
					request.bytes = next.bytes;
					request.pending = false;
					return request;
				}
			}
		}
		request.bytes = blend.read((byte) 28, key);
		request.pending = false;
		request.essential = cacheResult;
		return request;
	}

	static final boolean isBit15Set(int value, int y, int flags) {
		int unused = 11 / ((y - 5) / 54);
		flagCheckCount++;
		// Returns true only when bit 0x8000 of flags is set; for example flags 0x8001 gives true
		// and 0x7fff gives false.
		if (~(0x8000 & flags) == -1)
			return false;
		return true;
	}

	static public void clearFileSystem(byte check) {
		fileSystem = null;
		if (check != -111) {
			clearCaches((byte) 103);
		}
	}

	final BufferedResourceRequest createRequest(BooleanBlend blend, int sequence, int key) {
		createCount++;
		BufferedResourceRequest request = new BufferedResourceRequest();
		request.blend = blend;
		request.timestamp = key;
		request.sequenceIndex = sequence;
		request.essential = false;
		enqueue((byte) -34, request);
		return request;
	}

	final BufferedResourceRequest createPutRequest(BooleanBlend blend, byte[] data, 
		int key, boolean cacheResult) {
		try {
			createPutCount++;
			BufferedResourceRequest request = new BufferedResourceRequest();
			request.blend = blend;
			request.bytes = data;
			request.timestamp = key;
			request.sequenceIndex = 2;
			request.essential = cacheResult;
			enqueue((byte) -34, request);
			return request;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, 
				new StringBuilder("cr.A(").append
				(blend != null ? "{...}" : "null").append
				(',').append(data != null ? "{...}" : "null")
				.append(',').append(key).append(',').append(cacheResult)
				.append(')').toString());
		}
	}

	@Override
	public final void run() {
		runCount++;
		while (!shutdownRequested) {
			BufferedResourceRequest request;
			synchronized (queue) {
				request = 
					(BufferedResourceRequest) queue.removeFirst(113);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException interruptedexception) {
						/* empty */
					}
					// Goes back to the loop test, so a wake-up from shutdown ends the loop before
					// the queue is read again.
					continue;
				}
				queuedCount--;
			}
			try {
				if (request.sequenceIndex == 2) {
					request.blend.write(request.bytes, (int) request.timestamp,
						request.bytes.length, true);
				} else if (~request.sequenceIndex == -4) {
					request.bytes = request.blend.read((byte) 28,
						(int) request.timestamp);
				}
			} catch (Exception exception) {
				// A failed write or read is reported, and the request is still marked as no longer
				// pending below.
				ErrorReporter.reportError(null, exception, true);
			}
			request.pending = false;
		}
	}

	private final void enqueue(byte tag, BufferedResourceRequest request) {
		enqueueCount++;
		if (tag != -34)
			workerThread = null;
		synchronized (queue) {
			queue.addLast(0, request);
			queuedCount++;
			queue.notifyAll();
		}
	}

	AsyncRequestWorker(SignLink signLink) {
		LocObject locObject = signLink.startThread(this, (byte) -128, 5);
		// Polls every 10 ms until the start status leaves 0; status 2 means the thread failed to
		// start.
		while (locObject.status == 0) {
			FrameUtil.sleep(10L, false);
		}
		if (locObject.status == 2)
			throw new RuntimeException();
		workerThread = (Thread) locObject.result;
	}
}
