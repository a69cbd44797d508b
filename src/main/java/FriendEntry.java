/**
 * Holds a friend's world, name, rank, display name and name key, all set by the constructor, which
 * rethrows any RuntimeException through ErrorWrapper with a summary of its arguments. Static
 * refreshFriend does nothing while ClientFlags.isOffline is set; otherwise it unlinks the node and
 * decrements DrawMode.activeCount. A node that is not in a list is matched to the FriendTable
 * group stored under its timestamp key whose groupName equals its name. Other nodes are searched
 * for by identity among same-named groups in GameStateReset.pendingGroups, stopping at the first
 * group that holds them. When tryRemove on the matched group returns true, that group is passed to
 * TextureUploader.release.
 */
final class FriendEntry {

	int world;

	String name;

	int rank;
	
	String displayName;
	
	long nameKey;
	
	static Cache cache = new Cache(61, 7);
	static int refreshFriendCalls;

	static final void refreshFriend(FriendNode node, int i) {
		refreshFriendCalls++;
		if (i != 7)
			refreshFriend(null, -125);
		if (!ClientFlags.isOffline) {
			node.unlink((byte) 80);
			DrawMode.activeCount--;
			if (!node.inList) {
				long key = ((Resource) node).timestamp;
				FriendGroup group;
				for (group = (FriendGroup) FriendTable.table
						.get(116, key); group != null
						&& !group.groupName
								.equals(node.name); group = (FriendGroup) FriendTable.table
						.nextNode(82)) {
				}
				if (group != null && group.tryRemove((byte) 89,
						node))
					TextureUploader.release(group, (byte) 111);
				return;
			}
			for (FriendGroup group = (FriendGroup) GameStateReset.pendingGroups
					.getFirst((byte) -13); group != null; group = (FriendGroup) GameStateReset.pendingGroups
					.getNext((byte) 97)) {
				if (group.groupName.equals(node.name)) {
					boolean found = false;
					FriendNode member = (FriendNode) group.entries
							.getFirst((byte) -13);
					for (; member != null; member = (FriendNode) group.entries
							.getNext((byte) 97)) {
						if (member == node) {
							found = true;
							if (group.tryRemove((byte) 89, node))
								TextureUploader.release(group, (byte) 119);
							break;
						}
					}
					if (found)
						return;
				}
			}
		}
	}

	public static void resetFriendCache(boolean bool) {
		if (!bool)
			cache = null;
		cache = null;
	}

	FriendEntry(int world, String name, int rank, String displayName,
			long nameKey) {
		try {
			this.displayName = displayName;
			this.name = name;
			this.world = world;
			this.nameKey = nameKey;
			this.rank = rank;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"dca.<init>(" + world
							+ ',' + (name != null ? "{...}" : "null") + ','
							+ rank + ','
							+ (displayName != null ? "{...}" : "null") + ','
							+ nameKey + ')');
		}
	}
}
