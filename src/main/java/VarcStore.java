/**
 * Saves the permanent client variables (those SlotFlags.enabled marks, with their values in
 * SmoothAngle.indexBuffer) to the client's file "2", which FieldDecoder.loadArchive reads back
 * at start (IndexData.load gives the layout).
 */
final class VarcStore {
	/**
	 * Writes the file over. Nothing is written before the variables are made or without a sign
	 * link, and a failed write leaves the file as it was. Callers pass any value.
	 */
	static final void save(byte guard) {
		int[] values = SmoothAngle.indexBuffer;
		boolean[] permanent = SlotFlags.enabled;
		if (values == null || permanent == null || GlCubeMapTexture.signLink == null)
			return;
		int count = 0;
		// Both loops stop at the shorter of the two arrays, so the count always matches what the
		// second loop writes.
		for (int id = 0; id < values.length && id < permanent.length; id++) {
			if (permanent[id])
				count++;
		}
		// Two bytes for the count, then six for each variable (a short id and an int value): three
		// permanent variables make 2 + 18 = 20 bytes.
		Streams stream = new Streams(new byte[2 + count * 6]);
		stream.writeShort(count, -32466);
		for (int id = 0; id < values.length && id < permanent.length; id++) {
			if (permanent[id]) {
				stream.writeShort(id, -32466);
				stream.writeInt(-16516, values[id]);
			}
		}
		PreferencesFile file = null;
		try {
			LocObject request = GlCubeMapTexture.signLink.openFile((byte) 25, "2", true);
			// Waits a millisecond at a time while the open is pending; only status 1 gives a file
			// to write.
			while (request.status == 0)
				FrameUtil.sleep(1L, false);
			if (request.status == 1) {
				file = (PreferencesFile) request.result;
				file.write(stream.data, 0, stream.position, 0);
			}
		} catch (Exception exception) {
			/* the file keeps what it had */
		}
		// Closed in its own try, so the file is still closed after a failed write.
		try {
			if (file != null)
				file.close(59);
		} catch (Exception exception) {
			/* empty */
		}
	}
}
