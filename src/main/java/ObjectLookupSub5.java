/** ObjectLookup.find under the name the scene menu calls it by. */
final class ObjectLookupSub5 {
	static final ObjectDefinition findObject(int hash, int childIndex, byte guard) {
		// Passes every argument through unchanged, so results match ObjectLookup.find exactly.
		return ObjectLookup.find(hash, childIndex, guard);
	}
}
