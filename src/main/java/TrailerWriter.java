/**
 * The end of the login blocks (InvertOperation.handleLoginState), inside their XTEA-encrypted
 * part: the CRC of the index of each cache archive the client opened at loading (0 to 31, 0 for
 * one whose index is not there), so that the server can tell whether the client's cache is out of
 * date.
 */
final class TrailerWriter {
	/** Every caller passes 39. */
	static final void writeTrailer(Streams buffer, byte guard) {
		// A position in this array is the archive id, so the entries must stay in order from 0 to
		// 31.
		FileSystem[] archives = { BaseArchives.archive0, PacketHandler.fileSystem, ConfigArchives.archive2, RenderLayer.archive3,
				Archive4Holder.archive4, MenuBuilder.fileSystem, RenderContext.archive6, ArchiveRegistry.archive7,
				SpriteArchive.archive8, ImageSource.archive9, SpawnDescriptor.archive10, ByteBufferHolder.archive11,
				MinimapTileDefinition.fileSystem, LoadingArchives.archive13, Archive14Holder.archive14,
				Archive15Holder.archive15, BufferData.archive16, Archive17Holder.archive17, ClientCache.fileSystem,
				ItemDefinitionNode.archive19, Archive20Holder.archive20, Archive21Holder.archive21, ErrorLogger.archive22,
				AnimationUtils.archive23, CachedDefinition.archive24, Archive25Holder.archive25,
				DefaultSceneArray.archive26, ResourceCache3.defaultFileSystem, ViewportType.fileSystem,
				ConfigArchives.archive29, Archive30Holder.archive30, ScriptCounterSeven.archive31 };
		// Every call writes 32 ints, so the block's length never depends on which archives were
		// opened, and an archive that was not opened writes 0.
		for (int id = 0; id < archives.length; id++)
			buffer.writeInt(-16516, archives[id] == null ? 0 : archives[id].getIndexValue((byte) 0));
	}
}
