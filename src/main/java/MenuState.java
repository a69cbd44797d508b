/**
 * Descriptors of packets the server sends, as ResourceCache3.getAllTypes lists them by opcode.
 */
final class MenuState {
	/** The server packet with opcode 125 (8 bytes): sets a component's colour. */
	static Cache cache = new Cache(125, 8);
	/** A menu mode, -1 for none; MaskRaster.resetState clears it. */
	static int menuMode = -1;
}
