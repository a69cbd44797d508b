import jaclib.memory.Buffer;

/**
 * An index buffer of a toolkit (GlIndexBuffer and DynamicIndexBuffer on OpenGL): setStride gives
 * it room for a count of indices of its BufferData's size, lock hands out the memory to write them
 * into, and unlock sends them to the device. A lock can fail (null) and an unlock can report the
 * contents lost, so callers fill it again until unlock answers true.
 */
interface IndexBuffer {
	/** The type of its indices. Callers pass -92. */
	BufferData getBufferData(byte guard);

	/** Gives it room for count indices. Callers pass -8165. */
	void setStride(int guard, int count);

	/** The memory to write the indices into, or null when it cannot be had now; guard is below -115. */
	Buffer lock(int guard, boolean discard);

	/** Sends what was written since lock to the device; false when it was lost. Callers pass 18579. */
	boolean unlock(int guard);

	/** Makes it the current index buffer. */
	void flush(int guard);

	/** The bytes it holds; guard is -80 or below. */
	int getCapacity(int guard);

	/** setStride under the name the ground shadow calls it by (LightnessSums). */
	default void allocate(int guard, int count) {
		// Same call as setStride, so both names reach one implementation.
		setStride(guard, count);
	}

	/** unlock under the name the ground shadow calls it by (LightnessSums). */
	default boolean isComplete(int guard) {
		// Same as unlock: false means the contents were lost and must be written again.
		return unlock(guard);
	}
}
