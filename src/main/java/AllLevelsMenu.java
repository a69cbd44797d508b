/**
 * Set while the scene menu gives options for the entities of every level, not only the local
 * player's. Nothing sets it yet.
 */
final class AllLevelsMenu {
	/**
	 * While false, the menu keeps to the local player's level.
	 */
	static boolean allVisible;
}
