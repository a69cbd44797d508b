package jaclib.memory.heap;

import jaclib.memory.Buffer;

/**
 * Stand-in for a block taken from the host's native heap (jaclib): a Buffer of Java memory.
 */
public final class NativeHeapBuffer extends Buffer {

	NativeHeapBuffer(int size) {
		super(size);
	}
}
