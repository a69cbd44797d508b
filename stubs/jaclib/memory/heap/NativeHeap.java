package jaclib.memory.heap;

/**
 * Stand-in for the host's native memory heap (jaclib): hands out blocks of Java memory, which the
 * garbage collector takes back once they are unreachable. The size given at creation is what the
 * host would have reserved; blocks are not limited by it here. b() releases the heap, after which
 * it hands out no more blocks.
 */
public final class NativeHeap {

	private boolean released;

	public NativeHeap(int size) {
		if (size < 0)
			throw new IllegalArgumentException(String.valueOf(size));
	}

	/** Allocates a block of size bytes; Java memory starts zeroed, so it is clear whatever clear asks. */
	public synchronized NativeHeapBuffer a(int size, boolean clear) {
		if (released)
			throw new IllegalStateException("heap released");
		return new NativeHeapBuffer(size);
	}

	/** Releases the heap. */
	public synchronized void b() {
		released = true;
	}
}
