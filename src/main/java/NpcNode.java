/**
 * The node that holds an npc in GlobalTables.npcTable and RateTables.npcNodes. The class also
 * moves the camera the server takes over and draws the message shown while a toolkit is made.
 */
final class NpcNode extends Resource {
	Npc npc;

	/**
	 * Sends the camera towards the tile (x, y) at height above the ground, moving at speed plus
	 * acceleration thousandths of the distance left (CameraController.updateCamera eases it); the
	 * camera stays there until SceneLighting.resetCamera. Every caller
	 * passes -1025.
	 */
	static final void moveCamera(int guard, int speed, int height, int acceleration, int y, int x) {
		// The target values are stored as given; no range is checked here.
		SceneLighting.cameraLocked = true;
		CameraState.targetX = x;
		ModelBoundaryEntity.markValue = y;
		GroundHeight.groundOffset = height;
		PositionSpeed.unusedCounterD = speed;
		SmoothingState.smoothFactor = acceleration;
	}

	/**
	 * Draws message in a framed box in the middle of the canvas, with font (text) made by
	 * toolkit, and shows it; with frame false the box has no border. Every caller passes 0.
	 */
	static final void drawTooltip(int guard, boolean frame, String message, RenderContext toolkit, CanvasView font, TextRenderer text) {
		// With no toolkit or no message nothing is drawn, not even the box.
		if (toolkit == null || message == null)
			return;
		// Without a canvas the box is centred on a 765 by 503 area.
		int width = CanvasHolder.canvas == null ? 765 : CanvasHolder.canvas.getWidth();
		int height = CanvasHolder.canvas == null ? 503 : CanvasHolder.canvas.getHeight();
		int boxWidth = 300;
		int boxHeight = 40;
		// On 765 by 503 the 300 by 40 box starts at (232, 231), halves rounding down.
		int left = (width - boxWidth) / 2;
		int top = (height - boxHeight) / 2;
		toolkit.fillRectImpl(left, top, boxWidth, boxHeight, 0, 0);
		if (frame)
			toolkit.drawRectOutline(left, top, boxWidth, boxHeight);
		// Without a text renderer the box is still drawn and shown, empty.
		if (text != null)
			text.drawText(0xffffff, message, -1, 125, top + boxHeight / 2 + 4, width / 2);
		// The box is shown at once, so it appears even while nothing else is being drawn.
		toolkit.present();
	}

	/** The node holding npc in the npc table (GlobalTables.npcTable). */
	NpcNode(Npc npc) {
		this.npc = npc;
	}
}
