/**
 * The packets the client sends when an option of an interface component is chosen (op1 to op10,
 * TextureData.dispatchMenuAction; op2 and op4 are ViewOffset.event and EntityList.event), the
 * packet that carries the tick count (TextureData.openWidget), and how many of each were made.
 * The code gives the option packets no opcodes; this client numbers them 91 to 100 (option 2 in
 * ViewOffset, 4 in EntityList), each of the 8 bytes TextureData.writeComponentOp writes.
 */
final class ComponentOpPackets {
	/**
	 * Opcodes 92 and 94 go to options 2 and 4, which are kept in ViewOffset and EntityList.
	 */
	static Cache2 op1 = new Cache2(91, 8);
	static Cache2 op3 = new Cache2(93, 8);
	static Cache2 op5 = new Cache2(95, 8);
	static Cache2 op6 = new Cache2(96, 8);
	static Cache2 op7 = new Cache2(97, 8);
	static Cache2 op8 = new Cache2(98, 8);
	static Cache2 op9 = new Cache2(99, 8);
	static Cache2 op10 = new Cache2(100, 8);
	/**
	 * Stays null until assigned; no opcode or size is given to it here.
	 */
	static Cache2 tick;
	/**
	 * Counts are kept only for options 1, 2, 3, 6, 9 and 10, and for the tick.
	 */
	static int op1Count;
	static int op2Count;
	static int op3Count;
	static int op6Count;
	static int op9Count;
	static int op10Count;
	static int tickCount;
}
