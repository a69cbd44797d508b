import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** One check per GL-REST job; move to src/test/java once the pom stops excluding these classes. */
class GlRestJobsTest {

	@Test // minimap textures: the area icons the minimap build reads
	void staticElementsAreReadApart() {
		// Exactly 8 bytes: a 16-bit count, a 32-bit packed coordinate and a 16-bit id.
		Streams out = new Streams(8);
		out.writeShort(1, -32466);
		// The coordinate packs 1 in bits 28 and up, 3200 in bits 14 to 27 and 3201 in bits 0 to
		// 13.
		out.writeInt(127, 1 << 28 | 3200 << 14 | 3201);
		out.writeShort(42, -32466);
		StaticElements elements = new StaticElements(0);
		elements.data = out.data;
		elements.decode();
		assertEquals(1, elements.count);
		assertEquals(3200, elements.coords[0] >> 14 & 0x3fff);
		assertEquals(42, elements.ids[0]);
	}

	@Test // right-click menu drawing: a group's rows are walked in the order they were added
	void groupedMenuRowsWalkInOrder() {
		MarkerEntry group = new MarkerEntry();
		MenuEntry first = new MenuEntry(), second = new MenuEntry();
		group.markers.addLast(0, first);
		group.markers.addLast(0, second);
		// The list keeps a head node whose next is the first real entry.
		assertSame(first, group.markers.headNode.next);
		assertSame(first, group.markers.first((byte) -13));
		assertSame(second, group.markers.next((byte) 97));
		// Past the last entry, next gives null instead of wrapping to the head.
		assertNull(group.markers.next((byte) 97));
	}

	@Test // reflection check: a queued check keeps the arrays IdleInputStream filled
	void queuedCheckSharesTheParsedArrays() throws Exception {
		CallTable table = new CallTable();
		table.regionX = 1;
		table.resultCodes = new int[] { -1 };
		PendingHolder.pending.addFirst(table, 0);
		ReflectionRequest request = (ReflectionRequest) ReflectionQueue.requests.first((byte) -86);
		// The request holds the very array the check was given, not a copy of it.
		assertSame(table.resultCodes, request.results);
		// "I" is the JVM descriptor for int.
		assertEquals(int.class, ClassResolver.resolveClass("I", (byte) -104));
		assertEquals(String.class, ClassResolver.resolveClass("java.lang.String", (byte) -104));
		// Unlinks the request so that it does not stay queued for later tests.
		request.unlink((byte) 100);
	}

	@Test // connection: the npc update reads bit fields of the inbound buffer
	void bitsRemainingCountsDown() {
		PacketBuffer buffer = Connection.inStream;
		assertSame(PacketStream.buffer, buffer);
		buffer.position = 0;
		// 0xa8 is 10101000, so its first five bits read 10101, which is 0x15.
		buffer.data[0] = (byte) 0xa8;
		buffer.startBitAccess(0);
		assertEquals(0x15, buffer.readBits(5, 1));
		// Four bytes hold 32 bits, and after 5 are read, 27 remain.
		assertEquals(27, buffer.bitsRemaining(-126, 4));
	}

	@Test // menus: the cursor of a component's option comes from its option cursors
	void optionCursorOfAComponent() {
		ObjectDefinition component = new ObjectDefinition();
		component.modelOverrides = new int[] { 7, -1 };
		assertEquals(7, ClippedRenderer.getOptionCursor(0, (byte) -116, component));
		// An option index past the end of the array gives -1.
		assertEquals(-1, ClippedRenderer.getOptionCursor(5, (byte) -116, component));
	}
}
