import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NodeStructuresTest {

	@Test
	void unlinkingAMiddleNodeJoinsItsNeighbours() {
		DoublyLinkedList list = new DoublyLinkedList();
		Resource a = new Resource(), b = new Resource(), c = new Resource();
		list.addLast(-1, a);
		list.addLast(-1, b);
		list.addLast(-1, c);
		assertEquals(3, list.size(0));
		// Unlinking clears the node's own links and joins a to c.
		b.unlink((byte) 100);
		assertNull(b.next);
		assertNull(b.previous);
		assertEquals(2, list.size(0));
		assertSame(c, a.next);
		assertSame(a, c.previous);
		// removeLast takes from the tail and gives null once the list is empty.
		assertSame(c, list.removeLast((byte) -60));
		assertSame(a, list.removeLast((byte) -60));
		assertNull(list.removeLast((byte) -60));
		assertTrue(list.isEmpty(0));
	}

	@Test
	void keyedTablesFindEveryNodeStoredUnderAKey() {
		TrigTable trig = new TrigTable(8);
		Resource first = new Resource(), second = new Resource(), other = new Resource();
		trig.put(0, 3L, first);
		trig.put(0, 11L, other); // same bucket, another key
		trig.put(0, 3L, second);
		assertSame(first, trig.get(0, 3L));
		// nextNode goes on from the last get, skips key 11 and returns the second node under key
		// 3.
		assertSame(second, trig.nextNode(0));
		assertNull(trig.nextNode(0));
		assertSame(other, trig.get(0, 11L));
		assertNull(trig.get(0, 4L));

		LongNodeTable table = new LongNodeTable(8);
		DualLinkNode x = new DualLinkNode(), y = new DualLinkNode(), z = new DualLinkNode();
		table.insertNode(5L, 0, x);
		table.insertNode(13L, 0, z);
		table.insertNode(5L, 0, y);
		assertSame(x, table.getByKey((byte) 100, 5L));
		// removeByKey takes the next node under the key last looked up, 5, so y, then nothing.
		assertSame(y, table.removeByKey(0));
		assertNull(table.removeByKey(0));
		assertSame(z, table.getByKey((byte) 100, 13L));
		assertNull(table.getByKey((byte) 100, 6L));
	}

	@Test
	void intHashTableGivesEachKeysIndexAndMinusOneForOthers() {
		int[] keys = {7, 23, 39, 1000, -5};
		// A negative key and a far key must still be found; findIndex gives the key's array
		// position.
		IntHashTable table = new IntHashTable(keys);
		for (int i = 0; i < keys.length; i++)
			assertEquals(i, table.findIndex((byte) 36, keys[i]));
		assertEquals(-1, table.findIndex((byte) 36, 8));
	}
}
