import java.awt.Component;

final class ViewState {
	static int priorityCalls;
	private int priority;
	private int height;
	static int unusedCounter = 0;
	static int loadedCalls;
	private boolean loaded;
	static int wrapperCalls;
	static int checkCalls;
	static int heightCalls;
	static int millisCalls;
	private boolean active;
	final boolean isLoaded(int check) {
		if (check != 11745)
			getHeight((byte) 105);
		loadedCalls++;
		return loaded;
	}
	final int getHeight(byte check) {
	if (check >= -124)
		createWrapper(true, null);
	heightCalls++;
	return height;
}
	final boolean isActive(byte check) {
	checkCalls++;
	if (check != -6)
		height = -58;
	return active;
}
	// Converts a day number, offset by 11745 days, to milliseconds
	static final long toMillis(int check, int days) {
	millisCalls++;
	if (check != 0)
		unusedCounter = -11;
	// Days count from 11745 days after the epoch; day 0 gives 1014768000000 ms.
	return 86400000L * (11745 + days);
}
	final int getPriority(boolean check) {
		if (!check)
			isLoaded(-93);
			priorityCalls++;
			return priority;
	}
	static final Keyboard createWrapper(boolean enabled, Component component) {
	wrapperCalls++;
	if (!enabled)
		return null;
	return new AwtKeyboard(component);
}
	ViewState(boolean active, int priority, int height, boolean loaded) {
	this.priority = priority;
	this.height = height;
	this.active = active;
	this.loaded = loaded;
}
}
