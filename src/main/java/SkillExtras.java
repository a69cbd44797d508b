/**
 * Per skill on the lobby screen, the last value the server sends (a short).
 */
final class SkillExtras {
	/**
	 * One slot per skill, 25 in all, indexed by skill id.
	 */
	static int[] valueArrayD = new int[25];
}
