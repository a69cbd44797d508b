/**
 * The setup's choice for a hardware toolkit, 1 (GL) or 3 (Direct3D), once its benchmark has won
 * (LockedOption.computeDisplayMode): as EdgeDetectOperation.selectDetailLevel does for toolkit 2,
 * the score (spans per second, more is faster) picks the graphics preset, the toolkit becomes the
 * one in use and the one to start with, and the preferences are saved.
 */
final class ModeChooser {

	/** Gives the detail level chosen, 1 (low) to 4 (highest). Callers pass -104 or -6. */
	static final int choose(int toolkitId, int guard, int score) {
		int level;
		// The thresholds are strict: a score of exactly 12000 gives level 3, and exactly 2000
		// gives level 1.
		if (score > 12000) {
			ObjectCacheLoader.refreshAllSettings(false);
			level = 4;
		} else if (score > 5000) {
			DetailPresets.applyHighDetail(-2);
			level = 3;
		} else if (score > 2000) {
			Cache2.applyMediumDetail((byte) -126);
			level = 2;
		} else {
			GameLoader.applyLowQuality(28974, true);
			level = 1;
		}
		// The toolkit is switched only when it is not already the one in use; the preferences are
		// saved either way.
		if (StartupLoader.preferences.toolkit.getState(43) != toolkitId) {
			StartupLoader.preferences.setValue(true, toolkitId, StartupLoader.preferences.desiredToolkit);
			ToolkitSwitcher.switchToolkit(false, (byte) -115, toolkitId);
		}
		PreferencesWriter.save(-2);
		return level;
	}
}
