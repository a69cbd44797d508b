/**
 * A sound that plays for an NPC (actor, in ActorRegistry.listB), a player (actor2, in
 * SceneData.sceneList) or a scene area (RecordRegistry.listA), over the fine area x..endX,
 * y..endY. GlHandle.updateSprites picks the sound (key: the sequence value, -1 for none; flagA:
 * looping) from the mob's movement state, and RecordProcessor plays it at the volume its distance
 * gives. pending is the stream playing in MixerHolder.mixer; clearing the mob's interaction
 * (ProfileGatedOption.clearInteraction) takes it out of the mixer. timer: the cycles the sound
 * lasts, counted down while an old stream waits to be freed.
 */
final class ActorRecord extends Resource {
	/**
	 * Set only for an NPC's sound; with actor2 also null, the record belongs to a scene area.
	 */
	Npc actor;
	Player actor2;
	SampleStream pending;
	/** The sample decoded for key, and the one that played before it; null until loaded. */
	SoundSample resourceA;
	SoundSample resourceB;
	int state;
	/**
	 * -1 means no sound is chosen, so compare against -1, not 0.
	 */
	int key = -1;
	boolean flagA;
	int timer;
	int x;
	int endX;
	int y;
	int endY;
	/** The plane of a record without a mob. */
	int plane;
}
