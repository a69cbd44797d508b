/**
 * Builds the shared pattern and noise textures on first use from 128x128 generated data and keeps
 * them in static fields. A third noise texture is added when the context's height source enables
 * option 14. setMode records the current mode and empties the mode queue.
 */
final class TextureLoader {
	static int textureLoadCount;
	static double cachedValue = -1.0;
	static int lastMode;
	static int setModeCount;
	static int cachedIndex = -1;

	static final void setMode(int mode, int code) {
		ModeState.currentMode = mode;
		setModeCount++;
		ModeHandler.modeQueue.clear(-11294);
		if (code != 128)
			lastMode = 104;
	}

	static final void loadTextures(boolean reset, GlRenderContext context) {
		textureLoadCount++;
		// The null checks make each texture build only while its field is empty.
		if (PatternTextures.patternTexture == null) {
			SpriteCacheTimerState generator = new SpriteCacheTimerState();
			byte[] data = generator.allocateBuffer(128, 128, reset, 16);
			PatternTextures.patternTexture = ObjectHandle.decodeResource(-19357, data, false);
		}
		if (NoiseTextures.noiseTexture == null) {
			LookupTimerState generator = new LookupTimerState();
			byte[] data = generator.allocateBuffer(128, 34037, 128, 16);
			NoiseTextures.noiseTexture = ObjectHandle.decodeResource(-19357, data, false);
		}
		RegionHeightSource heightSource = context.heightSource;
		// Passing code -91, which is not 128, also sets lastMode to 104.
		if (reset)
			setMode(-46, -91);
		if (heightSource.isEnabled(14) && ObjectDefinition2.noiseTexture == null) {
			byte[] data = GameLoader.generateNoise(16.0F, 0.6F, 128, 0.5F, 16, (byte) 118, 8, 4.0F,
					new SeededRandom(419684), 128, 4.0F);
			ObjectDefinition2.noiseTexture = ObjectHandle.decodeResource(-19357, data, false);
		}
	}
}
