/**
 * A clan channel as the server sends it in full: its name and the users in it, in the server's
 * order. Later changes arrive as ConfigUpdate deltas, which address users by their index here.
 * The player's own clan channel is in MainClanHolder, a guest channel in GuestClanHolder.
 */
final class ClanChannel {
	/** The settings of the clan channel the player joined as a guest, or null (see ChannelHolder). */
	static Output publicChannel;
	String channelName;
	ClanChannelMember[] members;
	int memberCount;

	/**
	 * Reads the channel name (a C string), a ushort user count and then per user the same fields
	 * as a member update (ConfigLabelUpdate): a signed rank byte, the world as a ushort, a long
	 * that is skipped, and the name.
	 */
	ClanChannel(Streams stream) {
		channelName = stream.readCString(-63);
		// The count is a ushort (0 to 65535). The member array is sized to exactly that count.
		memberCount = stream.readUShort((byte) 112);
		members = new ClanChannelMember[memberCount];
		for (int index = 0; index < memberCount; index++) {
			ClanChannelMember member = new ClanChannelMember();
			// The rank byte is signed, so -1 reads as a guest rather than 255.
			member.rank = stream.readSignedByte(true);
			member.world = stream.readUShort((byte) 51);
			// The long is read only to step past it. Dropping this read would shift every later
			// field.
			stream.readLongSigned(21795);
			member.name = stream.readCString(-63);
			members[index] = member;
		}
	}
}
