import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * What the tests against the game server stand-in share: the stand-in (new
 * server.StandInServers(0)) and what the login and the game states touch (empty archives, the
 * program's own key, a toolkit), the login as the program's tick runs it, the packet reader run
 * until a condition holds, and the statics put back after. A test registers it as a field
 * (@RegisterExtension): it starts before each test, ahead of the test's own @BeforeEach, and closes
 * after.
 */
final class GameSession implements BeforeEachCallback, AfterEachCallback {
	private static final int GUARD = 21; // as the program's tick passes it
	/** The statics the session sets or the login and the game's packets change. */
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
			"DefinitionStores.modelStore", "AngleMath.animationLoader", "ProjectileStore.projectiles", "SceneState.effects" };
	/**
	 * STATICS followed by the test's own names; a static that a test changes but that is named in
	 * neither keeps its value into the next test.
	 */
	private final String[] names;
	private server.StandInServers servers;
	private Statics saved;
	private RenderContext toolkit;

	/** The values of the named statics ("Class.field"), kept to be put back by restore. */
	static final class Statics {
		private final String[] names;
		private final Object[] values;

		Statics(String... names) throws Exception {
			this.names = names;
			values = new Object[names.length];
			for (int i = 0; i < names.length; i++)
				values[i] = field(names[i]).get(null);
		}

		void restore() throws Exception {
			for (int i = 0; i < names.length; i++)
				field(names[i]).set(null, values[i]);
		}

		private static Field field(String name) throws Exception {
			Field field = Class.forName(name.substring(0, name.indexOf('.'))).getDeclaredField(name.substring(name.indexOf('.') + 1));
			// Private fields are opened both for the read here and for the write in restore.
			field.setAccessible(true);
			return field;
		}
	}

	/** A session that also puts back the statics named in more. */
	GameSession(String... more) {
		// STATICS first, then more; a name given in both is saved twice and put back twice with
		// the same value.
		names = Arrays.copyOf(STATICS, STATICS.length + more.length);
		System.arraycopy(more, 0, names, STATICS.length, more.length);
	}

	/** Starts the stand-in and readies the client at the login screen. */
	@Override
	public void beforeEach(ExtensionContext context) throws Exception {
		// Saved before anything below changes them, so restore brings back the values from before
		// the session.
		saved = new Statics(names);
		servers = new server.StandInServers(0);
		servers.start();
		GlCubeMapTexture.signLink = new SignLink();
		LobbyServers.current = new ResourceKey();
		LobbyServers.current.name = "127.0.0.1";
		// Both ports are the server's, so a switch to the other port still reaches it.
		LobbyServers.current.defaultPort = LobbyServers.current.altPort = servers.port();
		LoginKeys.rsaExponent = RenderContextImpl.exponentValue; // the program's own key
		LoginKeys.rsaModulus = EntityListB.modulusValue;
		StartupLoader.preferences = new StateOwner(MovementHelper.record);
		Handshake.dataFile = null;
		// Empty archives for what the login and the game states touch; the maps have no names.
		MenuBuilder.fileSystem = new TestArchive().fileSystem();
		DefinitionStore.locDefinitions = new LocDefinitionLoader(RecordHolder.loaderContext, 0, true, new TestArchive().fileSystem(), null);
		DefinitionStore.itemDefinitionLoader = new ItemDefinitionLoader(RecordHolder.loaderContext, 0, true, null, new TestArchive().fileSystem(), null);
		LoaderRegistry.textureSums = new TextureSums(RecordHolder.loaderContext, 0, true, new TestArchive().fileSystem(), null);
		UnderlayHolder.underlayLoader = new UnderlayLoader(RecordHolder.loaderContext, 0, new TestArchive().fileSystem());
		// The graphics and sequences, for the stand-in's projectiles and spot animations, which go with the session.
		ProjectileStore.projectiles = new DoublyLinkedList();
		SceneState.effects = new DoublyLinkedList();
		DefinitionStores.modelStore = new ResourceCache2(RecordHolder.loaderContext, 0, new TestArchive().fileSystem(), new TestArchive().fileSystem());
		AngleMath.animationLoader = new ResourceCache3(RecordHolder.loaderContext, 0, new TestArchive().fileSystem(), null, null);
		// One empty archive is shared by all of these.
		ConfigArchives.archive2 = Archive17Holder.archive17 = BufferData.archive16 = ClientCache.fileSystem = ItemDefinitionNode.archive19 = Archive20Holder.archive20 = Archive21Holder.archive21 = new TestArchive().fileSystem();
		// The interfaces: 8 groups, as a change of game state counts them; the game frame (2) is not there.
		RenderLayer.archive3 = new TestArchive().put(7, 0, new byte[1]).fileSystem();
		// One flag for each of the eight interface groups.
		BlockMap.groupFlags = new boolean[8];
		// Kept in toolkit as well, so afterEach releases this very instance.
		GraphicsHolder.graphics = toolkit = new CanvasRenderContext(new Canvas(), null, 64, 64);
		GraphicsMode.currentMode = 3; // the login screen
		ClientSession.soundBase = null;
		SecondaryDataLoader.loadData(0, new byte[] {1, 1, 0, 0}); // the stand-in's appearance layout: one worn slot
		GlobalTables.npcTable = new TrigTable(64);
	}

	/** Runs the login as the program's tick does until it ends. */
	void login(String user, String password) throws Exception {
		TexGenEffect.loadResource(0, user, password, 101); // what the console's directlogin calls
		// Ten seconds to finish; a stage still not 0 then fails the assert below instead of
		// hanging.
		long end = System.currentTimeMillis() + 10000;
		while (LoginStage.stage != 0 && System.currentTimeMillis() < end) {
			InvertOperation.handleLoginState(GUARD);
			Thread.sleep(5);
		}
		assertEquals(0, LoginStage.stage, "the login ended");
	}

	/** Logs in as the stand-in's user and takes the game state to 10 (the area's build is not these tests'). */
	void enter() throws Exception {
		login("user", "password");
		assertEquals(2, LoginResult.code);
		GraphicsMode.currentMode = 10;
	}

	/** Reads the packets as they come, one at a time, until until holds (returned) or 10 seconds pass. */
	static boolean readUntil(BooleanSupplier until) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
			// A false return means nothing was read: the loop sleeps 5 ms only then and reads
			// again at once otherwise.
			if (!PacketHandler.readPacket(0))
				Thread.sleep(5);
		}
		// Checked once more so that a condition met by the last packet counts even at the
		// deadline.
		return until.getAsBoolean();
	}

	/** Closes the connection and the stand-in and puts back what the session changed. */
	@Override
	public void afterEach(ExtensionContext context) throws Exception {
		// A refused login leaves no connection to close.
		if (ClientSession.soundBase != null)
			ClientSession.soundBase.closeConnection(0);
		ClientSession.soundBase = null;
		servers.close();
		// The login stage and these tables are not in STATICS, so they are reset here by hand; the
		// arrays are cleared in place.
		LoginStage.stage = 0;
		Arrays.fill(DoublyLinkedList.playersArray, null);
		Arrays.fill(SpawnStore.layouts, null);
		Arrays.fill(GlHandle.streams, null);
		Arrays.fill(RateTables.npcNodes, null);
		GroundItems.table.clear(0);
		PacketState.currentState = null;
		// Drops any cipher left on the shared buffer before the next session.
		ByteBufferHolder.buffer.setCipher(null, -3551);
		PacketSender.pending.clear(20134);
		toolkit.release((byte) -90); // frees its toolkit slot, as the finalizer does
		// Last, so the values set above are also replaced by the ones saved before the session.
		saved.restore();
	}
}
