/**
 * The npcs the client knows, each in an NpcNode keyed by its index.
 */
final class GlobalTables {
	static TrigTable npcTable = new TrigTable(64);
}
