/** The lights the toolkit draws the scene with; a world reset (TileShapeBuilder) takes them all away. */
final class LightManager {
	static final void reset(int guard) {
		// With no toolkit there are no lights to take away.
		if (GraphicsHolder.graphics != null) {
			// Zero lights and a null array clear every light.
			GraphicsHolder.graphics.setLights(0, null);
		}
	}
}
