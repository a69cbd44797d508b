/**
 * The packets the client sends when an option of an interface component is chosen (op1 to op10,
 * TextureData.dispatchMenuAction; op2 and op4 are ViewOffset.event and EntityList.event), the
 * packet that carries the tick count (TextureData.openWidget), and how many of each were made.
 */
final class ComponentOpPackets {
	static Cache2 op1;
	static Cache2 op3;
	static Cache2 op5;
	static Cache2 op6;
	static Cache2 op7;
	static Cache2 op8;
	static Cache2 op9;
	static Cache2 op10;
	static Cache2 tick;
	static int op1Count;
	static int op2Count;
	static int op3Count;
	static int op6Count;
	static int op9Count;
	static int op10Count;
	static int tickCount;
}
