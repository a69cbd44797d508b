/**
 * isOffline: while set, FriendEntry.refreshFriend leaves its node alone. updatePending: cleared
 * when the world is reset (ObjectDefinition2.processLinkedQueue).
 */
final class ClientFlags {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	/** A second option OccluderNode.writeAllConfigs writes out. */
	static StateHandler secondaryConfigEntry;
    static boolean isOffline;
    /**
     * This is cleared at world reset. The code shown never sets it.
     */
    static boolean updatePending;
	/** Set while no interface component may be dragged. Nothing sets it yet. */
	static boolean disabled;

	/** The width of the open right-click menu (MinimapLayout.minimapY is its top). */
	static int minimapWidth;
}
