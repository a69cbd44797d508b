/**
 * Per skill, the level its experience gives (SkillCaps.maxLevels caps it), and a setting value
 * the server sends.
 */
final class LevelTable {
	/**
	 * 25 entries, one for each skill index from 0 to 24.
	 */
	static int[] levels = new int[25];
	static int settingValue;
}
