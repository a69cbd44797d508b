/**
 * A frame set: the frames of one group of the frame archive (ArchiveLoader.frames), by file id.
 * ResourceCache3.getSprite makes it for the group id that a sequence frame carries in its high
 * 16 bits and asks isReady until the group and the skeleton of every frame have arrived;
 * ModelRenderer then poses models with faceSets[frame].
 */
final class CachedSprite {
	/** The server packet with opcode 13 (empty): resets the camera. */
	static Cache cache = new Cache(13, 0);
	private int id;
	FaceSet[] faceSets;

	CachedSprite(int id) {
		this.id = id;
	}

	/**
	 * True once the frames are decoded. While the group or a skeleton it needs is still being
	 * fetched this is false (the fetch is under way) and a later call tries again.
	 */
	final boolean isReady(byte guard) {
		// Decoded once; every later call returns here at once.
		if (faceSets != null)
			return true;
		FileSystem archive = ArchiveLoader.frames;
		if (archive == null || !archive.isGroupReady(id, 9330))
			return false;
		int count = archive.getFileCount(id, (byte) 81);
		byte[][] files = new byte[count][];
		FrameGroup[] skeletons = new FrameGroup[count];
		boolean ready = true;
		for (int file = 0; file < count; file++) {
			files[file] = archive.getFile(id, -18047, file);
			// A missing file leaves its frame null, so frameAt gives null and the modifies checks
			// give false.
			if (files[file] == null)
				continue;
			skeletons[file] = ArchiveLoader.getSkeleton(FaceSet.skeletonOf(files[file]));
			// The loop goes on, so the skeleton lookup runs for every file in this pass.
			if (skeletons[file] == null)
				ready = false;
		}
		// Nothing is kept from a pass that fails; the next call reads the files again.
		if (!ready)
			return false;
		FaceSet[] frames = new FaceSet[count];
		for (int file = 0; file < count; file++) {
			if (files[file] != null)
				frames[file] = new FaceSet(skeletons[file], files[file]);
		}
		// Set only after every frame is built, so a non-null faceSets is always complete.
		faceSets = frames;
		return true;
	}

	/** Whether the frame moves vertices. Callers pass -3. */
	final boolean modifiesVertices(int frame, int guard) {
		FaceSet faceSet = frameAt(frame);
		return faceSet != null && faceSet.modifiesVertices;
	}

	/** Whether the frame changes the transparency of faces. Callers pass -3. */
	final boolean modifiesAlpha(int frame, int guard) {
		FaceSet faceSet = frameAt(frame);
		return faceSet != null && faceSet.modifiesAlpha;
	}

	/** Whether the frame changes the colours of faces. */
	final boolean modifiesColors(int frame, byte guard) {
		FaceSet faceSet = frameAt(frame);
		return faceSet != null && faceSet.modifiesColors;
	}

	private final FaceSet frameAt(int frame) {
		// A frame out of range, or any frame before decoding, counts as one that changes nothing.
		if (faceSets == null || frame < 0 || frame >= faceSets.length)
			return null;
		return faceSets[frame];
	}
}
