/**
 * Per skill on the lobby screen, whether the server has sent its values (SkillLevels and the
 * arrays beside it).
 */
final class DisplayModeSetting {
	/**
	 * One flag per skill, 25 in all, each false until its values arrive.
	 */
	static boolean[] flagArrayA = new boolean[25];
}
