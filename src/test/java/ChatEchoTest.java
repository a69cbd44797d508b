import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.lang.reflect.Field;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Issue 34: a line typed in game goes out through the program's chat code (ChatPanel.send,
 * ChatMessages.sendMessage) to the game server stand-in, whose echo in the player's chat
 * (ItemAppearance.cache) readPacket puts in the chat history; a name added to the ignore list comes
 * back in the stand-in's answer and client.isIgnored then holds for it, and a private message to a
 * name not in the game gets the stand-in's offline message.
 */
class ChatEchoTest {
	private static final String[] STATICS = { "GlCubeMapTexture.signLink", "LobbyServers.current", "LoginKeys.rsaExponent",
			"LoginKeys.rsaModulus", "StartupLoader.preferences", "Handshake.dataFile", "MenuBuilder.fileSystem",
			"DefinitionStore.locDefinitions", "DefinitionStore.itemDefinitionLoader", "LoaderRegistry.textureSums",
			"UnderlayHolder.underlayLoader", "GraphicsHolder.graphics", "ConfigArchives.archive2", "Archive17Holder.archive17",
			"BufferData.archive16", "ClientCache.fileSystem", "ItemDefinitionNode.archive19", "Archive20Holder.archive20",
			"Archive21Holder.archive21", "GraphicsMode.currentMode", "Resource.loginMode", "LocalPlayerHolder.localPlayer",
			"LocationDefinition.cachedId", "MapOrigin.baseX", "MapOrigin.lastFlag", "MapCenter.centerX", "CenterSetting.centerY",
			"TileEntry.activeIndex", "PacketTimer.length", "RegionList.regionIds", "RegionKeys.keys", "TerrainIds.archiveIds",
			"ConnectionState.cipher", "LoginResult.code", "LoginRetries.count", "PlaneState.currentPlane", "RenderLayer.archive3",
			"BlockMap.groupFlags", "TerrainFiles.terrain", "LoadState.locations", "InputStreamStub.locationArchiveIds",
			"SecondaryTerrainIds.archiveIds", "SecondaryTerrainFiles.terrain", "SecondaryLocationIds.archiveIds",
			"ItemDefinitionLoader.secondaryLocations", "ExtraMapIds.archiveIds", "ExtraMapFiles.data", "RegionLoader.regionReady",
			"LoginPacketInfo.packetSize", "EnvironmentState.target", "AppearanceConfig.layout", "RecyclableNode.recolorDestinations",
			"EnvelopeParams.tables", "SecondaryDataLoader.data", "GlobalTables.npcTable", "NpcCounters.nodeCount",
			"NpcUpdateCount.count", "EntityNode.unusedCounter", "EntityNode.crcSeed", "RecordLoader.loadedCount",
			"MapViewState.minimapPainter", "ChatBox.lines", "ChatBox.lineCount", "FriendList.friendCount", "AwtKeyboard.pendingFlag",
			"MainClanHolder.clan", "ChatBox.friendListStatus", "LocalPlayerHolder.historyIndex" };
	private final Object[] saved = new Object[STATICS.length];
	private server.StandInServers servers;

	private static Field field(String name) throws Exception {
		Field field = Class.forName(name.substring(0, name.indexOf('.'))).getDeclaredField(name.substring(name.indexOf('.') + 1));
		field.setAccessible(true);
		return field;
	}

