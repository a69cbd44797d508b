/**
 * The second of the three entry tables of the scene that SceneStateReset.clearSceneCaches
 * empties (SecondaryCounter.secondaryCount entries are in use).
 */
final class EntryList {
	/**
	 * Only the first SecondaryCounter.secondaryCount slots are in use.
	 */
	static Object[] secondaryEntries;
}
