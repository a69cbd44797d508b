import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The right-click menu as a tick of the game makes it (MenuInput): the camera follows the
 * player (FrameUtil.refresh), the scene's box is laid out (ContentRenderer.drawScene), a right
 * press through the program's mouse opens the menu with the scene's pick's "Walk here", and a
 * press on that row walks there with the walk packet. A click on the minimap, turned with the
 * camera, walks to the tile it shows; a loc's option and its examine send their packets; an npc
 * that the frame's scene draws is picked by its name.
 */
class RightClickMenuTest {
	/**
	 * Every static these tests touch, saved before and restored after each test; a static newly
	 * set in a test must be added here.
	 */
	private static final String[] STATICS = { "LocalPlayerHolder.localPlayer", "SceneStatics.collisionMaps", "MapOrigin.baseX",
			"MapOrigin.lastFlag", "GraphicsHolder.graphics", "MouseInput.mouse", "KeyboardState.keyHandler", "TileEntry.activeIndex",
			"ContentRenderer.x", "ContentRenderer.y", "ContentRenderer.width", "ContentRenderer.height", "TextDecoder.cachedDefinition",
			"TimerState.resetCount", "TimerState.baseOffset", "SceneSpeed.poolSize", "CountSums.pitch", "CameraRotation.yaw",
			"CameraState.targetX", "ModelBoundaryEntity.markValue", "GroundHeight.groundOffset", "SmoothingState.smoothFactor",
			"TrigCount.focusX", "CacheLoader.spareCounter", "HoverTargetHolder.hoverTarget", "ViewOffset.rights", "MenuInput.open", "MinimapFallback.mapWidth", "ViewOffset.offset",
			"ViewportOrigin.x", "SpareCounterHolder.spareCounter", "ViewportSize.viewportWidth", "SceneEntity.joinFlag",
			"SpareIndexHolder.spareIndex", "LabelHolder.labelOffset", "EntityListB.lineHeight", "DefaultPlaneY.canvasWidth", "DefaultPlaneY.canvasHeight" };
	private GameSession.Statics saved;
	private final Canvas canvas = new Canvas();
	private MouseInput mouse;

	@BeforeEach
	void inTheGame() throws Exception {
		saved = new GameSession.Statics(STATICS);
		Player player = new Player();
		player.pathX[0] = player.pathY[0] = 52; // the middle of the map, as the login places him
		// 52 * 512 + 256 = 26880, the middle of tile 52 in scene units.
		player.x = player.z = 52 * 512 + 256;
		LocalPlayerHolder.localPlayer = player;
		CollisionMap open = new CollisionMap();
		open.width = open.height = 104;
		open.flags = new int[104][104];
		SceneStatics.collisionMaps = new CollisionMap[] { open, null, null, null };
		// With the origin at 3168, tile 52 is absolute 3220.
		MapOrigin.baseX = MapOrigin.lastFlag = 3168;
		GraphicsHolder.graphics = new CanvasRenderContext(canvas, null, 765, 503);
		DefaultPlaneY.canvasWidth = 765;
		DefaultPlaneY.canvasHeight = 503;
		MouseInput.mouse = mouse = new MouseInput(canvas, false);
		KeyboardState.keyHandler = new AwtKeyboard(canvas);
		TileEntry.activeIndex = -1;
		ObjectDefinition scene = new ObjectDefinition();
		scene.width = 512;
		scene.height = 334;
		ContentRenderer.drawScene(-77, scene, 4, 4, GraphicsHolder.graphics); // the frame's scene box
		FrameUtil.refresh(117); // the camera, as each update places it
		// Drops anything queued during the setup, so walk() sees only the test's own packet.
		PacketSender.pending.clear(20134);
	}

	@AfterEach
	void restore() throws Exception {
		// Clears held buttons, so a press cannot carry into the next test.
		mouse.resetInput((byte) 100);
		PacketSender.pending.clear(20134);
		MenuList.entries.clear(20134);
		saved.restore();
	}

