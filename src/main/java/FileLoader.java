/** A sprite group FlatValueOp.clearStaticCaches releases. */
final class FileLoader {
	static CacheEntry[] tables;
	/** The name of the spell or item selected for use on a target, shown as "name -> target". */
	static String selectedName;
}
