import jaclib.memory.heap.NativeHeapBuffer;

/**
 * A vertex buffer of a hardware toolkit (HardwareToolkit.createShaderBuffer): the ground's
 * positions and colours (GlRegionScene) and a light mesh's lit vertices (LightMesh). It is bound
 * to a stream slot with HardwareToolkit.bindBuffer.
 */
interface ShaderBuffer {
	/** Copies size bytes of vertices, stride bytes each, from data into the buffer. */
	void upload(boolean dynamic, int stride, NativeHeapBuffer data, int size);
}
