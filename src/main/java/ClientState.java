/**
 * Statics of the client's state: the heap limit and the render-statistics overlay.
 */
final class ClientState {
	/** The most memory the JVM will use, in MiB. */
	static int memoryLimit;
	/** Whether the polygon, model and entity counts are drawn under the frame rate. */
	static boolean showRenderStats;
	/**
	 * The packet that asks the server to run a client command with a short id
	 * (ComponentUtil.sendCommand). Its opcode is not known from the code, so it is not made yet.
	 */
	static Cache2 commandType;
	/** The music player, which plays the track the music switch has loaded (MidiPlayer). */
	static MidiPlayer activeTask = new MidiPlayer();
}
