/** The loading screens to redraw from the start when the toolkit's buffers are released (MatrixTimerState.notifyListeners). */
final class CameraRotation {
	static FadeControl[] loadingScreens;
	/** The camera's target x in fine units while the camera is placed (FrameState.frameCount 2); HostDependentStateHandler.setPositionScaled sets it. */
	static int targetX;

	/** The camera's yaw, 0 to 16383 for a full turn; CameraController.updateCamera turns it toward its target. */
	static int yaw;
	/** One row of occlusion bits of the points around the camera, kept between rows (SceneTile2.renderScene). */
	static int[] rowBuffer;
}
