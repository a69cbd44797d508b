import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The interface packets: the stand-in's text (78), hiding (82) and sub-interface (61,
 * 92) packets, read by PacketHandler.readPacket; the tick's InterfaceChanges.apply puts the
 * recorded text and hiding on their components, and the models, animations, items, views,
 * colours, positions and scrolls of the other packets; ComponentAnimator steps the animation.
 */
class InterfacePacketsTest {
	/**
	 * The extension is given the name of the static these tests replace.
	 */
	@RegisterExtension
	final GameSession session = new GameSession("ResourceCache.objectDefinitions");

	@Test
	void theModelItemViewColourPositionAndScrollPacketsReachTheirComponents() throws Exception {
		// Slot 0 stays null, and each component's id is its slot.
		ObjectDefinition[] components = new ObjectDefinition[9];
		for (int id = 1; id < components.length; id++) {
			components[id] = new ObjectDefinition();
			components[id].definitionId = id; // interface 0, the one the 16-bit hashes reach
		}
		ResourceCache.objectDefinitions = new ObjectDefinition[8][];
		ResourceCache.objectDefinitions[0] = components;
		// Component 8 is 100 wide and 20 high, with a scroll height of 100.
		components[8].scrollHeight = 100;
		components[8].width = 100;
		components[8].height = 20;
		components[7].parentId = 8; // a child of the scrolled box
		// Component 3 is to show the player with this index, so its media id becomes 9.
		LocationDefinition.cachedId = 9; // the local player's index
		// Item 0: opcode 3, its zoom 700, x, y and z angles 100, 200, 300, x and y offsets -5, 6.
		DefinitionStore.itemDefinitionLoader = new ItemDefinitionLoader(RecordHolder.loaderContext, 0, true, null,
				new TestArchive().put(0, 0, new byte[] {3, 2, (byte) 188, 0, 100, 0, (byte) 200, 1, 44, -1, -5, 0, 6, 0}).fileSystem(), null);
		java.util.List<Integer> bytes = new java.util.ArrayList<>();
		packet(bytes, ModeDependentOption.cache, offset16(7), intLE(1)); // the model 7 on 1
		packet(bytes, SocketStreamBuffer.cache, offset16(4), intAlt(1)); // and the animation 4
		packet(bytes, SessionState.cache, offset16(2), offset16(3)); // the NPC 3's head on 2
		packet(bytes, DefinitionLoader.cache, smallA(3)); // the local player on 3
		packet(bytes, ChatFilter.cache, intAlt(4), le16(0), offset16(25)); // 25 of item 0 on 4
		// One byte stored plus 128 carries the zoom of 90.
		packet(bytes, WorldMapState.cache, smallA(5), le16(300), new int[] {90 + 128}, le16(400)); // rotations and zoom
		// The colour comes as its high byte, then its low byte plus 128.
		packet(bytes, MenuState.cache, new int[] {0x12, 0x34 + 128}, intLE(6), new int[] {0, 1}); // colour 0x1234
		packet(bytes, MidiVoice.cache, le16(33), offset16(7)); // 7 to x 33
		packet(bytes, AntialiasSetting.cache, intLE(8), new int[] {50 + 128}); // 8 scrolled to 50
		// Each int in the list is one byte, handed out by the connection in order.
		ServerPacketTest.HeldBytes connection = new ServerPacketTest.HeldBytes(bytes.stream().mapToInt(Integer::intValue).toArray());
		ClientSession.soundBase = connection;
		// With no cipher, each opcode reads back exactly as written.
		ByteBufferHolder.buffer.setCipher(null, -3551);
		// Each call reads one packet, and the loop runs until every byte is used.
		while (connection.pos < connection.bytes.length)
			assertTrue(PacketHandler.readPacket(0));
		InterfaceChanges.apply(); // as the tick does after the packets
		assertEquals(1, components[1].modelType);
		assertEquals(7, components[1].mediaId);
		assertEquals(4, components[1].extraOptionIndex);
		// Sequence 4's two frames last 2 and 3 cycles; each tick's ComponentAnimator steps them, then starts again.
		AngleMath.animationLoader = new ResourceCache3(MovementHelper.record, 0,
				new TestArchive().put(0, 4, new byte[] {1, 0, 2, 0, 2, 0, 3, 0, 0, 0, 0, 0, 0, 0, 1, 0}).fileSystem(), null, null);
		// Seven ticks take the animation through both frames and back to frame 0.
		int[] frames = new int[7];
		for (int cycle = 0; cycle < frames.length; cycle++) {
			ComponentAnimator.tick();
			frames[cycle] = components[1].animationFrame;
		}
		assertArrayEquals(new int[] {0, 0, 1, 1, 1, 1, 0}, frames);
		// After the restart, frame 1 is next.
		assertEquals(1, components[1].animationNextFrame);
		assertEquals(2, components[2].modelType);
		assertEquals(3, components[2].mediaId);
		assertEquals(5, components[3].modelType);
		assertEquals(9, components[3].mediaId);
		assertEquals(0, components[4].itemId);
		assertEquals(25, components[4].itemAmount);
		assertArrayEquals(new int[] {700, 100, 200, 300, -5, 6}, new int[] {components[4].zoom, components[4].rotationX,
				components[4].rotationY, components[4].rotationZ, components[4].pivotX, components[4].pivotDepth});
		// The packet's order is x rotation, zoom, then y rotation.
		assertArrayEquals(new int[] {300, 90, 400}, new int[] {components[5].rotationX, components[5].zoom, components[5].rotationY});
		assertEquals(0x1234, components[6].color);
		assertEquals(33, components[7].x);
		assertEquals(50, components[8].scrollY);
	}

