/**
 * The last 32 skills the server changed, in a ring that SkillCounter.counter indexes, so that
 * interfaces showing skills know what to redraw.
 */
final class SkillQueue {
	/**
	 * Its length of 32 is what lets counter & 31 index it.
	 */
	static int[] recentSkills = new int[32];
}
