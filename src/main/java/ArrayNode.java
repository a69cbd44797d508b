/** The array pending its node; dropped when the client's statics are cleared (LightMesh.clearStaticState). */
final class ArrayNode {
	/**
	 * Goes back to null when the client's static state is cleared.
	 */
	static Object pendingArray;
}
