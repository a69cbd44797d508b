/**
 * The texture source the game uses (TextureState.textureSource): the textures' definitions from
 * archive 26, each texture's operation tree (TextureResource, file id of archive 9) and the
 * sprites the trees draw from (archive 8). A texture's pixels are made by running its tree at the
 * size asked for. archive9 is the archive of the trees, which loading opens (StartupLoader).
 *
 * The definitions are one file (group 0, file 0 of archive 26): the number of texture ids (an
 * unsigned short), a byte per id that is 1 where the texture exists, then for each existing
 * texture a flags byte (1: made at small size, 2: float pixels, 4: repeats along x, 8: repeats
 * along y, 16: its colour is not to be used yet), its alpha byte, its blend mode byte and its
 * colour from afar (an unsigned short). The file is fetched on demand like any other: it is read
 * once it is there, and until then no texture is ready.
 */
final class ImageSource implements OverlayDefinitions {
	static FileSystem archive9;

	private final FileSystem definitionArchive;
	private final FileSystem operationArchive;
	private final FileSystem spriteArchive;
	private MenuBuilder[] definitions;
	private final NodeCache resources = new NodeCache(256);

	ImageSource(FileSystem definitionArchive, FileSystem operationArchive, FileSystem spriteArchive) {
		this.definitionArchive = definitionArchive;
		this.operationArchive = operationArchive;
		this.spriteArchive = spriteArchive;
		// Tried at once; if the file is not there yet, getDefinition tries again on each call.
		loadDefinitions();
	}

	/** Reads the definitions file where it is not read yet; false while it is not there. */
	private final boolean loadDefinitions() {
		if (definitions != null)
			return true;
		byte[] data = definitionArchive.getFile(0, -18047, 0);
		// The file is not fetched yet: definitions stay null, so the next call tries again.
		if (data == null)
			return false;
		Streams stream = new Streams(data);
		int count = stream.readUShort((byte) 81);
		// Filled into a local array and published only at the end, so a half-read table is never
		// seen.
		MenuBuilder[] definitions = new MenuBuilder[count];
		for (int id = 0; id < count; id++) {
			// A byte of 1 marks an existing id; any other value leaves it null.
			if (stream.readUByte((byte) 64) == 1)
				definitions[id] = new MenuBuilder();
		}
		// Attributes follow in id order only for ids that exist: presence bytes 1, 0, 1 are
		// followed by records for ids 0 and 2 only.
		for (int id = 0; id < count; id++) {
			MenuBuilder definition = definitions[id];
			if (definition == null)
				continue;
			int flags = stream.readUByte((byte) 64);
			definition.smallSize = (flags & 1) != 0;
			definition.floatFormat = (flags & 2) != 0;
			definition.wrapX = (flags & 4) != 0;
			definition.wrapY = (flags & 8) != 0;
			// The reads must keep the file's order: flags, alpha byte, blend byte, then the colour
			// short.
			definition.hasAlpha = stream.readSignedByte(true);
			definition.blendMode = stream.readSignedByte(true);
			definition.isPending = (flags & 16) != 0;
			definition.iconId = stream.readUShort((byte) 81);
		}
		this.definitions = definitions;
		return true;
	}

	/** The texture's operation tree, or null while its file is not there. */
	private final TextureResource getResource(int id) {
		// Only found trees are cached; a missing file is asked for again next time.
		TextureResource resource = (TextureResource) resources.get((byte) 118, id);
		if (resource != null)
			return resource;
		byte[] data = operationArchive.getFile(id, 0);
		if (data == null)
			return null;
		resource = new TextureResource(new Streams(data));
		resources.putObject(id, 16337, resource);
		return resource;
	}

	public final boolean isReady(int guard, int id) {
		// Not ready until the definitions are read and the id exists.
		if (getDefinition(id, guard) == null)
			return false;
		TextureResource resource = getResource(id);
		return resource != null && resource.isReady(TextureState.groupId, this, spriteArchive);
	}

	public final MenuBuilder getDefinition(int id, int guard) {
		// Ids out of range, ids that do not exist and a definitions file not yet read all give
		// null.
		return loadDefinitions() && id >= 0 && id < definitions.length ? definitions[id] : null;
	}

	public final float[] getFloatPixels(boolean flip, float brightness, int width, int id, int height, int guard) {
		TextureResource resource = getResource(id);
		if (resource == null)
			return null;
		return resource.buildFloatPixels(false, height, (byte) 0, width, spriteArchive, this);
	}

	public final int[] getAlphaPixels(int guard, int width, int height, boolean flip, int id, float brightness) {
		TextureResource resource = getResource(id);
		if (resource == null)
			return null;
		return resource.buildArgbPixels(width, this, spriteArchive, brightness, false, height, true);
	}

	public final int[] getPixels(int guard, float brightness, int width, int id, int height, boolean flip) {
		TextureResource resource = getResource(id);
		if (resource == null)
			return null;
		return resource.buildRgbPixels(height, 0, flip, spriteArchive, width, brightness, this, false);
	}
}
