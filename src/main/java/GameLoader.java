import java.util.Random;

/**
 * The low graphics preset that the automatic detail choice falls back to, the builder of the
 * 3D noise texture, and a few shared counters and defaults: the number of visible tiles collected
 * for the current frame, and the default priority and colour of menu options.
 */
final class GameLoader {
	static int visibleCount;
	static int defaultPriority;
	static int defaultValue;

	/**
	 * The low detail preset, below Cache2.applyMediumDetail: every graphics preference at its
	 * lowest value, then the view is refreshed and the settings are marked as changed so that they
	 * are saved. Callers pass 28974 and true.
	 */
	static final void applyLowQuality(int guard, boolean enabled) {
		if (guard != 28974)
			visibleCount = 0;
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.textureDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.modelDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.lightingDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.shadowDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.groundDecoration);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.sceneryDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.antialiasing);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.particleDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.fogDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.skyDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.waterDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.groundBlending);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.drawDistance);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.characterDetail);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.bloom);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.depthOfField);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.renderQuality);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.highDynamicRange);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.ambientOcclusion);
		ScreenView.refreshScreenView((byte) -61);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.postProcessing);
		GraphicsConfig.preferences.setValue(true, 4, GraphicsConfig.preferences.cpuUsage);
		SceneState.refresh((byte) 22);
		DisplayFlags.markFlag(-86);
		SettingsState.changed = true;
	}

	/**
	 * A width x height x depth block of 3D gradient noise, summed over octaves (each doubling the
	 * frequencies and scaling the amplitude by persistence) and centred on 127.
	 */
	static final byte[] generateNoise(float frequencyZ, float persistence, int width, float amplitude, int depth,
			byte seed, int octaves, float frequencyX, Random random, int height, float frequencyY) {
		byte[] data = new byte[width * height * depth];
		PerlinNoise noise = new PerlinNoise(random.nextInt());
		ViewportLayout.drawPixelRows(octaves, height, 0, amplitude, data, frequencyZ, persistence, noise, frequencyY,
				frequencyX, seed, width, depth);
		return data;
	}
}
