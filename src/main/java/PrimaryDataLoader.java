/**
 * File 1 of the defaults archive (index 28), kept as loading reads it (StartupLoader) for the
 * code that takes its defaults from it.
 */
final class PrimaryDataLoader {
	static byte[] data;

	/**
	 * Keeps the array itself, not a copy, so later changes to file show through data.
	 */
	static final void loadData(int guard, byte[] file) {
		data = file;
	}
}
