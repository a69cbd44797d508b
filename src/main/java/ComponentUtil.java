/**
 * Walks a component tree to push an event to sprite entries and fire per-component scripts, and
 * sends a numbered command either as a packet or to the local script executor. walkComponentTree
 * recurses into the children of option type 0 components, passing x as -105 so the recursive calls
 * pass the x <= -23 gate, and walkTreeCalls counts every walk, nested ones included.
 */
final class ComponentUtil {

	static int walkTreeCalls;
	static int sendCommandCalls;
	static int[] offsets = new int[]{ 19, 55, 38, 155, 255, 110, 137, 205, 76 };

	static final void walkComponentTree(int event, ObjectDefinition[] components, int x) {
		if (x <= -23) {
			for (int idx = 0; components.length > idx; idx++) {
				ObjectDefinition def = components[idx];
				if (def == null) continue;
				if (def.optionType == 0) {
					if (def.children != null) walkComponentTree(event, def.children, -105);
					SpriteNode entry = (SpriteNode) SessionHolder.spriteTable.get(86, def.definitionId);
					if (entry != null) ComponentUpdater.update(-13540, entry.spriteId, event);
				}
				// ~event == -1 holds only for event 0, which runs opScripts for every non-null
				// component whatever its option type.
				if (~event == -1 && def.opScripts != null) {
					ScriptEvent evt = new ScriptEvent();
					evt.objectDef = def;
					evt.args = def.opScripts;
					ScriptExecutor.execute(evt);
				}
				if (event == 1 && def.hoverScripts != null) {
					boolean isValid = true;
					// A childIndex of 0 or more marks a component held by a parent; hover scripts
					// run only if the parent found by definitionId still holds this exact object
					// at that slot.
					if (~def.childIndex <= -1) {
						ObjectDefinition parent = EntityLookup.findEntity(def.definitionId, (byte) 109);
						if (parent == null || parent.children == null || parent.children.length <= def.childIndex || parent.children[def.childIndex] != def) isValid = false;
					}
					if (isValid) {
						ScriptEvent hoverEvt = new ScriptEvent();
						hoverEvt.objectDef = def;
						hoverEvt.args = def.hoverScripts;
						ScriptExecutor.execute(hoverEvt);
					}
				}
			}
			walkTreeCalls++;
		}
	}

	static final void sendCommand(int commandId, boolean usePacket, int x) {
		if (x >= -47) sendCommand(105, true, 90);
		sendCommandCalls++;
		// With usePacket the id goes out as a short in a commandType packet; otherwise it is
		// handed to the local executor with TextValue.commandValue.
		if (usePacket) {
			OutgoingPacket packet = GroupLoader.createPacket(ClientState.commandType, 0, ConnectionState.cipher);
			packet.buffer.writeShort(commandId, -32466);
			PacketSender.send((byte) -100, packet);
		} else ScriptExecutor.executeCommand(TextValue.commandValue, commandId, -1);
	}

	public static void clearLookupTable(int i) {
		int check = -48 % ((i - -28) / 36);
		offsets = null;
	}
}
