/**
 * The most heap the JVM will use, in MB plus one (LightMesh.measureMaxHeap sets it, 96 in low
 * memory mode). The largest build area allowed follows from it.
 */
final class MemoryInfo {
	/**
	 * In MB plus one, so a 1024 MB heap reads as 1025.
	 */
	static int maxHeapMb;
}
