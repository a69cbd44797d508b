/**
 * Passes TimerState and SceneSpeed values to the shared rasterizer's offsetPixels, then counts the
 * call.
 */
final class ViewportSetter {
	static int frameCount;
	static int spareCounter;

	static final void setCameraPosition(byte check) {
		ObjectHandle.rasterizer.offsetPixels(TimerState.resetCount, TimerState.baseOffset, SceneSpeed.poolSize);
		if (check != 7)
			setCameraPosition((byte)40);
		frameCount++;
	}
}
