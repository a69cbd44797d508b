/**
 * Base of the keyboard input device: it collects key events from a component and hands them out
 * once per tick. AwtKeyboard is the AWT listener implementation.
 */
abstract class Keyboard {

	/**
	 * Each subclass decides what the arguments mean; this base keeps no state.
	 */
	abstract void reset(byte code);

	abstract void processKeyQueue(int mode);

	abstract boolean isKeyDown(int code, int index);

	abstract PrimitiveReader pollKeyEvent(boolean poll);
}
