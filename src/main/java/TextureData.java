/**
 * Holds a texture record (an id plus an index array and two short arrays set by the constructor)
 * alongside static helpers for outgoing packets and resource lists. createBuffer and openWidget
 * produce packets. dispatchMenuAction turns a menu choice on an object into a script event and,
 * when allowed, into one of ten component-option packets that writeComponentOp fills and
 * WidgetSender sends. insertBefore splices resource nodes, and getWrapMode maps a TexCoordMode to
 * a fixed integer code.
 */
final class TextureData {

	int[] indices;

	short[] shortsA;

	short[] shortsB;

	long id;

	/**
	 * clearCache, and createBuffer with a level below 13, set this to null.
	 */
	static Cache cache = new Cache(96, 4);
	static int openWidgetCallCount = 0;
	static int unusedCounter;
	static int createBufferCallCount;
	static int wrapModeCallCount;
	static int linkCallCount;
	static int dispatchCallCount;

	/**
	 * Takes a pooled OutgoingPacket and resets it for reuse with width 0, no event and a fresh
	 * PacketBuffer(5000), so nothing from its last use carries over.
	 */
	static final OutgoingPacket createBuffer(byte level) {
		createBufferCallCount++;
		if (level < 13) {
			clearCache(false);
		}

		OutgoingPacket widget = WidgetPool.acquireFromPool(69);
		widget.width = 0;
		widget.event = null;
		widget.buffer = new PacketBuffer(5000);
		return widget;
	}

	/**
	 * Both branches leave cache null; recurse only repeats the same step once.
	 */
	public static void clearCache(boolean recurse) {
		cache = null;
		if (recurse) {
			clearCache(false);
		}

	}

	/**
	 * Counts a tick and builds a tick packet on every call, but only check 96 writes
	 * PacketTimer.ticks into it and sends it. 96 - 32562 gives -32466, the guard value the other
	 * writeShort calls pass.
	 */
	static final void openWidget(int check) {
		openWidgetCallCount++;
		ComponentOpPackets.tickCount++;
		OutgoingPacket widget = GroupLoader.createPacket(ComponentOpPackets.tick, 0, ConnectionState.cipher);
		if (check == 96) {
			widget.buffer.writeShort(PacketTimer.ticks, check - 32562);
			WidgetSender.send((byte) -100, widget);
		}

	}

