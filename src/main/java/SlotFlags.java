/**
 * Per client variable (varc): whether it is kept from one session to the next, saved to the
 * client's file "2" and read back at start (FieldDecoder.loadArchive). StartupLoader sizes it with
 * the variables' values (SmoothAngle.indexBuffer).
 */
final class SlotFlags {
	/**
	 * Indexed by variable id; true marks a variable kept across sessions.
	 */
	static boolean[] enabled;
}
