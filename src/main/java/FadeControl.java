/**
 * A loading screen (FadeSettings is one): how far its resources are (computeIndex, a percentage),
 * redrawing it from the start (setLimit), and its state and timing.
 */
interface FadeControl {

	int computeIndex(int guard);

	/** Clears the screen and starts the screen's elements over; the guard is 11133. */
	void setLimit(int guard);

	void setOffset(int guard);

	boolean checkTimeout(byte guard, long time);

	int getState(byte guard);

	void setFlag(boolean flag, byte guard);
}
