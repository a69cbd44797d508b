/**
 * A sound that plays for a player or an NPC (its sound loop), kept in Attachments.active while it
 * plays; clearing the mob's interaction (ProfileGatedOption.clearInteraction) takes it out of the
 * mixer.
 */
final class EntityAttachment extends Resource {
	Mob owner;
	AudioNode stream;
}
