/**
 * How many entries of ArchiveNode.primaryEntries are in use.
 */
final class RegionCounter {
	static int primaryCount;
}
