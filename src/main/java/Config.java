/**
 * The client's settings as it was started: lowMemory makes it assume a 96 MB heap instead of
 * measuring it (LightMesh.measureMaxHeap).
 */
final class Config {
	/**
	 * There is one shared instance, and lowMemory stays false until something sets it.
	 */
	static Config settings = new Config();
	boolean lowMemory;
}
