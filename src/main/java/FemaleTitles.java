/**
 * For each title id, the constants table (ChatConstants) whose strings give a female player's
 * title, -1 for none; null where the male table (ClientException.titleIds) serves both.
 */
final class FemaleTitles {
	/**
	 * Checked for null first; a null array means the male table serves both.
	 */
	static int[] titleIds;
}
