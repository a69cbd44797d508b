/** A load that has completed (TexGenEffect.pollCompletedLoad): id is what it loaded. */
final class LoadedEntry extends Resource {
	int id;

	/**
	 * id is set only here, though the field is not final.
	 */
	LoadedEntry(int id) {
		this.id = id;
	}
}
