/**
 * What a completed load is for (EntryRegistry.entryIndex): whether it is enabled, and the filter
 * bits it is loaded for; a filter of 0 takes any.
 */
final class EntryDefinition {
	boolean enabled = true;
	int filterBits;

	final boolean isLoaded(int guard, int filter) {
		// A filter of 0 accepts any definition; otherwise one shared bit is enough, so bits 0b0110
		// pass filter 0b0100. enabled is not checked here.
		return filter == 0 || (filterBits & filter) != 0;
	}
}
