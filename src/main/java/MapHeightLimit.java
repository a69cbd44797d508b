/**
 * Packet reading and the ignore list: whether the first byte of the next packet's opcode
 * is still to be read (PacketHandler.readPacket), and the names the ignored players had before.
 */
final class MapHeightLimit {
	/** True until the first opcode byte of the next packet has arrived. */
	static boolean ready = true;
	/** Per name on the ignore list, the display name it had before; parallel to FriendNames.friendNameA. */
	static String[] friendNameD = new String[200];
	/**
	 * The width of the scene graph in tiles (x, the first index of SocketStreamBuffer.sceneTiles
	 * after the plane), as Scene.init set it up.
	 */
	static int limit;
}
