/**
 * A friend who came online or went offline, waiting to be announced (ItemDefinitionLoader
 * .loginNotices): the friend's name and the world it is now on, 0 when offline.
 */
final class FriendNotice extends Resource {
	String name;
	int world;

	/**
	 * A world of 0 marks the friend as going offline.
	 */
	FriendNotice(String name, int world) {
		this.name = name;
		this.world = world;
	}

	/** Drops the notice from its list. Every caller passes 30305. */
	final void remove(int guard) {
		// Only unlinks; the notice keeps its name and world.
		unlink((byte) 100);
	}
}
