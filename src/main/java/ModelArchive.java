/** The model archive that interface models are read from (StringSource.loadStrings). */
final class ModelArchive {
	/**
	 * One static reference, so every interface model is read from the same archive.
	 */
	static FileSystem modelIndex;
}