	/**
	 * Splices newNode just before node. node must already be linked, since node.previous is
	 * dereferenced.
	 * The links are those of the lists that hold them (EntityList: the scene's queue,
	 * SceneStateManager.enqueue).
	 */
	static final void insertBefore(Resource node, int check, Resource newNode) {
		try {
			// A newNode already in a list is detached first, so its old neighbours are not left
			// pointing at it.
			if (newNode.previous != null) {
				newNode.unlink((byte) 83);
			}
			linkCallCount++;
			newNode.next = node;
			newNode.previous = node.previous;
			newNode.previous.next = newNode;
			// Any check other than -5 runs openWidget(-88) at this point, while newNode is linked
			// on its previous side but node.previous still points at the old neighbour.
			if (check != -5) {
				openWidget(-88);
			}
			newNode.next.previous = newNode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jca.E(" + (node != null ? "{...}" : "null") + ',' + check + ',' + (newNode != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Returns a fixed code for the eyeLinear, normalMap and reflectionMap modes; any other opcode
	 * with check 5 throws IllegalArgumentException.
	 */
	static final int getWrapMode(TexCoordMode opcode, int check) {
		wrapModeCallCount++;
		if (opcode == TexCoordMode.eyeLinear) {
			return 9216;
		} else if (TexCoordMode.normalMap == opcode) {
			return 34065;
		} else if (opcode == TexCoordMode.reflectionMap) {
			return 34066;
		} else if (check != 5) {
			TextureData.getWrapMode(null, 86);
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Keeps the caller's arrays by reference, so later changes to them show through this record.
	 */
	TextureData(long id, int[] indices, short[] shortsA, short[] shortsB) {
		try {
			this.indices = indices;
			this.id = id;
			this.shortsB = shortsB;
			this.shortsA = shortsA;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jca.<init>(" + id + ',' + (indices != null ? "{...}" : "null") + ',' + (shortsA != null ? "{...}" : "null") + ',' + (shortsB != null ? "{...}" : "null") + ')');
		}
	}

	protected TextureData() {

	}

	/**
	 * Writes what a component option acts on into its packet: the component, the slot in it and
	 * the item there (-1 for none). Every caller passes 0 for guard.
	 */
	static final void writeComponentOp(int guard, int slot, OutgoingPacket packet, int componentHash, int itemId) {
		// Written as one int followed by two shorts: componentHash, slot, itemId, in that order.
		packet.buffer.writeInt(-104, componentHash);
		packet.buffer.writeShort(slot, -32466);
		packet.buffer.writeShort(itemId, -32466);
	}

	/**
	 * Looks up the definition by columnIndex and menuId, and does nothing if none is found. If the
	 * definition has params, a ScriptEvent carrying rowIndex, the action text and those params is
	 * submitted before any packet.
	 */
	static final void dispatchMenuAction(int param, int menuId, int columnIndex, String action, int rowIndex) {
		int guard = 27 % ((param - -63) / 49);
		dispatchCallCount++;
		ObjectDefinition definition = ObjectLookup.find(columnIndex, menuId, (byte) -42);
		if (definition != null) {
			if (definition.params != null) {
				ScriptEvent task = new ScriptEvent();
				task.rowIndex = rowIndex;
				task.text = action;
				task.objectDef = definition;
				task.args = definition.params;
				ScriptExecutor.submit(task);
			}

			// Packets go out only in mode 10 and when isBitSet accepts rowIndex - 1 from the
			// object's widget settings, for example 2 for rowIndex 3.
			if (GraphicsMode.currentMode == 10 && client.getWidgetSettings(definition).isBitSet(-1 + rowIndex, 0)) {
				OutgoingPacket widget;
				// ~rowIndex == -2 holds only for rowIndex 1, since ~n equals -n - 1; likewise -3,
				// -4, -5, -8 and -11 below select rows 2, 3, 4, 7 and 10. Because rowIndex has one
				// value, at most one packet is sent, and rows outside 1 to 10 send none.
				if (~rowIndex == -2) {
					ComponentOpPackets.op1Count++;
					widget = GroupLoader.createPacket(ComponentOpPackets.op1, 0, ConnectionState.cipher);
					// menuId is passed as the slot and columnIndex as the component hash, as in
					// every row below.
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}

				if (~rowIndex == -3) {
					ComponentOpPackets.op2Count++;
					// Row 2 takes its opcode from ViewOffset.event and row 4 from EntityList.event
					// rather than from ComponentOpPackets.
					widget = GroupLoader.createPacket(ViewOffset.event, 0, ConnectionState.cipher);
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}

				if (~rowIndex == -4) {
					ComponentOpPackets.op3Count++;
					widget = GroupLoader.createPacket(ComponentOpPackets.op3, 0, ConnectionState.cipher);
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}

				if (~rowIndex == -5) {
					// Rows 4, 5, 7 and 8 count in fields of other classes rather than in
					// ComponentOpPackets.
					ModelLoader.counterB++;
					widget = GroupLoader.createPacket(EntityList.event, 0, ConnectionState.cipher);
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}

				if (rowIndex == 5) {
					ModelLoader.counterC++;
					widget = GroupLoader.createPacket(ComponentOpPackets.op5, 0, ConnectionState.cipher);
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}

				if (rowIndex == 6) {
					ComponentOpPackets.op6Count++;
					widget = GroupLoader.createPacket(ComponentOpPackets.op6, 0, ConnectionState.cipher);
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}

				if (~rowIndex == -8) {
					RenderLayer.counterA++;
					widget = GroupLoader.createPacket(ComponentOpPackets.op7, 0, ConnectionState.cipher);
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}

				if (rowIndex == 8) {
					AngleMath.counter++;
					widget = GroupLoader.createPacket(ComponentOpPackets.op8, 0, ConnectionState.cipher);
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}

				if (rowIndex == 9) {
					ComponentOpPackets.op9Count++;
					widget = GroupLoader.createPacket(ComponentOpPackets.op9, 0, ConnectionState.cipher);
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}

				if (~rowIndex == -11) {
					ComponentOpPackets.op10Count++;
					widget = GroupLoader.createPacket(ComponentOpPackets.op10, 0, ConnectionState.cipher);
					writeComponentOp(0, menuId, widget, columnIndex, definition.itemId);
					WidgetSender.send((byte) -100, widget);
				}
			}
		}

	}
}
