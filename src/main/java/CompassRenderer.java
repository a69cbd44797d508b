/**
 * Draws the compass: the component's sprite turned with the camera's yaw, seen through the shape
 * of its map sprite (TextureSprite.drawWidgetTree).
 */
final class CompassRenderer {
	/**
	 * The yaw runs 0 to 16383 for a full turn and the sprite's angle 0 to 65535, hence the
	 * factor of 4. Callers pass -5915.
	 */
	static final void draw(int y, int x, int guard, RenderContext toolkit, ObjectDefinition widget) {
		CacheEntry sprite = widget.getIconModel(0, toolkit);
		PixelTarget shape = widget.getMapSprite((byte) 78, toolkit);
		// Unless both sprites are there, nothing is drawn this frame.
		if (sprite == null || shape == null)
			return;
		// Yaw 4096, a quarter turn, gives angle 16384; the mask turns yaw 16384 into angle 0.
		sprite.drawTexturedCentered(x + widget.width / 2.0F, y + widget.height / 2.0F, 4096, CameraRotation.yaw << 2 & 0xffff, shape, x, y);
	}
}
