/**
 * A toolkit's mask: a shape, made by RenderContext.createTarget from per-row spans, that sprites
 * and textured spans are drawn through. Each toolkit has its own kind.
 */
abstract class PixelTarget {
	/** The group of archive 8 holding the submenu arrow sprite (CameraState.loadSpriteIndices). */
	static int spriteGroup;
	/** The scene's ambient light as the environment fades it (BufferQueueStream). */
	static float currentAmbient;

	/**
	 * Whether flags shares a bit with mask (LightnessSums.isTileVisible, after the bit 0x10 test of
	 * mask). Callers pass 107.
	 */
	static final boolean hasOverlay(byte guard, int mask, int flags) {
		// Any shared bit counts, so a mask of 0 never matches.
		return (mask & flags) != 0;
	}

	/**
	 * Hands the scene lighting to the toolkit, as PacketHandler.initRenderer does with its
	 * defaults: the sun colour and factors the environment fade has reached
	 * (BufferQueueStream.updateGlobalFade) and the light direction of the map square the scene was
	 * set up for (SceneInit.applyRegionSettings).
	 */
	static final void reset(int guard) {
		// Without a toolkit the lighting is not handed over.
		if (GraphicsHolder.graphics != null)
			GraphicsHolder.graphics.setFogParams(SunState.resetValue, SharedState.currentSunFactor,
					BackFactorState.currentSunBackFactor, CameraX.value, CameraY.value, CameraZ.value);
	}

	/** reset under the name the camera's update calls it by (ScaledGlTexture.processPendingInput). */
	static final void flushTarget(int guard) {
		// Adds nothing to reset, so both calls hand over the same lighting.
		reset(guard);
	}
}
