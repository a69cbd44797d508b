import java.util.Random;

/**
 * The low graphics preset that the automatic detail choice falls back to, the builder of the
 * 3D noise texture, and a few shared counters and defaults: the number of visible tiles collected
 * for the current frame, and the default priority and colour of menu options.
 */
final class GameLoader {
	/**
	 * The three counters are 0 until set.
	 */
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
		// Every preference is set to 0 except cpuUsage, which is set to 4.
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.textureDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.modelDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.lightingDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.shadowDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.groundDecoration);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.sceneryDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.antialiasing);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.particleDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.fogDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.skyDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.waterDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.groundBlending);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.drawDistance);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.characterDetail);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.bloom);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.depthOfField);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.renderQuality);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.highDynamicRange);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.ambientOcclusion);
		// The screen view is refreshed before post processing and CPU usage are set; keep that
		// order when adding preferences.
		ScreenView.refreshScreenView((byte) -61);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.postProcessing);
		StartupLoader.preferences.setValue(true, 4, StartupLoader.preferences.cpuUsage);
		// Refreshed once, after every preference has its new value.
		SceneState.refresh((byte) 22);
		DisplayFlags.markFlag(-86);
		// Marked last, so that saving sees the final values.
		ModelLoader.preferencesDirty = true;
	}

	/**
	 * A width x height x depth block of 3D gradient noise, summed over octaves (each doubling the
	 * frequencies and scaling the amplitude by persistence) and centred on 127.
	 */
	static final byte[] generateNoise(float frequencyZ, float persistence, int width, float amplitude, int depth,
			byte seed, int octaves, float frequencyX, Random random, int height, float frequencyY) {
		// The int product can overflow, e.g. 2048 cubed wraps and the array creation throws; 1024
		// cubed (2^30 bytes) does not.
		byte[] data = new byte[width * height * depth];
		// The noise is seeded from random, so the same Random state yields the same block.
		PerlinNoise noise = new PerlinNoise(random.nextInt());
		// Fills data in place.
		ViewportLayout.drawPixelRows(octaves, height, 0, amplitude, data, frequencyZ, persistence, noise, frequencyY,
				frequencyX, seed, width, depth);
		return data;
	}
}
