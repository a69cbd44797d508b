import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.lang.reflect.Field;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Issue 32: after the login against the game server stand-in, its player update and npc update
 * (server.UpdateService's writer) go through readPacket: the other player comes into view at its
 * tile with its appearance's name, and the goblin at its tile.
 */
class PlayerNpcUpdateTest {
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
			"NpcUpdateCount.count", "EntityNode.unusedCounter", "EntityNode.crcSeed", "RecordLoader.loadedCount" };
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
		SecondaryDataLoader.loadData(0, null); // the defaults' appearance layout: no worn slots
		GlobalTables.npcTable = new TrigTable(64);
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
		for (int i = 0; i < STATICS.length; i++)
			field(STATICS[i]).set(null, saved[i]);
	}

	@Test
	void theFirstUpdatesBringTheOtherPlayerAndTheGoblinIntoView() throws Exception {
		TexGenEffect.loadResource(0, "user", "password", 101); // what the console's directlogin calls
		long end = System.currentTimeMillis() + 10000;
		while (LoginStage.stage != 0 && System.currentTimeMillis() < end) {
			InvertOperation.handleLoginState(21);
			Thread.sleep(5);
		}
		assertEquals(2, LoginResult.code);
		GraphicsMode.currentMode = 10; // in the game; the area's build is not this test's
		// The packets one by one, up to the first npc update (which follows the first player update).
		while (NpcUpdateCount.count == 0 && System.currentTimeMillis() < end) {
			if (!PacketHandler.readPacket(0))
				Thread.sleep(5);
		}
		Player other = DoublyLinkedList.playersArray[2]; // the stand-in's other player
		assertNotNull(other);
		assertEquals("Walker", other.name, "its appearance block");
		assertEquals(3217, MapOrigin.baseX + other.pathX[0]); // a step along its loop from 3216, 3226
		assertEquals(3226, MapOrigin.lastFlag + other.pathY[0]);
		assertArrayEquals(new int[] { 1, 2 }, java.util.Arrays.copyOf(LocalPlayerList.indices, EntityNode.unusedCounter));
		assertEquals("user", LocalPlayerHolder.localPlayer.name);
		Npc goblin = ((NpcNode) GlobalTables.npcTable.get(95, 1)).npc;
		assertEquals(3226, MapOrigin.baseX + goblin.pathX[0]);
		assertEquals(3219, MapOrigin.lastFlag + goblin.pathY[0]);
	}
}
