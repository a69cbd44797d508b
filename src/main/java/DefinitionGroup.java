/**
 * Where a definition sits in an archive that keeps 128 definitions per group: ResourceCache3
 * reads sequence id in group id >>> 7, file id & 0x7f (DefaultOnStateHandler.maskLow7Bits).
 */
final class DefinitionGroup {
	/** Callers pass -55 for guard. */
	static final int groupOf(int id, byte guard) {
		// Unsigned shift, so id 300 lies in group 2, as file 44.
		return id >>> 7;
	}
}
