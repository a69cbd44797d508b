/**
 * Controls a state value, with a flag, limit and offset, index computation and timeout checks.
 */
interface StateController {
	int getState(byte mode);
	void setFlag(boolean flag, byte mode);
	int computeIndex(int value);
	boolean checkTimeout(byte mode, long time);
	void setLimit(int limit);
	void setOffset(int offset);
}
