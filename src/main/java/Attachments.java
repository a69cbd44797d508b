/**
 * The sounds playing for players and NPCs (EntityAttachment).
 */
final class Attachments {
	static EntityList active = new EntityList();
}
