/**
 * Per skill, the highest level its experience can give.
 */
final class SkillCaps {
	/**
	 * One entry per skill, 25 in all; each starts capped at 99.
	 */
	static int[] maxLevels = new int[25];

	static {
		java.util.Arrays.fill(maxLevels, 99);
	}
}
