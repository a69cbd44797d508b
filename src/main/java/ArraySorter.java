/**
 * The loading screens' sprite archive (index 32, or 34 when the loading screen config did not
 * decode), opened at the start of loading (StartupLoader) and dropped when it ends.
 */
final class ArraySorter {
	static FileSystem archive32;
}