	@BeforeEach
	void standIn() throws Exception {
		for (int i = 0; i < STATICS.length; i++)
			saved[i] = field(STATICS[i]).get(null);
		servers = new server.StandInServers(0);
		servers.start();
		GlCubeMapTexture.signLink = new SignLink();
		LobbyServers.current = new ResourceKey();
		LobbyServers.current.name = "127.0.0.1";
		LobbyServers.current.defaultPort = LobbyServers.current.altPort = servers.port();
		LoginKeys.rsaExponent = RenderContextImpl.exponentValue;
		LoginKeys.rsaModulus = EntityListB.modulusValue;
		StartupLoader.preferences = new StateOwner(MovementHelper.record);
		Handshake.dataFile = null;
		MenuBuilder.fileSystem = new TestArchive().fileSystem();
		DefinitionStore.locDefinitions = new DefinitionStore2(RecordHolder.loaderContext, 0, true, new TestArchive().fileSystem(), null);
		DefinitionStore.itemDefinitionLoader = new ItemDefinitionLoader(RecordHolder.loaderContext, 0, true, null, new TestArchive().fileSystem(), null);
		LoaderRegistry.textureSums = new TextureSums(RecordHolder.loaderContext, 0, true, new TestArchive().fileSystem(), null);
		UnderlayHolder.underlayLoader = new UnderlayLoader(RecordHolder.loaderContext, 0, new TestArchive().fileSystem());
		ConfigArchives.archive2 = Archive17Holder.archive17 = BufferData.archive16 = ClientCache.fileSystem = ItemDefinitionNode.archive19 = Archive20Holder.archive20 = Archive21Holder.archive21 = new TestArchive().fileSystem();
		RenderLayer.archive3 = new TestArchive().fileSystem();
		BlockMap.groupFlags = new boolean[8];
		GraphicsHolder.graphics = new CanvasRenderContext(new Canvas(), null, 64, 64);
		GraphicsMode.currentMode = 3;
		ClientSession.soundBase = null;
		SecondaryDataLoader.loadData(0, null);
		GlobalTables.npcTable = new TrigTable(64);
		// The chat codec as the update stand-in serves it: 8 bits for each byte value.
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		MapViewState.minimapPainter = new MinimapPainter(lengths);
		ChatBox.lines = new ChatLine[ChatBox.CAPACITY];
		ChatBox.lineCount = 0;
		FriendList.friendCount = 0;
	}

	@AfterEach
	void restore() throws Exception {
		if (ClientSession.soundBase != null)
			ClientSession.soundBase.closeConnection(0);
		ClientSession.soundBase = null;
		servers.close();
		LoginStage.stage = 0;
		java.util.Arrays.fill(DoublyLinkedList.playersArray, null);
		java.util.Arrays.fill(SpawnStore.layouts, null);
		java.util.Arrays.fill(GlHandle.streams, null);
		java.util.Arrays.fill(RateTables.npcNodes, null);
		PacketState.currentState = null;
		ByteBufferHolder.buffer.setCipher(null, -3551);
		PacketSender.pending.clear(20134);
		for (int i = 0; i < STATICS.length; i++)
			field(STATICS[i]).set(null, saved[i]);
	}

	/** Logs in, then reads packets until the player update has named the player. */
	private static long login() throws Exception {
		TexGenEffect.loadResource(0, "user", "password", 101); // what the console's directlogin calls
		long end = System.currentTimeMillis() + 10000;
		while (LoginStage.stage != 0 && System.currentTimeMillis() < end) {
			InvertOperation.handleLoginState(21);
			Thread.sleep(5);
		}
		assertEquals(2, LoginResult.code);
		GraphicsMode.currentMode = 10; // in the game; the area's build is not this test's
		while ((LocalPlayerHolder.localPlayer == null || LocalPlayerHolder.localPlayer.name == null) && System.currentTimeMillis() < end) {
			if (!PacketHandler.readPacket(0))
				Thread.sleep(5);
		}
		assertEquals("user", LocalPlayerHolder.localPlayer.name);
		return end;
	}

	/** Sends the typed line as Enter does, then reads packets until the history's newest line has the text. */
	private static ChatLine sendAndRead(String typed, String text) throws Exception {
		ChatPanel.send(typed);
		EntityList.flushOutput((byte) 127);
		long end = System.currentTimeMillis() + 10000;
		while ((ChatBox.lineCount == 0 || !ChatBox.lines[0].text.equals(text)) && System.currentTimeMillis() < end) {
			if (!PacketHandler.readPacket(0))
				Thread.sleep(5);
		}
		assertEquals(text, ChatBox.lines[0].text);
		return ChatBox.lines[0];
	}

	@Test
	void aTypedLineComesBackInThePlayersChat() throws Exception {
		login();
		ChatLine echo = sendAndRead("hello there", "hello there");
		assertEquals(2, echo.type, "public chat of a player without rights");
		assertEquals("user", echo.plainName);
		assertEquals("hello there", LocalPlayerHolder.localPlayer.chatText, "also over the player's head");
	}

	@Test
	void anIgnoredNameIsHiddenAndAMessageToAnAbsentNameIsAnsweredOffline() throws Exception {
		long end = login();
		ChatPanel.send("::addignore Mallory");
		EntityList.flushOutput((byte) 127);
		while (FriendList.friendCount == 0 && System.currentTimeMillis() < end) {
			if (!PacketHandler.readPacket(0))
				Thread.sleep(5);
		}
		assertTrue(client.isIgnored("mallory", false));
		assertFalse(client.isIgnored("Alice", false));
		ChatLine offline = sendAndRead("::msg Nobody hi", "Nobody is offline.");
		assertEquals(0, offline.type, "a game message");
	}
}
