/**
 * Two ints that ShaderLinker reads a program's link status (params[0]) and info-log length
 * (params[1]) back through.
 */
final class GlScratch {
	/**
	 * Shared by every link, so read both values before the next query writes over them.
	 */
	static int[] params = new int[2];
}
