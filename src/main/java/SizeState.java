/** A size kept between calls; reset when the client's statics are cleared (LightMesh.clearStaticState). */
final class SizeState {
	/**
	 * Static, so one value is shared by every caller in the client.
	 */
	static int size;
}
