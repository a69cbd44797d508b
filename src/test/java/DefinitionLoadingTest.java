import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DefinitionLoadingTest {

	@Test
	void locDefinitionsAreDecodedFromTheArchiveAndCached() {
		// Loc 0x105: group 1, file 5. Opcodes 8 and 9 set the size, 11 clears blocksWalk, 3 an action.
		byte[] loc = { 8, 2, 9, 3, 11, 3, 'O', 'p', 'e', 'n', 0, 0 };
		// Loc ids split 256 to a group: 0x105 >> 8 is group 1 and 0x105 & 0xff is file 5.
		FileSystem archive = new TestArchive().put(1, 5, loc).put(1, 6, new byte[] { 0 }).fileSystem();
		LocDefinitionLoader store = new LocDefinitionLoader(MovementHelper.record, 0, false, archive, null);
		LocDefinition definition = store.getDefinition(0, 0x105);
		assertEquals(0x105, definition.definitionId);
		assertEquals(2, definition.sizeX);
		assertEquals(3, definition.sizeZ);
		assertFalse(definition.blocksWalk);
		assertEquals("Open", definition.actions[0]);
		assertEquals(1, definition.interactionType);
		// A second lookup returns the cached instance, not a new decode.
		assertSame(definition, store.getDefinition(0, 0x105));
		// An empty definition keeps the defaults; an id without a file also gets them.
		LocDefinition plain = store.getDefinition(0, 0x106);
		assertEquals(1, plain.sizeX);
		assertTrue(plain.blocksWalk);
		assertEquals(0, plain.interactionType);
		assertEquals(1, store.getDefinition(0, 0x999).sizeZ);
	}

	@Test
	void npcDefinitionPicksTheChildAtTheVarpValue() {
		// Npc 130 (group 1, file 2) picks by varp 7 between children 131 and none; 131 is named.
		byte[] parent = { 8, (byte) 0xff, (byte) 0xff, 0, 7, 2, 0, (byte) 131, (byte) 0xff, (byte) 0xff, 0 };
		byte[] child = { 1, 'G', 'u', 'a', 'r', 'd', 0, 18, 2, 0 };
		FileSystem archive = new TestArchive().put(1, 2, parent).put(1, 3, child).fileSystem();
		TextureSums npcs = new TextureSums(MovementHelper.record, 64, false, archive, null);
		// Npc ids split 128 to a group: 130 >> 7 is group 1 and 130 & 127 is file 2.
		CachedDefinition definition = npcs.getEntry(130, 0);
		// The 0xffff read for the varbit comes back as -1, none.
		assertEquals(-1, definition.varbitId);
		assertEquals(7, definition.varpId);
		assertArrayEquals(new int[] { 131, -1 }, definition.childIds);
		assertFalse(definition.showMenu);
		int[] varp = { 0 };
		VariableProvider variables = new VariableProvider() {
			public int getVarbitValue(int guard, int id) { throw new AssertionError("no varbit"); }
			public int getVarpValue(int id, int guard) { assertEquals(7, id); return varp[0]; }
		};
		// The varp value indexes childIds: 0 picks 131, 1 picks the -1 slot and 2 is past the end;
		// both give null.
		CachedDefinition picked = definition.getVarbitChild(variables, 0);
		assertEquals("Guard", picked.name);
		assertEquals(2, picked.size);
		assertSame(picked, npcs.getEntry(131, 0));
		varp[0] = 1;
		assertNull(definition.getVarbitChild(variables, 0));
		varp[0] = 2;
		assertNull(definition.getVarbitChild(variables, 0));
	}

	@Test
	void sequenceReadsItsFrameIdsAndDelays() {
		// Sequence 129 (group 1, file 1): two frames, delays 4 and 6, then priority 8.
		byte[] sequence = { 1, 0, 2, 0, 4, 0, 6, 0, 1, 0, 3, 0, 1, 0, 4, 5, 8, 0 };
		FileSystem archive = new TestArchive().put(1, 1, sequence).fileSystem();
		ResourceCache3 sequences = new ResourceCache3(MovementHelper.record, 0, archive, null, null);
		// Sequence 129 is group 129 >> 7 = 1, file 129 & 127 = 1.
		ErrorWrapper loaded = sequences.getDefinition(129, 0);
		assertArrayEquals(new int[] { 4, 6 }, loaded.frameDelays);
		// Each id joins a high and a low short: 1 << 16 | 3 is 0x10003.
		assertArrayEquals(new int[] { 0x10003, 0x10004 }, loaded.frameIds);
		assertEquals(8, loaded.priority);
		assertEquals(0, loaded.replaceMode);
		assertSame(loaded, sequences.getDefinition(129, 0));
	}

	@Test
	void aMapElementsBoundsTakeItsLowestAndHighestPoints() {
		LocationDefinition definition = new LocationDefinition();
		definition.boundsPoints = new int[] { 10, 5, 0, 0, 5, 2 }; // x, y pairs, the highest first
		// The bounds are the minimum and maximum over all pairs: x of 10, 0, 5 and y of 5, 0, 2.
		definition.computeBounds(false);
		assertEquals(0, definition.minX);
		assertEquals(10, definition.maxX);
		assertEquals(0, definition.minY);
		assertEquals(5, definition.maxY);
	}
}
