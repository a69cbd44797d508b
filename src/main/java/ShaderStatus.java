/**
 * Two ints that ShaderLoader reads a shader's compile status (params[0]) and info-log length
 * (params[1]) back through.
 */
final class ShaderStatus {
	/**
	 * Shared and reused, so read both values before the next shader query.
	 */
	static int[] params = new int[2];
}
