/**
 * Queue of DualLinkNodes, a circular list around a sentinel (headNode) linked through the nodes' own next
 * and previous fields (not those of Resource), so a node can sit in a TrigTable and in this list
 * at once. addLast appends at the tail and removeFirst takes the head, so a cache that re-adds
 * every entry it uses evicts the least recently used first. getFirst and getNext walk from head
 * to tail; the walk steps past each node before returning it, so the caller may unlink it.
 */
final class NodeLinkedList {
	/* When set, menu options are shown with their index in front. */
	static boolean usePrefixes;
	/** The sentinel: its next is the head and its previous the tail. */
	DualLinkNode headNode = new DualLinkNode();
	private DualLinkNode cursor;

	/**
	 * Appends node at the tail, unlinking it first from any list it is in.
	 */
	final void addLast(int guard, DualLinkNode node) {
		// A node whose next is set is taken to be in a list, and is unlinked first so its old
		// neighbours stop pointing at it.
		if (node.next != null) {
			node.unlink(1);
		}
		// The node's own links are set first, because the next two lines reach the old tail and
		// the sentinel through them.
		node.next = headNode;
		node.previous = headNode.previous;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Unlinks and returns the head, or null for an empty list.
	 */
	final DualLinkNode removeFirst(int guard) {
		DualLinkNode node = headNode.next;
		// The sentinel pointing to itself means the list is empty.
		if (node == headNode) {
			return null;
		}
		node.unlink(1);
		return node;
	}

	/**
	 * Starts a walk at the head and returns it, or null for an empty list.
	 */
	final DualLinkNode getFirst(byte guard) {
		cursor = headNode.next;
		return getNext((byte) 97);
	}

	/**
	 * Returns the next node of the walk, or null at the tail.
	 */
	final DualLinkNode getNext(byte guard) {
		DualLinkNode node = cursor;
		// A null cursor means no walk was started or the last one has ended.
		if (node == null || node == headNode) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	/**
	 * Unlinks every node.
	 */
	final void clear(int guard) {
		// Each unlink makes the next node the head, so the loop ends once the sentinel points to
		// itself.
		while (headNode.next != headNode) {
			headNode.next.unlink(1);
		}
		// Dropping the cursor keeps a walk in progress from stepping into unlinked nodes.
		cursor = null;
	}

	NodeLinkedList() {
		// An empty list is the sentinel linked to itself; the loops test for that rather than for
		// null.
		headNode.next = headNode;
		headNode.previous = headNode;
	}

	/** MenuList.addOption under the name the location and player menus call it by. */
	static final void addMenuEntry(int itemId, boolean hoverable, String option, long targetKey, int opcode, int y, String target, long groupKey, boolean strict, int x, int guard, int cursor, boolean atBottom) {
		MenuList.addOption(itemId, hoverable, option, targetKey, opcode, y, target, groupKey, strict, x, guard, cursor, atBottom);
	}

	/** getFirst under the name the menu's drawing calls it by. */
	final DualLinkNode first(byte guard) {
		return getFirst(guard);
	}

	/** getNext under the name the menu's drawing calls it by. */
	final DualLinkNode next(byte guard) {
		return getNext(guard);
	}
}
