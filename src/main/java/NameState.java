/** The name pending; dropped when the client's statics are cleared (LightMesh.clearStaticState). */
final class NameState {
	/**
	 * Null at start and after the statics are cleared; readers must allow for null.
	 */
	static String pendingName;
}
