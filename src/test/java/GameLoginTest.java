import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.lang.reflect.Field;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Issue 31: the program's login (directlogin's call, then InvertOperation.handleLoginState) against
 * the game server stand-in: the first packet places the player and names the area, whose build
 * starts (game state 11); the packet reader then takes the game frame as the root interface. A
 * wrong password is refused and leaves the client at the login screen with the refusal's code.
 */
class GameLoginTest {
	private static final int GUARD = 21; // as the program's tick passes it
	/** The statics the test sets or the login changes, restored after each test. */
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
			"LoginPacketInfo.packetSize", "EnvironmentState.target" };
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
		LoginKeys.rsaExponent = RenderContextImpl.exponentValue; // the program's own key
		LoginKeys.rsaModulus = EntityListB.modulusValue;
		StartupLoader.preferences = new StateOwner(MovementHelper.record);
		Handshake.dataFile = null;
		// Empty archives for what the login and the game states touch; the maps have no names.
		MenuBuilder.fileSystem = new TestArchive().fileSystem();
		DefinitionStore.locDefinitions = new DefinitionStore2(RecordHolder.loaderContext, 0, true, new TestArchive().fileSystem(), null);
		DefinitionStore.itemDefinitionLoader = new ItemDefinitionLoader(RecordHolder.loaderContext, 0, true, null, new TestArchive().fileSystem(), null);
		LoaderRegistry.textureSums = new TextureSums(RecordHolder.loaderContext, 0, true, new TestArchive().fileSystem(), null);
		UnderlayHolder.underlayLoader = new UnderlayLoader(RecordHolder.loaderContext, 0, new TestArchive().fileSystem());
		ConfigArchives.archive2 = Archive17Holder.archive17 = BufferData.archive16 = ClientCache.fileSystem = ItemDefinitionNode.archive19 = Archive20Holder.archive20 = Archive21Holder.archive21 = new TestArchive().fileSystem();
		RenderLayer.archive3 = new TestArchive().fileSystem(); // the interfaces: the game frame is not there
		BlockMap.groupFlags = new boolean[8];
		GraphicsHolder.graphics = new CanvasRenderContext(new Canvas(), null, 64, 64);
		GraphicsMode.currentMode = 3; // the login screen
		ClientSession.soundBase = null;
	}

	@AfterEach
	void restore() throws Exception {
		if (ClientSession.soundBase != null)
			ClientSession.soundBase.closeConnection(0);
		ClientSession.soundBase = null;
		servers.close();
		LoginStage.stage = 0;
		if (LocationDefinition.cachedId >= 0)
			DoublyLinkedList.playersArray[LocationDefinition.cachedId] = null;
		PacketState.currentState = null;
		ByteBufferHolder.buffer.setCipher(null, -3551);
		for (int i = 0; i < STATICS.length; i++)
			field(STATICS[i]).set(null, saved[i]);
	}

	/** Runs the login as the program's tick does until it ends. */
	private static void login(String user, String password) throws InterruptedException {
		TexGenEffect.loadResource(0, user, password, 101); // what the console's directlogin calls
		long end = System.currentTimeMillis() + 10000;
		while (LoginStage.stage != 0 && System.currentTimeMillis() < end) {
			InvertOperation.handleLoginState(GUARD);
			Thread.sleep(5);
		}
		assertEquals(0, LoginStage.stage, "the login ended");
	}

	@Test
	void theFirstPacketPlacesThePlayerInTheAreaAndTheRootInterfaceFollows() throws Exception {
		login("user", "password");
		assertEquals(2, LoginResult.code);
		assertEquals(1, LocationDefinition.cachedId); // the stand-in's player slot
		Player player = LocalPlayerHolder.localPlayer;
		assertSame(player, DoublyLinkedList.playersArray[1]);
		// The area: 104 tiles round the player's chunk (402, 402), its origin 6 chunks to the south-west.
		assertEquals((402 - 6) * 8, MapOrigin.baseX);
		assertEquals((402 - 6) * 8, MapOrigin.lastFlag);
		assertEquals(3222, MapOrigin.baseX + player.pathX[0]);
		assertEquals(3222, MapOrigin.lastFlag + player.pathY[0]);
		assertEquals(0, player.plane);
		assertEquals(9, RegionList.regionIds.length); // regions 49 to 51 each way
		assertEquals(50 << 8 | 50, RegionList.regionIds[4]);
		assertEquals(9, RegionKeys.keys.length);
		assertEquals(11, GraphicsMode.currentMode, "the area is being built");

		long end = System.currentTimeMillis() + 10000;
		boolean read = false;
		while (!read && System.currentTimeMillis() < end) {
			read = PacketHandler.readPacket(0);
			Thread.sleep(5);
		}
		assertTrue(read);
		assertEquals(131, CacheReference.cache.getId((byte) -13)); // the root interface packet
		assertEquals(2, TileEntry.activeIndex, "the game frame is the root");
	}

	@Test
	void aWrongPasswordIsRefusedAndStaysAtTheLoginScreen() throws Exception {
		login("user", "wrong");
		assertEquals(3, LoginResult.code); // the stand-in's refusal of a wrong password
		assertEquals(3, GraphicsMode.currentMode);
		assertNull(ClientSession.soundBase);
	}
}
