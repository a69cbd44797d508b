/**
 * Whether the logged-in account is a member's, as the login reply says (InvertOperation sets it).
 */
final class NamedType {
	/**
	 * Defaults to false, so before a login reply arrives the account counts as a non-member's.
	 */
	static boolean members;
	/**
	 * Envelope ids (HeapHolder.getOrLoadDefinition) that have a slot in
	 * WaveformTextureOperation.envelopeTable, each mapped to its slot (an IndexNode).
	 */
	static TrigTable table = new TrigTable(16);
	/** The id that findById (DisplayListCache) looks a type up by. */
	int id;

	/** The flag StaticElementLoader.load is given when RegionLoader loads an area's static elements. */
	static boolean loadFlag;

	NamedType(int id) {
		this.id = id;
	}
}
