/**
 * Finds an interface component by hash and, for a component made at run time, its index among
 * its parent's dynamic children.
 */
final class ObjectLookup {

	/**
	 * The component with the hash (interface id << 16 | component index) when childIndex is -1,
	 * otherwise that component's dynamic child childIndex; null where there is none. Callers pass
	 * -42.
	 */
	static final ObjectDefinition find(int hash, int childIndex, byte guard) {
		ObjectDefinition component = EntityLookup.findEntity(hash, guard);
		// -1 returns the component itself, null or not.
		if (childIndex == -1)
			return component;
		// Any other negative index, or one past the last child, gives null instead of throwing.
		if (component == null || component.children == null || childIndex < 0
				|| childIndex >= component.children.length)
			return null;
		return component.children[childIndex];
	}
}
