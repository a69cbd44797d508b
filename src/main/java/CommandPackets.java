/**
 * The packet that carries a developer console command the client does not know itself to the
 * server: a length byte, two flags and the command text. Its opcode is not in the code that came
 * down; it is set with the other packet types the client sends.
 */
final class CommandPackets {
	/**
	 * Stays null until something assigns it; nothing in this class does.
	 */
	static Cache2 consoleCommand;
}
