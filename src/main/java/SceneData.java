/**
 * Reading the chat text that packets carry.
 */
final class SceneData {
	/** The sounds playing for players (ActorRecord.actor2; EntitySounds.update, GlHandle.updateSprites). */
	static EntityList sceneList = new EntityList();
	/**
	 * The world list entries in the order they are shown (Texture3D.sortEntries sorts them) and
	 * handed out (FlagHolderPool.depthLimit); empty until a list is filled.
	 */
	static FlagHolderSub1[] entries = new FlagHolderSub1[0];
	/**
	 * Reads a chat text: its length (a byte, or a short with the top bit set, as
	 * RecyclableNode.writeString writes it), then the text compressed with the chat codec
	 * (MapViewState.minimapPainter). Every caller passes 2510.
	 */
	static final String readPacketName(Streams stream, int guard) {
		// One byte for lengths below 128, two bytes with the top bit set above that.
		int length = stream.readUShortSmart(-32768);
		// Longer lengths are cut to 32767, so the text buffer never exceeds that.
		if (length > 32767)
			length = 32767;
		byte[] text = new byte[length];
		// The position advances by the compressed bytes the codec consumed, not by the text
		// length.
		stream.position += MapViewState.minimapPainter.decode(length, stream.data, (byte) 125, stream.position, text, 0);
		return StringCodec.decode((byte) 111, text, length, 0);
	}
}
