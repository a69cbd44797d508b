/** The "nonpcs" console switch: while set, NPCs are not drawn. */
final class NpcVisibility {
	/**
	 * False at start, so npcs are drawn until the switch is used.
	 */
	static boolean hideNpcs;
}
