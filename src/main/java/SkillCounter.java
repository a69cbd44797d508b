/**
 * How many skill changes have come in; its low 5 bits index SkillQueue.recentSkills.
 */
final class SkillCounter {
	/**
	 * The ring index is counter & 31, so it wraps every 32 changes.
	 */
	static int counter;
}
