/**
 * Task that can be reset, configured and asked whether it is ready.
 */
interface ConfigurableTask {
	void reset(byte mode);
	boolean isReady(int value);
	void configure(boolean flag, int value);
}
