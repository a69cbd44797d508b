/**
 * Draws a component's sprite through the shape of its map sprite, unturned
 * (TextureSprite.drawWidgetTree for MapMarkerContent).
 */
final class MapMarkerRenderer {
	/** Callers pass true. */
	static final void draw(int x, int y, ObjectDefinition widget, boolean flag) {
		CacheEntry sprite = widget.getIconModel(0, GraphicsHolder.graphics);
		PixelTarget shape = widget.getMapSprite((byte) 33, GraphicsHolder.graphics);
		// Either picture may not be loaded yet; then nothing is drawn.
		if (sprite == null || shape == null)
			return;
		// The sprite and its shape are placed at the same point, so the shape lines up with the
		// sprite.
		sprite.drawSprite(x, y, shape, x, y);
	}
}
