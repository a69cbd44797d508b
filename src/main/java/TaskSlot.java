final class TaskSlot {

	static ScriptCounterSeven currentTask = null;
	static int defaultSize = 2;
	static int unusedCounter;
	static float unusedScale;
	/** The light X the environment fade started from. */
	static float startLightX;

	/**
	 * Clears the currently tracked scripted task.
	 *
	 * @param code unused safeguard value
	 */
	public static void clearCurrentTask(byte code) {
		if (code != -92) {
			currentTask = null;
		}
		// Runs for every code, so the task is always cleared.
		currentTask = null;
	}
}
