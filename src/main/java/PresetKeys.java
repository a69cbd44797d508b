/**
 * The preset IndexKeys 2, 3, 5 and 8 (BitTest.getPresetTypes lists all ten in order); the others
 * stand in ThreeLevelSetting, ObjectHandle, ConfigLabelUpdate, CachingTimerState and IndexLoader.
 */
final class PresetKeys {
	/**
	 * Each key pairs the number in its field name with 1.
	 */
	static IndexKey indexKey2 = new IndexKey(2, 1);
	static IndexKey indexKey3 = new IndexKey(3, 1);
	static IndexKey indexKey5 = new IndexKey(5, 1);
	static IndexKey indexKey8 = new IndexKey(8, 1);
}
