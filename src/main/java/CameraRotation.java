/** The loading screens to redraw from the start when the toolkit's buffers are released (MatrixTimerState.notifyListeners). */
final class CameraRotation {
	/**
	 * Null until set; these screens are drawn again from the start once the buffers are released.
	 */
	static FadeControl[] loadingScreens;
	/** The camera's target x in fine units while the camera is placed (FrameState.frameCount 2); HostDependentStateHandler.setPositionScaled sets it. */
	static int targetX;

	/** The camera's yaw, 0 to 16383 for a full turn; CameraController.updateCamera turns it toward its target. */
	static int yaw;
	/** One row of occlusion bits of the points around the camera, kept between rows (SceneTile2.renderScene). */
	static int[] rowBuffer;

	/**
	 * As an instance: an entry of config group 35 (ResourceCache4.getOrLoad). Its layout is not
	 * known from the code, so the entry keeps the bytes of its file.
	 */
	byte[] data;

	/** Callers pass 1. */
	final void decode(int guard, Streams stream) {
		// Keeps the stream's own array, not a copy, so a later change to that array shows in data.
		data = stream.data;
	}

	/** Nothing is derived from the bytes yet. Callers pass 75. */
	final void finish(int guard) {
	}
}
