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
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.textureDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.modelDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.lightingDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.shadowDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.groundDecoration);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.sceneryDetail);
		// Antialiasing, bloom, depth of field, HDR, ambient occlusion and post-processing go to 0;
		// the detail settings go to 1.
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.antialiasing);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.particleDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.fogDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.skyDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.waterDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.groundBlending);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.drawDistance);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.characterDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.bloom);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.depthOfField);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.renderQuality);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.highDynamicRange);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.ambientOcclusion);
		// This refresh runs after the settings above but before post-processing and CPU usage are
		// set, so those two are not yet applied when it runs.
		ScreenView.refreshScreenView((byte) -61);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.postProcessing);
		// CPU usage is set to 4 here, not to a detail level like the others.
		StartupLoader.preferences.setValue(true, 4, StartupLoader.preferences.cpuUsage);
		// These three steps follow every setValue, so they see the complete preset;
		// preferencesDirty is set last.
		SceneState.refresh((byte) 22);
		DisplayFlags.markFlag(-86);
		ModelLoader.preferencesDirty = true;
	}
}
