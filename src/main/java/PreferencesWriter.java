/**
 * The preferences file: the options (StartupLoader.preferences) are written to it whenever they
 * change and read from it at the start, through the sign link (SignLink.openFile, name "").
 */
final class PreferencesWriter {

	/**
	 * Writes StartupLoader.preferences, encoded as StateOwner.write gives them, over the file.
	 * Nothing is written without preferences or a sign link, and a failed write leaves the file as
	 * it was. Callers pass -2.
	 */
	static final void save(int guard) {
		StateOwner preferences = StartupLoader.preferences;
		if (preferences == null || GlCubeMapTexture.signLink == null)
			return;
		PreferencesFile file = null;
		try {
			LocObject request = GlCubeMapTexture.signLink.openFile((byte) 25, "", true);
			// Status 0 means pending. This blocks the caller, polling every millisecond until the
			// request settles.
			while (request.status == 0)
				FrameUtil.sleep(1L, false);
			// Any status but 1 leaves the file as it was.
			if (request.status == 1) {
				file = (PreferencesFile) request.result;
				// Sized by getSize. stream.position then tells how many bytes write really
				// produced.
				Streams stream = new Streams(preferences.getSize(guard));
				preferences.write((byte) 116, stream);
				file.write(stream.data, 0, stream.position, guard);
			}
		} catch (Exception exception) {
			/* the file keeps what it had */
		}
		// Closing has its own try, so the file is closed even after a failed write, and a failed
		// close is ignored.
		try {
			if (file != null)
				file.close(59);
		} catch (Exception exception) {
			/* empty */
		}
	}

	/**
	 * The options for game as the file holds them, or the defaults where there is no file or it
	 * cannot be read; either way validated for this machine.
	 */
	static final StateOwner load(SignLink signLink, Record game) {
		byte[] data = null;
		PreferencesFile file = null;
		try {
			LocObject request = signLink.openFile((byte) 25, "", false);
			while (request.status == 0)
				FrameUtil.sleep(1L, false);
			if (request.status == 1) {
				file = (PreferencesFile) request.result;
				// The whole file is read into one array sized from its length cast to int.
				byte[] read = new byte[(int) file.length(-10565)];
				int count;
				// Loops because read can return fewer bytes than asked. A -1 before the array is
				// full counts as a failure.
				for (int offset = 0; offset < read.length; offset += count) {
					count = file.read(read.length - offset, offset, read, 0);
					if (count == -1)
						throw new java.io.EOFException();
				}
				data = read;
			}
		} catch (Exception exception) {
			// Any failure, a short file included, falls back to the defaults.
			data = null;
		}
		try {
			if (file != null)
				file.close(59);
		} catch (Exception exception) {
			/* empty */
		}
		// Null data, from no file or a failed read, gives the default options.
		if (data == null)
			return new StateOwner(game);
		return new StateOwner(new Streams(data), game);
	}

	/** save under the name the console calls it by. */
	static final void savePreferences(int guard) {
		save(guard);
	}
}
