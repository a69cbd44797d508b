/** A range flag; reset when the client's statics are cleared (LightMesh.clearStaticState). */
final class RangeNode {
	/**
	 * Zero by default and again after clearStaticState resets it.
	 */
	static int rangeFlag;
}
