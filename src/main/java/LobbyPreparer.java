/**
 * Starts the game world afresh once a game login has succeeded, before its first packet (the
 * local player and the map region) is read: GameStateReset clears the world and enters game
 * state 10. The reset is made once (true): its second pass would drop the packet the first one
 * queued, whose opcode has already taken a number of the stream cipher. The first packet is then
 * the one being read, of the size the login read (PacketTimer.length, as PacketHandler.readPacket
 * keeps it for a packet's reader).
 */
final class LobbyPreparer {
	/** Every caller passes 83. */
	static final void prepare(byte guard) {
		// true makes a single pass, so the packet already queued is kept.
		GameStateReset.resetWorldState(true);
		// The first packet's size comes from the login reply, not from a header read here.
		PacketTimer.length = LoginPacketInfo.packetSize;
	}
}
