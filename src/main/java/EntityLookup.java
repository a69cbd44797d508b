/**
 * Finds interface components by hash, and a value the server sets.
 */
final class EntityLookup {
	/** A value the server sends with TileFlags.extraFlag. */
	static int flagValueA;

	/**
	 * The component with the hash (interface id << 16 | component index), or null when its
	 * interface is not loaded or has no such component. Callers pass any guard.
	 */
	static final ObjectDefinition findEntity(int hash, byte guard) {
		// Signed shift, so a hash with the top bit set gives a negative id, which the check below
		// turns away. For example, 0x00050003 is interface 5, component 3.
		int interfaceId = hash >> 16;
		// The low 16 bits, 0 to 65535, which is never negative.
		int index = hash & 0xffff;
		ObjectDefinition[][] interfaces = ResourceCache.objectDefinitions;
		if (interfaces == null || interfaceId < 0 || interfaceId >= interfaces.length)
			return null;
		ObjectDefinition[] components = interfaces[interfaceId];
		if (components == null || index >= components.length)
			return null;
		return components[index];
	}
}
