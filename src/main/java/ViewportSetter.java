final class ViewportSetter {
	static int frameCount;
	static int spareCounter;

	static final void setCameraPosition(byte check) {
		// Translates the shared graphics context by the camera coordinates.
		GraphicsContext.context.translate(CameraCoordinates.cameraX, TimerState.baseOffset, CameraOffsets.cameraZ);
		if (check != 7)
			setCameraPosition((byte)40);
		frameCount++;
	}
}
