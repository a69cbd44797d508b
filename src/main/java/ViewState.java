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

	/**
	 * Whether a menu opcode acts on a loc: use on a loc (4), its five options (25, 53, 6, 60,
	 * 1008) and examine (1012), as the scene menu adds them; an option moved down the menu has
	 * 2000 added. Every caller passes true.
	 */
	static final boolean isLocType(int opcode, boolean guard) {
		if (opcode >= 2000)
			opcode -= 2000;
		return opcode == 4 || opcode == 25 || opcode == 53 || opcode == 6 || opcode == 60 || opcode == 1008
				|| opcode == 1012;
	}
}
