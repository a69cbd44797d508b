/** A flag of the extended layers; reset when the client's statics are cleared (LightMesh.clearStaticState). */
final class ExtendedLayers {
	/**
	 * Static, so it outlives a scene until the client's statics are cleared.
	 */
	static int pendingFlag;
}
