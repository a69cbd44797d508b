/**
 * Spare SampleBuffers kept by key for reuse, several under one key.
 */
final class SampleBufferPool {
	private TrigTable table = new TrigTable(64);

	/**
	 * The first spare buffer under key, left in the pool, or null.
	 */
	final Resource get(int guard, long key) {
		// The buffer stays in the pool; remove takes it out.
		return table.get(guard, key);
	}

	final void put(Resource buffer, long key, boolean guard) {
		table.put(4070, key, buffer);
	}

	/**
	 * Takes the first spare buffer under key out of the pool.
	 */
	final void remove(long key, byte guard) {
		// An absent key does nothing. Only the first buffer under key is unlinked, so any others
		// under that key stay in the pool.
		Resource buffer = table.get(guard, key);
		if (buffer != null) {
			buffer.unlink((byte) 100);
		}
	}

	final void clear(boolean guard) {
		table.clear(30407);
	}
}
