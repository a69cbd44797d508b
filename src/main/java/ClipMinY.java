/**
 * Source of the files of one archive index (the JS5 provider): the index that lists the archive's
 * groups, and each group's raw bytes as they arrive from the local store or the server.
 * IndexLoader is the one kind. FileSystem reads an archive through it.
 *
 * The class also holds the top edge of the software raster's clip rectangle: rows above it are
 * not drawn.
 */
abstract class ClipMinY {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	/**
	 * Rows with y below clipTop are skipped. The default 0 allows drawing from the top row.
	 */
	static int clipTop;
	/** The texture combiner's operation that passes its first argument on (ShaderParams.modulateMode). */
	static TextureStageConstant replaceMode = new TextureStageConstant(0);
	/** The toolkit that the fonts and sprites in use were made for (applyGraphics). */
	static RenderContext graphicsInUse;

	/**
	 * Makes toolkit the one that fonts and sprites are made for: when it is another than before,
	 * the sprites made for the old one are dropped, so that they are made again
	 * (BufferPool.loadSprites).
	 */
	static final void applyGraphics(RenderContext toolkit, byte guard) {
		// Passing the same toolkit again drops nothing, so its sprites are kept.
		if (toolkit != graphicsInUse) {
			graphicsInUse = toolkit;
			// Each switch clears the static caches, including a switch back to an earlier toolkit.
			FlatValueOp.clearStaticCaches(1000);
		}
	}

	/**
	 * The archive's index, or null while it is still being fetched; with forceReload a fetched
	 * index is also written to the local store.
	 */
	abstract IndexData loadIndex(boolean forceReload);

	/**
	 * The group's bytes, or null while they are not there yet. Each call for a missing group
	 * (re)starts its fetch.
	 */
	abstract byte[] getFileData(int groupId, byte guard);

	/**
	 * Asks for the group to be fetched in the background.
	 */
	abstract void requestFile(byte guard, int groupId);

	/**
	 * How far the pending fetch of the group has come, in percent; 0 when none is pending.
	 */
	abstract int getFileCrc(byte guard, int groupId);
}
