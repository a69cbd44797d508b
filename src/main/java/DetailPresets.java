/**
 * The third of the four graphics presets that EdgeDetectOperation.selectDetailLevel picks from
 * the measured speed: between the medium preset (Cache2.applyMediumDetail) and the highest
 * (ObjectCacheLoader.refreshAllSettings), it takes the highest preset's lighting, shadows, water
 * and render quality, and the medium preset's draw distance and anti-aliasing.
 */
final class DetailPresets {

	static final void applyHighDetail(int guard) {
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.textureDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.modelDetail);
		GraphicsConfig.preferences.setValue(true, 2, GraphicsConfig.preferences.lightingDetail);
		GraphicsConfig.preferences.setValue(true, 2, GraphicsConfig.preferences.shadowDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.groundDecoration);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.sceneryDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.antialiasing);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.particleDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.fogDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.skyDetail);
		GraphicsConfig.preferences.setValue(true, 2, GraphicsConfig.preferences.waterDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.groundBlending);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.drawDistance);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.characterDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.bloom);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.depthOfField);
		GraphicsConfig.preferences.setValue(true, 2, GraphicsConfig.preferences.renderQuality);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.highDynamicRange);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.ambientOcclusion);
		ScreenView.refreshScreenView((byte) -61);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.postProcessing);
		GraphicsConfig.preferences.setValue(true, 4, GraphicsConfig.preferences.cpuUsage);
		SceneState.refresh((byte) 22);
		DisplayFlags.markFlag(-86);
		SettingsState.changed = true;
	}
}
