/**
 * Describes a packet the client sends: its opcode and its size. A size of -1 means the packet
 * carries a byte that gives its length, and -2 means a short that gives it.
 */
final class Cache2 {
	int opcode;
	int size;
	/** The particle emitter definitions decoded so far, by id. */
	static NodeCache definitions = new NodeCache(64);

	Cache2(int opcode, int size) {
		this.opcode = opcode;
		this.size = size;
	}

	/**
	 * The medium detail preset, between ObjectCacheLoader.refreshAllSettings and the low preset:
	 * the same preferences, with lighting, shadows, water, draw distance and render quality one
	 * level down and antialiasing off. Callers pass -126 or -128.
	 */
	static final void applyMediumDetail(byte guard) {
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.textureDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.modelDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.lightingDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.shadowDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.groundDecoration);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.sceneryDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.antialiasing);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.particleDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.fogDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.skyDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.waterDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.groundBlending);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.drawDistance);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.characterDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.bloom);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.depthOfField);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.renderQuality);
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
