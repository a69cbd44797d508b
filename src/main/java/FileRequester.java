/**
 * Asks the update server for files of the cache. Each request names a file of an archive (archive
 * 255 holds the archives' indexes, and file 255 of it the master index) and is queued as urgent,
 * for a file a caller waits for, or as a prefetch, for a file fetched ahead; the bytes then arrive
 * into the request's stream. At most MAX_QUEUED requests of each kind may be outstanding, so
 * callers check isUrgentQueueFull and isPrefetchQueueFull first and try again later.
 */
final class FileRequester {
	/**
	 * Each queue has its own limit, counted from queueing until the reply is complete.
	 */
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
		// Archive 255, file 255 gives 0xFF000000FF, the key a reply's header is matched against.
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

	/** The update server's host and port: the settings server.host and server.port, by default this machine. */
	String host = System.getProperty("server.host", "localhost");
	int port = Integer.getInteger("server.port", 43594);

	/**
	 * A game server on the update server's host and port (the game and lobby logins' ByteStore
	 * .resourceKey and LobbyServers.current): both the ports ResourceKey tries are that port.
	 */
	final ResourceKey serverKey() {
		ResourceKey key = new ResourceKey();
		key.name = host;
		key.defaultPort = port;
		key.altPort = port;
		return key;
	}
	/* The link: the socket asked of the platform shell, then its stream. */
	private LocObject connecting;
	private SoundBase link;
	/* The requests sent on the link and not yet answered, the one now arriving and its reply header. */
	private NodeLinkedList sentQueue = new NodeLinkedList();
	private StreamedResourceRequest arriving;
	private byte[] header = new byte[9];
	private int headerRead;
	private int discarding;
	private byte[] skipBuffer = new byte[512];