	/** A press of button at (x, y), seen by the next tick. */
	private void press(int button, int x, int y) {
		mouse.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false, 0));
		mouse.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, button));
		// The tick reads the swapped buffer; without the swap it sees no press.
		mouse.swapBuffers(0);
		MenuInput.tick(GraphicsHolder.graphics);
	}

	/** The tile the queued walk packet of type goes to, absolute. */
	private static int[] walk(Cache2 type) {
		OutgoingPacket packet = (OutgoingPacket) PacketSender.pending.getPrevious((byte) -86);
		assertNotNull(packet, "a packet is queued");
		assertSame(type, packet.event);
		byte[] data = packet.buffer.data;
		assertEquals(type.opcode, data[0] & 0xff);
		assertEquals(0, data[5], "not running");
		// x is sent low byte first; y too, but its low byte is sent plus 128: y 3220 (0x0C94) goes
		// as 20, 12.
		return new int[] { (data[1] & 0xff) | (data[2] & 0xff) << 8, (data[3] - 128 & 0xff) | (data[4] & 0xff) << 8 };
	}

	@Test
	void aRightPressOnTheSceneOpensTheMenuAndWalkHereWalksThere() {
		press(MouseEvent.BUTTON3, 260, 280); // below the middle of the scene: south of the player
		assertTrue(MenuInput.open);
		MenuEntry top = MenuInput.top();
		assertEquals("Walk here", top.option);
		assertEquals(8, top.opcode);
		assertSame(top, HoverTargetHolder.hoverTarget);
		assertEquals(2, ViewOffset.rights);
		assertEquals(52, top.x);
		assertTrue(top.y < 52 && top.y > 45, "a tile or so south of the player");
		MenuEntry cancel = (MenuEntry) MenuList.entries.getPrevious((byte) -86);
		assertEquals("Cancel", cancel.option);

		press(MouseEvent.BUTTON1, 260, MinimapLayout.minimapY + 30); // on the top row
		assertFalse(MenuInput.open);
		// The menu's tile plus the map origin gives the absolute tile.
		assertArrayEquals(new int[] { 3168 + 52, 3168 + top.y }, walk(PacketOutputStream.packetType));
	}

	@Test
	void aClickOnTheTurnedMinimapWalksToTheTileItShows() {
		CameraRotation.yaw = 4096; // the camera looks west: north is to the right
		// Drawn at (570, 9) and 152 wide, so its middle is 76 in from each side.
		MinimapFallback.draw(152, 9, 570, false, false, 152);
		press(MouseEvent.BUTTON1, 570 + 76 + 20, 9 + 76); // 20 pixels right of the middle: 5 tiles north
		// 20 pixels at 4 per tile is 5 tiles; turned, a step right is north, so y goes from 52 to
		// 57.
		assertArrayEquals(new int[] { 3168 + 52, 3168 + 57 }, walk(SceneLayout.cache));
	}

	@Test
	void aLocsOptionAndExamineSendTheLocAndItsTile() {
		// The entries as the scene's pick adds them for loc 2 on tile (20, 18) (LocMenuKey.computeKey).
		long key = 20 | 18 << 7 | 2L << 32;
		MenuList.addOption(-1, true, "Search", key, 25, 18, "<col=00ffff>Crate", 0L, false, 20, -1, -1, false);
		MenuList.addOption(-1, true, "Examine", 2L, 1012, 18, "<col=00ffff>Crate", 0L, false, 20, -1, -1, false);
		// Search is dispatched before Examine, so its packet is queued first.
		MenuDispatcher.dispatchMenuAction(2, (MenuEntry) MenuList.entries.getPrevious((byte) -86), 0, 0);
		MenuDispatcher.dispatchMenuAction(2, MenuInput.top(), 0, 0);
		OutgoingPacket option = (OutgoingPacket) PacketSender.pending.removeFirst(false);
		OutgoingPacket examine = (OutgoingPacket) option.next;
		assertSame(MenuDispatcher.LOC_OPTIONS[0], option.event);
		// Opcode 111, then the absolute x and y high byte first, unlike the walk packet, then loc
		// id 2 as 0, 2.
		assertArrayEquals(new byte[] { 111, (3168 + 20) >> 8, (byte) (3168 + 20), (3168 + 18) >> 8, (byte) (3168 + 18), 0, 2, 0 },
				java.util.Arrays.copyOf(option.buffer.data, 8));
		assertSame(MenuDispatcher.EXAMINES[0], examine.event);
		// The examine packet carries the loc id 2.
		assertEquals(2, examine.buffer.data[2]);
	}

	/**
	 * The scene's drawing puts an npc in view into the pick's queue with the screen box of its
	 * model (SceneFrame, the stand-in model's box), and a right press there offers its options by
	 * the name its definition gives, whose choice sends the npc option packet.
	 */
	@Test
	void anNpcDrawnInTheSceneIsPickedByItsName() throws Exception {
		// The further statics the scene drawing changes, restored in the finally block.
		GameSession.Statics more = new GameSession.Statics("GraphicsMode.currentMode", "SceneState.scenes", "SceneSetup.toolkit",
				"LightMesh.regions", "ItemDefinitionLoader.tileFlags", "GlobalTables.npcTable", "NpcUpdateCount.count", "EntityNode.unusedCounter", "SocketStreamBuffer.sceneTiles", "HostDependentStateHandler.defaultIndex");
		try {
			Scene.init(GraphicsHolder.graphics, 0, 9, 1, 104, 104, 25, false, false);
			LightMesh.regions[0] = GraphicsHolder.graphics.createRegionScene(104, 104, new int[105][105], null, 512, 0, 0);
			ItemDefinitionLoader.tileFlags = new byte[4][104][104];
			HostDependentStateHandler.defaultIndex = 0; // the minimap is built
			GraphicsMode.currentMode = 10;
			EntityNode.unusedCounter = 0;
			ByteArrayOutputStream box = new ByteArrayOutputStream(); // a model of 8 corners (ModelData's layout), no faces
			DataOutputStream out = new DataOutputStream(box);
			out.write(new byte[] { 13, 0, 8, 0, 0, 0 });
			for (int corner = 0; corner < 8; corner++) {
				// Corners at plus or minus 32 across and along, at 0 or -192 high: a box 64 wide
				// that rises 192, up being negative.
				out.writeShort((corner & 1) * 64 - 32);
				out.writeShort(corner < 4 ? 0 : -192);
				out.writeShort((corner >> 1 & 1) * 64 - 32);
			}
			CachedDefinition goblin = new CachedDefinition();
			goblin.name = "Goblin";
			goblin.menuOptions[0] = "Talk-to";
			goblin.modelIds = new int[] { 0 };
			goblin.owner = new TextureSums(RecordHolder.loaderContext, 0, true, null, new TestArchive().put(0, 0, box.toByteArray()).fileSystem());
			Npc npc = new Npc();
			npc.index = 1;
			npc.setDefinition((byte) -123, goblin);
			npc.setPosition(true, 1, 56, 0, 52, (byte) 15); // four tiles north of the player, ahead of the camera
			GlobalTables.npcTable = new TrigTable(64);
			GlobalTables.npcTable.put(95, 1, new NpcNode(npc));
			// One npc in view: slot 0 of the update list holds index 1, the same key as in the npc
			// table.
			NpcUpdateList.indices[0] = 1;
			NpcUpdateCount.count = 1;
			ObjectDefinition scene = new ObjectDefinition();
			scene.width = 512;
			scene.height = 334;
			ContentRenderer.drawScene(-77, scene, 4, 4, GraphicsHolder.graphics); // the frame draws the scene
			SceneEntry drawn = (SceneEntry) AnimationUtils.sceneStateManager.queue.first((byte) 87);
			assertSame(npc, drawn.owner);
			ScreenBox at = drawn.boxes[0];
			assertTrue(at.active && at.minX < 260 && at.maxX > 260 && at.minY < at.maxY, "in the middle of the scene");
			// The press lands halfway up the npc's screen box.
			press(MouseEvent.BUTTON3, 260, (at.minY + at.maxY) / 2);
			MenuEntry talk = MenuInput.top();
			assertEquals("Talk-to", talk.option);
			assertEquals("<col=ffff00>Goblin", talk.target);
			press(MouseEvent.BUTTON1, 260, MinimapLayout.minimapY + 30);
			OutgoingPacket packet = (OutgoingPacket) PacketSender.pending.getPrevious((byte) -86);
			assertSame(MenuDispatcher.NPC_OPTIONS[0], packet.event);
		} finally {
			// Flushed before the statics come back, so the queued entry cannot reach later tests.
			AnimationUtils.sceneStateManager.flushQueue(-127);
			more.restore();
		}
	}
}
