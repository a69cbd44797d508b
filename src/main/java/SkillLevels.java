/**
 * Per skill on the lobby screen, the first value the server sends (a short).
 */
final class SkillLevels {
	/**
	 * One slot per skill, 25 in all, as in SkillExtras.
	 */
	static int[] valueArrayA = new int[25];
}
