/**
 * The overlay tasks of players (RefreshTask), keyed by the player's index
 * (LookupTimerState.refreshSpriteState).
 */
final class EntityTaskTable {
	/**
	 * Keyed by the player's index, not by the player object.
	 */
	static TrigTable entityMap = new TrigTable(64);
}
