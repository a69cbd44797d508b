/**
 * The packet the developer console's "pc" command sends: a client script name and its arguments
 * for the server to run. Its opcode is not in the code that came down; it is set with the other
 * packet types the client sends.
 */
final class ScriptPackets {
	/**
	 * Stays null until it is set with the other packet types the client sends.
	 */
	static Cache2 clientScriptCommand;
}
