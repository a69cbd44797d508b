/**
 * Opening an interface inside a component.
 */
final class LocationTable {
	/**
	 * Opens interface interfaceId in the component componentHash, as a modal window for type 0
	 * and as an overlay otherwise; an interface already open there is replaced. Callers pass
	 * -117 and false.
	 */
	static final void applyLocation(int interfaceId, int guard, int type, int componentHash, boolean flag) {
		// Type 0 opens the interface as a modal window; any other type opens it as an overlay.
		SpriteNode node = new SpriteNode();
		node.spriteId = interfaceId;
		node.type = type;
		// Putting a node under the same componentHash replaces the interface that was open there.
		SessionHolder.spriteTable.put(4070, componentHash, node);
		// The interface is laid out in the component, as the component's layout lays out what is open in it.
		ObjectDefinition component = EntityLookup.findEntity(componentHash, (byte) 0);
		if (component != null)
			OccluderNode.drawSceneObject(false, component, -1);
		// Every dirty flag is set, so that the whole screen is redrawn.
		for (int index = 0; index < DirtyFlags.dirty.length; index++)
			DirtyFlags.dirty[index] = true;
	}
}