	/**
	 * One tick of the link to the update server: opens it through the platform shell when it is
	 * down (not before brokenUntil), sends the queued requests, urgent first, and reads what has
	 * arrived into the requests' streams. The link's layout: the opening byte 15, then six bytes a
	 * request (the kind, 0 fetched ahead, 1 urgent, 2 drop the server's queue; the archive; the
	 * group as an int); each reply is the archive, the group (an int), the length (an int) and the
	 * container. A dropped or failed link, or three corrupt files in a row, closes it: what was
	 * sent is queued again and the link is opened anew, a second later for each retry.
	 */
	final void process(SignLink signLink) {
		try {
			// The third corrupt file in a row closes the link.
			if (clientDropped || errorCount > 2) {
				clientDropped = false;
				errorCount = 0;
				closeLink();
			}
			if (link == null) {
				if (connecting == null) {
					if (Clock.now(false) < brokenUntil) {
						return;
					}
					connecting = signLink.openSocket(false, 0, port, host);
				}
				// Status 0 means the link is still opening; the next tick looks again.
				if (connecting.status == 0) {
					return;
				}
				// Any other status counts as a failed link and backs off.
				if (connecting.status != 1) {
					throw new java.io.IOException();
				}
				link = TextureSlot.createStream(-25141, 15000, (java.net.Socket) connecting.result);
				connecting = null;
				// The opening byte goes out before any request.
				link.writeBytes(0, (byte) 100, new byte[] {15}, 1);
			}
			if (serverDropRequested) {
				serverDropRequested = false;
				link.writeBytes(0, (byte) 100, new byte[] {2, 0, 0, 0, 0, 0}, 6);
				// Everything sent except the reply now arriving is asked for again, since the
				// server drops it. The arriving one stays, so its remaining bytes still land.
				requeueSent(arriving);
			}
			// Urgent requests all go out before any prefetch.
			for (NodeLinkedList queue : new NodeLinkedList[] {urgentQueue, prefetchQueue}) {
				for (StreamedResourceRequest request = (StreamedResourceRequest) queue.removeFirst(0); request != null; request = (StreamedResourceRequest) queue.removeFirst(0)) {
					long key = request.timestamp;
					int group = (int) key;
					// The archive goes as one byte and the group as four, big-endian.
					link.writeBytes(0, (byte) 100, new byte[] {(byte) (queue == urgentQueue ? 1 : 0), (byte) (key >>> 32), (byte) (group >>> 24), (byte) (group >>> 16), (byte) (group >>> 8), (byte) group}, 6);
					sentQueue.addLast(0, request);
				}
			}
			while (link.hasData((byte) 77, 1)) {
				if (discarding > 0) {
					// Replies nobody waits for are read into scratch, 512 bytes at a time at most,
					// and dropped.
					discarding -= link.readBytes((byte) -74, Math.min(discarding, skipBuffer.length), skipBuffer, 0);
					continue;
				}
				if (arriving == null) {
					// The header may arrive in pieces; headerRead keeps its place across reads and
					// ticks.
					headerRead += link.readBytes((byte) -74, 9 - headerRead, header, headerRead);
					if (headerRead < 9) {
						continue;
					}
					headerRead = 0;
					// The long mask keeps byte 1 from sign-extending into the archive bits when it
					// is 128 or more.
					long key = (long) (header[0] & 0xff) << 32 | (header[1] & 0xffL) << 24 | (header[2] & 0xff) << 16 | (header[3] & 0xff) << 8 | header[4] & 0xff;
					int length = (header[5] & 0xff) << 24 | (header[6] & 0xff) << 16 | (header[7] & 0xff) << 8 | header[8] & 0xff;
					// There is no break, so with duplicate keys the last one sent takes the reply.
					for (DualLinkNode node = sentQueue.getFirst((byte) 0); node != null; node = sentQueue.getNext((byte) 0)) {
						if (node.timestamp == key) {
							arriving = (StreamedResourceRequest) node;
						}
					}
					if (arriving == null) {
						// A reply to a request asked again after the server dropped its queue.
						discarding = length;
						continue;
					}
					// The padding stays free past the reply's bytes.
					arriving.stream = new Streams(new byte[length + arriving.skipBytes]);
				}
				Streams stream = arriving.stream;
				// Reads no further than the start of the padding.
				stream.position += link.readBytes((byte) -74, stream.data.length - arriving.skipBytes - stream.position, stream.data, stream.position);
				if (stream.position >= stream.data.length - arriving.skipBytes) {
					// Once complete, the request leaves sentQueue, frees its kind's count and
					// stops being pending.
					arriving.unlink(1);
					if (arriving.essential) {
						urgentCount--;
					} else {
						prefetchCount--;
					}
					((ResourceRequest) arriving).pending = false;
					arriving = null;
				}
			}
		} catch (java.io.IOException failure) {
			closeLink();
			retryCount++;
			// The wait grows by a second per retry: the third retry waits three seconds.
			brokenUntil = Clock.now(false) + 1000L * retryCount;
		}
	}

	/* Closes the link; what was sent and not answered is queued again. */
	private void closeLink() {
		if (connecting != null) {
			connecting.cancel(0);
			connecting = null;
		}
		if (link != null) {
			link.closeConnection(-100);
			link = null;
		}
		// A half-read reply is lost; its request is still in sentQueue and is queued again below.
		arriving = null;
		headerRead = 0;
		discarding = 0;
		requeueSent(null);
	}

	/* Puts the sent requests but the one arriving back at the head of their queues, in the order they were sent. */
	private void requeueSent(StreamedResourceRequest arriving) {
		if (arriving != null) {
			// Held out so it is not queued again, then put back at the end of sentQueue.
			arriving.unlink(1);
		}
		NodeLinkedList urgent = new NodeLinkedList();
		NodeLinkedList prefetch = new NodeLinkedList();
		// Sent requests go ahead of unsent ones, each kind keeping its own order.
		for (DualLinkNode node = sentQueue.removeFirst(0); node != null; node = sentQueue.removeFirst(0)) {
			(((StreamedResourceRequest) node).essential ? urgent : prefetch).addLast(0, node);
		}
		for (DualLinkNode node = urgentQueue.removeFirst(0); node != null; node = urgentQueue.removeFirst(0)) {
			urgent.addLast(0, node);
		}
		for (DualLinkNode node = prefetchQueue.removeFirst(0); node != null; node = prefetchQueue.removeFirst(0)) {
			prefetch.addLast(0, node);
		}
		// The counts stay as they are, because requests only move between lists.
		urgentQueue = urgent;
		prefetchQueue = prefetch;
		if (arriving != null) {
			sentQueue.addLast(0, arriving);
		}
	}
}
