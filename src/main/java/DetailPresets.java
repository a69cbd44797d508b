/**
 * The third of the four graphics presets that EdgeDetectOperation.selectDetailLevel picks from
 * the measured speed: between the medium preset (Cache2.applyMediumDetail) and the highest
 * (ObjectCacheLoader.refreshAllSettings), it takes the highest preset's lighting, shadows, water
 * and render quality, and the medium preset's draw distance and anti-aliasing.
 */
final class DetailPresets {

	static final void applyHighDetail(int guard) {
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.textureDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.modelDetail);
		// The 2s for lighting, shadows, water and render quality are the highest preset's levels.
		StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.lightingDetail);
		StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.shadowDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.groundDecoration);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.sceneryDetail);
		// Anti-aliasing stays off here, as in the medium preset.
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.antialiasing);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.particleDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.fogDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.skyDetail);
		StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.waterDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.groundBlending);
		// Draw distance 1 is the medium preset's value, not the highest preset's.
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.drawDistance);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.characterDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.bloom);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.depthOfField);
		StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.renderQuality);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.highDynamicRange);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.ambientOcclusion);
		// The screen view is refreshed here, between the settings. Moving this call changes which
		// values the refresh sees.
		ScreenView.refreshScreenView((byte) -61);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.postProcessing);
		StartupLoader.preferences.setValue(true, 4, StartupLoader.preferences.cpuUsage);
		// Runs only after every value is set, so the scene refresh, the flag and the dirty mark
		// see the whole preset at once.
		SceneState.refresh((byte) 22);
		DisplayFlags.markFlag(-86);
		ModelLoader.preferencesDirty = true;
	}
}
