/**
 * The first of the three entry tables of the scene that SceneStateReset.clearSceneCaches empties
 * (RegionCounter.primaryCount entries are in use).
 */
final class ArchiveNode {
	/**
	 * Entries past RegionCounter.primaryCount are not in use and are not to be read.
	 */
	static Object[] primaryEntries;
}
