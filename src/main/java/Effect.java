/**
 * One operation of a clan-settings update: read reads its fields from the update packet, and
 * apply makes the change to the clan settings (Output).
 */
abstract class Effect extends Resource {
	/**
	 * Must read exactly this operation's fields, or the operations after it in the packet are read
	 * from the wrong place.
	 */
	abstract void read(byte guard, Streams stream);

	/**
	 * Runs after read and uses the fields read there.
	 */
	abstract void apply(Output output, int type);
}
