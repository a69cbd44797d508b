/**
 * Static helpers for menu actions. selectItem looks up a timed entry by id, marks it for removal
 * and stores the given scene x on it. sendMenuAction builds a member-action packet for one member
 * of the guest or main clan channel and queues it.
 */
final class ActionState {

    static Cache cache = new Cache(67, 7);
    static int[] menuOrder = new int[256];
    static int nextId = 1;
    static int menuActionCount;
    static int selectCount;

    static final void selectItem(int id, int sceneX, int flags) {
        selectCount++;
        TimedEntry object = TimedEntry.lookup(-124, id, 13);
        object.markForRemoval(104);
        if (flags != 7) {
            menuOrder = null;
        }
        object.sceneX = sceneX;
    }

    static final void sendMenuAction(int index, boolean alternate, boolean suppressSend) {
        menuActionCount++;
        ClanChannel configGroup = alternate ? GuestClanHolder.clan : MainClanHolder.clan;
        // Acts only when the chosen channel exists and 0 <= index < memberCount; the ~ comparisons
        // mean index >= 0 and memberCount > index.
        if (configGroup != null && ~index <= -1 && ~configGroup.memberCount < ~index) {
            ClanChannelMember config = configGroup.members[index];
            if (config.rank == -1) {
                String name = config.name;
                OutgoingPacket packet = GroupLoader.createPacket(ChannelPackets.memberAction, 0, ConnectionState.cipher);
                // The leading size byte is 3, for the flag byte and index short that follow, plus
                // the length reported for the name.
                packet.buffer.writeByte(3 - -AwtKeyboard.getStringLength(-122, name), 53);
                packet.buffer.writeByte(alternate ? 1 : 0, 82);
                packet.buffer.writeShort(index, -32466);
                packet.buffer.writeJString(name, (byte) 124);
                if (!suppressSend) {
                    PacketSender.queue((byte) -100, packet);
                }
            }
        }
    }

    public static void releaseStatics(int i) {
        menuOrder = null;
        cache = null;
        int guard = 88 % ((i - 54) / 58);
    }
}
