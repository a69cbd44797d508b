/**
 * Applies the bloom option to the toolkit after the options have been set as a whole
 * (ObjectCacheLoader.refreshAllSettings and the other presets), as a toolkit switch does.
 */
final class ScreenView {
	/** Callers pass -61. Nothing happens without a toolkit that has viewport effects. */
	static final void refreshScreenView(byte guard) {
		if (GraphicsHolder.graphics == null || !GraphicsHolder.graphics.supportsViewportEffects())
			return;
		// A bloom state of 1 turns the flag on; any other state turns it off.
		EquipmentModelBuilder.setHardwareFlag(1073741823, StartupLoader.preferences.bloom.getState(43) == 1);
	}
}
