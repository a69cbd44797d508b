/**
 * A draw pass of the native toolkit over a buffer and a surface (NativeDrawBridge hands the
 * handles to the native side). The two passes take the same arguments.
 */
interface DrawOperation {
	/**
	 * Both passes take the same eight arguments, so a call to one can be switched to the other.
	 */
	void renderPass(int x, int y, int dstX, int dstY, int clipOffset, int fontX, boolean validY, boolean font);

	void renderPassAlt(int x, int y, int dstX, int dstY, int clipOffset, int fontX, boolean validY, boolean font);
}
