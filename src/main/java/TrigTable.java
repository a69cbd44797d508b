/**
 * Hash table of Resource nodes keyed by long. Each bucket is a circular list around a sentinel
 * node, linked through the nodes' next and previous fields, so a node sits in at most one table
 * or list at a time; the key lives in the node's timestamp field. The bucket of a key is key &
 * (size - 1), so size should be a power of two. Several nodes may share a key: get returns the
 * first and nextNode the ones after it. first and next walk every node, bucket by bucket.
 *
 * The class also holds the number of envelopes in EnvelopeList.entries.
 */
final class TrigTable {
	static int count;
	private Resource[] buckets;
	private int size;
	private long searchKey;
	private Resource searchCursor;
	private int walkBucket = 0;
	private Resource walkCursor;

	/**
	 * Returns the first node stored under key, or null, and remembers the place for nextNode.
	 */
	final Resource get(int guard, long key) {
		searchKey = key;
		// The mask needs size to be a power of two: with 16 buckets, the key's low four bits
		// choose the bucket.
		Resource sentinel = buckets[(int) (key & (long) (size - 1))];
		for (searchCursor = sentinel.next; searchCursor != sentinel; searchCursor = searchCursor.next) {
			if (searchCursor.timestamp == key) {
				Resource found = searchCursor;
				// Moving past the match before returning it lets the caller unlink the match and
				// still call nextNode.
				searchCursor = searchCursor.next;
				return found;
			}
		}
		// A null cursor makes nextNode return null until the next get.
		searchCursor = null;
		return null;
	}

	/**
	 * Returns the next node under the key of the last get, or null once the bucket is exhausted.
	 * A node unlinked since then must not be the one the search stands on.
	 */
	final Resource nextNode(int guard) {
		if (searchCursor == null) {
			return null;
		}
		Resource sentinel = buckets[(int) (searchKey & (long) (size - 1))];
		for (; searchCursor != sentinel; searchCursor = searchCursor.next) {
			if (searchCursor.timestamp == searchKey) {
				Resource found = searchCursor;
				searchCursor = searchCursor.next;
				return found;
			}
		}
		searchCursor = null;
		return null;
	}

	/**
	 * Stores node under key, after any nodes already there. A node still linked elsewhere is
	 * unlinked first.
	 */
	final void put(int guard, long key, Resource node) {
		// A node whose previous is null is taken to be linked nowhere.
		if (node.previous != null) {
			node.unlink((byte) 100);
		}
		Resource sentinel = buckets[(int) (key & (long) (size - 1))];
		// Inserting just before the sentinel puts the node at the bucket's tail, so get finds the
		// oldest node under a key first.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.timestamp = key;
	}

	/**
	 * Starts a walk over every node and returns the first, or null for an empty table.
	 */
	final Resource first(byte guard) {
		walkBucket = 0;
		return next(true);
	}

	/**
	 * Returns the node after the last one the walk returned, or null at the end. The walk steps
	 * past each node before returning it, so the caller may unlink the node it holds.
	 */
	final Resource next(boolean guard) {
		// walkBucket - 1 is the bucket the cursor is in, and reaching that bucket's sentinel means
		// it is done.
		if (walkBucket > 0 && walkCursor != null && walkCursor != buckets[walkBucket - 1]) {
			Resource node = walkCursor;
			walkCursor = node.next;
			return node;
		}
		while (walkBucket < size) {
			// The post-increment moves past this bucket, so walkBucket - 1 names it on the next
			// line.
			Resource node = buckets[walkBucket++].next;
			if (node != buckets[walkBucket - 1]) {
				walkCursor = node.next;
				return node;
			}
		}
		return null;
	}

	/**
	 * Counts the nodes in the table.
	 */
	final int cacheSize(byte guard) {
		int count = 0;
		for (int bucket = 0; bucket < size; bucket++) {
			Resource sentinel = buckets[bucket];
			for (Resource node = sentinel.next; node != sentinel; node = node.next) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Copies the nodes into nodes, bucket by bucket, and returns how many were copied. The array
	 * must hold cacheSize entries.
	 */
	final int fillArray(Resource[] nodes, int guard) {
		// Nothing checks the bounds, so an array shorter than the node count throws
		// ArrayIndexOutOfBoundsException.
		int count = 0;
		for (int bucket = 0; bucket < size; bucket++) {
			Resource sentinel = buckets[bucket];
			for (Resource node = sentinel.next; node != sentinel; node = node.next) {
				nodes[count++] = node;
			}
		}
		return count;
	}

	/**
	 * Unlinks every node and drops both cursors.
	 */
	final void clear(int guard) {
		for (int bucket = 0; bucket < size; bucket++) {
			Resource sentinel = buckets[bucket];
			// Each unlink makes sentinel.next the following node, so the loop stops once only the
			// sentinel is left.
			while (sentinel.next != sentinel) {
				sentinel.next.unlink((byte) 100);
			}
		}
		searchCursor = null;
		walkCursor = null;
		walkBucket = 0;
	}

	TrigTable(int size) {
		this.size = size;
		buckets = new Resource[size];
		for (int bucket = 0; bucket < size; bucket++) {
			// Each bucket gets its own sentinel that points to itself, which is the empty list.
			Resource sentinel = buckets[bucket] = new Resource();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}
	}

	/** get under the name ResourceCache3.releaseHandle calls it by. */
	final Resource lookup(int guard, long key) { return get(guard, key); }
}
