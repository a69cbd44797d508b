import jaggl.OpenGL;

/**
 * A buffer object of the OpenGL toolkit (vertex or element data, by target). Its contents are
 * written through a Java-side buffer handed out by map and uploaded on unmap.
 *
 * As a holder: which tiles round the camera are visible this frame, the rendering switches of
 * the scene (threaded, alternate path, clipping, swapped axes, depth projection), per-group flags
 * of the object types, the cache of scene sprites, the script hook run when the pointer leaves a
 * loc, and the line an error report writes to the console before it is sent.
 */
abstract class BlockMap {
	static boolean[][] blocked;
	static boolean threadedRendering;
	static boolean alternateRendering;
	static boolean clipEnabled;
	static boolean swapAxes;
	static boolean projectWithDepth;
	static boolean[] groupFlags;
	static NodeCache entryTable = new NodeCache(64);
	static Object[] leaveHook;

	GlRenderContext renderContext;
	private final int target;
	private final boolean dynamic;
	int bufferId;
	private int capacity;
	private jaclib.memory.Buffer mapped;

	BlockMap(GlRenderContext toolkit, int target, boolean dynamic) {
		this.renderContext = toolkit;
		this.target = target;
		this.dynamic = dynamic;
		int[] ids = new int[1];
		// The id is made once per object, and later setStride calls reuse it.
		OpenGL.glGenBuffersARB(1, ids, 0);
		bufferId = ids[0];
	}

	/** Gives the buffer room for size bytes; its previous contents are dropped. */
	void setStride(int guard, int size) {
		capacity = size;
		OpenGL.glBindBufferARB(target, bufferId);
		// 35048 and 35044 are GL_DYNAMIC_DRAW and GL_STATIC_DRAW; the usage hint follows dynamic.
		OpenGL.glBufferDataARBub(target, size, null, 0, dynamic ? 35048 : 35044);
	}

	/**
	 * The buffer to write the contents into: scratch when it is large enough, otherwise a new
	 * one of the buffer's size. The contents reach the buffer object on unmap.
	 */
	jaclib.memory.Buffer mapWithBuffer(byte guard, jaclib.memory.Buffer scratch, boolean discard) {
		// A scratch buffer smaller than capacity cannot hold the contents, so a new one is made
		// instead.
		if (scratch != null && scratch.size() >= capacity)
			mapped = scratch;
		else
			mapped = new jaclib.memory.Buffer(capacity);
		return mapped;
	}

	/** Uploads what was written since map; false when nothing was mapped. */
	boolean unmapWithBuffer(jaclib.memory.Buffer scratch, boolean flag) {
		if (mapped == null)
			return false;
		// The whole capacity is copied and uploaded, however little was written into it.
		byte[] data = new byte[capacity];
		mapped.get(data, 0, 0, capacity);
		OpenGL.glBindBufferARB(target, bufferId);
		OpenGL.glBufferSubDataARBub(target, 0, capacity, data, 0);
		// Cleared so that a second unmap without a map in between returns false.
		mapped = null;
		return true;
	}

	/** Makes the buffer current for its target. */
	void flush(int guard) {
		OpenGL.glBindBufferARB(target, bufferId);
	}

	int getCapacity(int guard) {
		return capacity;
	}

	/** Writes an error report to the console, where it is seen even when sending it fails. */
	static final void logMessage(String message, int guard) {
		System.out.println("Error: " + message);
	}
}
