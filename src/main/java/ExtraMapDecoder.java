/**
 * Reads the "n" files of the loaded area (ExtraMapFiles.data) once the locs are placed (RegionLoader).
 * Their layout is not in the code, so they are not read apart.
 * What the step does is not in the code; it does nothing here.
 */
final class ExtraMapDecoder {

	static final void decode(byte guard) {
	}
}
