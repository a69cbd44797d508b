/**
 * How many entries of ArchiveNode.primaryEntries are in use.
 */
final class RegionCounter {
	/**
	 * A count, not an index, and it starts at 0.
	 */
	static int primaryCount;
	/** How many map squares of the last map region packet have been loaded; a new packet clears it. */
	static int regionCount;
}
