/**
 * The two archives that animation frames come from, set when ResourceCache3 (the sequence loader)
 * is made: the frame archive (archive 0, a group of frames per frame set) and the base archive
 * (archive 1, a skeleton per file). Skeletons are kept once read, so that every frame on one
 * skeleton shares the same FrameGroup: ModelRenderer blends two frames only when their skeletons
 * are the same object.
 */
final class ArchiveLoader {
	/** The server packet with opcode 121 (7 bytes): plays a graphic on the player. */
	static Cache cache = new Cache(121, 7);
	static FileSystem frames;
	static FileSystem bases;
	private static TrigTable skeletons = new TrigTable(64);

	/** Callers pass 2 for mode and -123 for guard. */
	static final void initCaches(FileSystem baseArchive, int mode, FileSystem frameArchive, int guard) {
		bases = baseArchive;
		frames = frameArchive;
		// Replacing the table under the lock drops every cached skeleton, so frames from new
		// archives never get old ones.
		synchronized (ArchiveLoader.class) {
			skeletons = new TrigTable(64);
		}
	}

	/** The skeleton with the id, or null while its file has not arrived (or there is none). */
	static final FrameGroup getSkeleton(int id) {
		// One lock covers lookup and insert, so two threads asking for one id get the same
		// FrameGroup.
		synchronized (ArchiveLoader.class) {
			FrameGroup skeleton = (FrameGroup) skeletons.get(0, id);
			if (skeleton != null)
				return skeleton;
			// Before initCaches there is no base archive, and the id reads as not arrived.
			byte[] data = bases == null ? null : bases.getFile(id, -18047);
			if (data == null)
				return null;
			skeleton = new FrameGroup(id, data);
			skeletons.put(0, id, skeleton);
			return skeleton;
		}
	}
}
