/**
 * Base of the mouse input device: it collects mouse events from a component and, once per tick,
 * swaps them out with the button state and position of that tick. MouseInput is the listener with
 * wheel support; CountingMouseInput is the one without.
 */
abstract class MouseDevice {

	abstract void resetInput(byte guard);

	abstract int getPrevMouseY(byte guard);

	abstract int getPrevMouseX(int guard);

	abstract boolean isMiddleHeld(int guard);

	abstract MouseEventNode pollEvent(int guard);

	/**
	 * Once per tick, the events and button state collected since the last swap become what the
	 * getters report.
	 */
	abstract void swapBuffers(int guard);

	abstract boolean isRightHeld(int guard);

	abstract boolean isLeftHeld(byte guard);
}