	/* A packet of type as the stand-in sends it unciphered: the opcode, then its fixed-size fields. */
	private static void packet(java.util.List<Integer> bytes, Cache type, int[]... fields) {
		// The packet type's id is the opcode byte.
		bytes.add(type.getId((byte) -13));
		// Masking stores every value as one byte, so -5 goes out as 251.
		for (int[] field : fields)
			for (int value : field)
				bytes.add(value & 0xff);
	}

	private static int[] le16(int value) {
		// Low byte first.
		return new int[] {value, value >> 8};
	}

	/* Little-endian, its low byte stored plus 128 (Streams.readShortOffset, readSignedShortAlt). */
	private static int[] offset16(int value) {
		// Only the low byte is offset, so 25 goes out as 153, 0.
		return new int[] {value + 128, value >> 8};
	}

	private static int[] intLE(int value) {
		return new int[] {value, value >> 8, value >> 16, value >> 24};
	}

	/* Streams.readIntAlt's order: bytes 2 1 4 3 of the big-endian int. */
	private static int[] intAlt(int value) {
		return new int[] {value >> 16, value >> 24, value, value >> 8};
	}

	/* Streams.readIntReverse's order: bytes 3 4 1 2. */
	private static int[] smallA(int value) {
		return new int[] {value >> 8, value, value >> 24, value >> 16};
	}

	@Test
	void aComponentTakesItsTextAndHidingAndASubInterfaceOpensAndCloses() throws Exception {
		session.enter();
		// Waits until the world has sent its first NPC update.
		assertTrue(GameSession.readUntil(() -> NpcUpdateCount.count == 1), "in the stand-in's world");
		ObjectDefinition text = new ObjectDefinition();
		ObjectDefinition field = new ObjectDefinition();
		ResourceCache.objectDefinitions = new ObjectDefinition[8][];
		ResourceCache.objectDefinitions[3] = new ObjectDefinition[] {new ObjectDefinition(), text}; // the sub-interface
		ResourceCache.objectDefinitions[0] = new ObjectDefinition[] {null, field};
		// Interface 2's component 21, the id that its sub-interfaces are keyed by.
		int container = 2 << 16 | 21; // the game frame's container
		server.InterfaceService.take("iftext Changed");
		server.InterfaceService.take("ifhide 1");
		server.InterfaceService.take("ifopen");
		// Waits for the open packet to register an interface under the container.
		assertTrue(GameSession.readUntil(() -> SessionHolder.spriteTable.get(0, container) != null), "opened");
		// The sub-interface opened is 3, whose components hold the text checked below.
		assertEquals(3, ((SpriteNode) SessionHolder.spriteTable.get(0, container)).spriteId);
		InterfaceChanges.apply(); // as the tick does after the packets
		assertEquals("Changed", text.name);
		assertTrue(field.isSolid, "hidden");
		server.InterfaceService.take("ifclose");
		// Closing removes the container's entry.
		assertTrue(GameSession.readUntil(() -> SessionHolder.spriteTable.get(0, container) == null), "closed");
	}
}
