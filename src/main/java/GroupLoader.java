/**
 * The loader of definitions that live in the config archive and draw their sprites from the
 * sprite archive; StartupLoader builds it with the other definition loaders.
 *
 * The class also holds the "clipcomponents" console switch: while set, interface components are
 * clipped to their parents.
 */
final class GroupLoader {
	static boolean clipComponents = true;
	private FileSystem configArchive;
	private FileSystem spriteArchive;

	GroupLoader(Record record, int flags, FileSystem configArchive, FileSystem spriteArchive) {
		this.configArchive = configArchive;
		this.spriteArchive = spriteArchive;
	}
}
