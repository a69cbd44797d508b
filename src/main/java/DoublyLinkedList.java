/**
 * Circular doubly linked list of Resource nodes around a sentinel that points to itself when the
 * list is empty. addFirst and addLast insert beside the sentinel, first unlinking a node whose
 * next is set; removeLast and clear take nodes out through the node's own unlink. One shared
 * cursor drives one walk at a time: removeFirst or getPrevious returns an end node without
 * unlinking it and aims the cursor at its neighbour, then stepNext or stepPrevious return nodes
 * until the sentinel ends the walk. The static int fields count calls.
 */
final class DoublyLinkedList {
	Resource sentinel = new Resource();
	private Resource cursor;
	static int takeCount;
	static int nextCount;
	static int previousCount;
	static int pushFrontCount;
	static int isEmptyCount;
	static int cursorCount;
	static int sizeCount;
	static int checkCount;
	static MenuEntry lastEntry;
	static Player[] playersArray = new Player[2048];
	static int clearCount;
	static int insertCount;
	static int unlinkCount;
	static ViewOffset viewOffset = new ViewOffset();
	static int pushCount;
	static int popCount;

	/**
	 * Detaches the run from the head through resource and links it, in order, ahead of other's
	 * first node; when resource is the sentinel nothing moves.
	 */
	private final void spliceInto(byte i, Resource resource, DoublyLinkedList other) {
		try {
			unlinkCount++;
			Resource first = sentinel.next;
			sentinel.next = resource.next;
			resource.next.previous = sentinel;
			if (i < 35)
				removeFirst(false);
			if (resource != sentinel) {
				resource.next = other.sentinel.next;
				resource.next.previous = resource;
				first.previous = other.sentinel;
				other.sentinel.next = first;
			}
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "qw.A(" + i + ',' + (resource != null ? "{...}" : "null") + ',' + (other != null ? "{...}" : "null") + ')');
		}
	}

	final Resource removeFirst(boolean flag) {
		if (flag)
			appendFrom(null, -45);
		cursorCount++;
		Resource resource = sentinel.next;
		if (sentinel == resource) {
			cursor = null;
			return null;
		} else {
			cursor = resource.next;
			return resource;
		}
	}

	final Resource getPrevious(byte i) {
		insertCount++;
		Resource resource = sentinel.previous;
		if (resource == sentinel) {
			cursor = null;
			return null;
		} else {
			if (i != -86)
				playersArray = null;
			cursor = resource.previous;
			return resource;
		}
	}

	static final boolean isWalkable(int mapSize, int tileXLocal, byte check) {
		checkCount++;
		if (!StreamDecoder.hasBit2048(2048, mapSize, tileXLocal))
			return false;
		// check must lie outside -56..56, such as -57, or the division by zero throws
		// ArithmeticException.
		int ignored = 93 / (-check / 57);
		// Non-short-circuit | runs all three tests; the middle one is true when tileXLocal has any
		// bit of 0xb000 set.
		if (ProfiledTerrainBuilder.isMaskClear((byte) 0, tileXLocal, mapSize) | ~(0xb000 & tileXLocal) != -1 | ObjectDefinition2.hasFlagMask(mapSize, tileXLocal, (byte)-2))
			return true;
		return (0x37 & mapSize) == 0 & (SoundMixer.checkFlags(tileXLocal, mapSize, (byte)104) | TextureSlot.checkFlags(tileXLocal, mapSize, -95));
	}

	final Resource stepPrevious(int i) {
		if (i >= -11)
			stepPrevious(97);
		previousCount++;
		Resource resource = cursor;
		if (resource == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = resource.previous;
			return resource;
		}
	}

	/**
	 * Moves every node of this list, head to tail, ahead of source's nodes and leaves this list
	 * empty; any nonzero val also clears lastEntry.
	 */
	final void appendFrom(DoublyLinkedList source, int val) {
		spliceInto((byte)108, sentinel.previous, source);
		pushCount++;
		if (val != 0)
			lastEntry = null;
	}

	public static void clearStatics(byte i) {
		if(i < -80){
			viewOffset = null;
			lastEntry = null;
			playersArray = null;
		}
	}

	final int size(int i) {
		sizeCount++;
		int size = 0;
		if (i > 0)
			cursor = null;
		Resource resource = sentinel.previous;
		while (sentinel != resource) {
			resource = resource.previous;
			size++;
		}

		return size;
	}

	final Resource stepNext(int check) {
		nextCount++;
		Resource resource = cursor;
		if (sentinel == resource) {
			cursor = null;
			return null;
		} else {
			cursor = resource.next;
			// check must keep (-15 - check) / 38 nonzero, as -128 does, or ArithmeticException is
			// thrown.
			int ignored = -83 % ((-15 - check) / 38);
			return resource;
		}
	}

	final void addLast(int check, Resource node) {
		if (node.next != null)
			node.unlink((byte)109);
		if (check != -1)
			stepPrevious(29);
		clearCount++;
		node.next = sentinel;
		node.previous = sentinel.previous;
		node.next.previous = node;
		node.previous.next = node;
	}

	final Resource removeLast(byte i) {
		popCount++;
		if (i > -54)
			addFirst(null, 38);
		Resource resource = sentinel.previous;
		if (sentinel == resource)
			return null;
		else {
			resource.unlink((byte)83);
			return resource;
		}
	}

	final boolean isEmpty(int i) {
		// i must be 6 or less, or 104 or more, or the zero divisor throws ArithmeticException.
		int ignored = -35 / ((55 - i) / 49);
		isEmptyCount++;
		if (sentinel != sentinel.previous)
			return false;
		else
			return true;
	}

	final void addFirst(Resource resource, int val) {
		pushFrontCount++;
		if (resource.next != null)
			resource.unlink((byte)123);
		resource.next = sentinel.next;
		resource.previous = sentinel;
		// val must be 10 or less, or 98 or more, so that the divisor is nonzero.
		int ignored = -56 % ((54 - val) / 44);
		resource.next.previous = resource;
		resource.previous.next = resource;
	}

	final void clear(int check) {
		while (true) {
			Resource resource = sentinel.previous;
			if (sentinel == resource) {
				takeCount++;
				if (check != 20134)
					lastEntry = null;
				cursor = null;
				break;
			}
			resource.unlink((byte)71);
		}
	}

	public DoublyLinkedList() {
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	/** Puts node at the tail (addLast), as the lists of map elements shown on the minimap add them. */
	final void add(Resource node, int guard) {
		// Passing -1 skips addLast's stepPrevious call.
		addLast(-1, node);
	}

	/** The next node of a walk from the tail that getPrevious started (stepPrevious), as the menu's drawing calls it. */
	final Resource next(int guard) {
		// guard must be below -11, or stepPrevious first calls itself with 97.
		return stepPrevious(guard);
	}

	/** getPrevious under the name the reflection check's answer calls it by: the tail, which a walk from there starts at. */
	final Resource first(byte guard) {
		// A guard other than -86 also sets playersArray to null.
		return getPrevious(guard);
	}
}
