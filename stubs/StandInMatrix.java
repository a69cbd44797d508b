/**
 * Stands in for a stand-in toolkit's transform (StandInToolkit.getRasterizer): the identity, so a
 * point it transforms (drawTexture) comes out as it went in.
 */
final class StandInMatrix extends Rasterizer {

	@Override void fillPixels(int[] data) {}
	@Override void setColor(int color) {}
	@Override void setOpacity(int opacity) {}
	@Override void blendRect(int x, int y, int width, int[] data) {}
	@Override Rasterizer copyBuffer() { return new StandInMatrix(); }
	@Override void shiftPixels(int x, int y, int rotation) {}
	@Override void drawSpan(int x, int y, int length, int[] data) {}
	@Override void blitFrom(Rasterizer source) {}
	@Override void setDepth(int depth) {}
	@Override void offsetPixels(int red, int green, int blue) {}
	@Override
	void drawTexture(int x, int y, int z, int[] out) {
		out[0] = x;
		out[1] = y;
		out[2] = z;
	}
	@Override void setBrightness(int depth) {}
	@Override void flush() {}
	@Override void drawGradient(int x, int y, int width, int height, int color, int colorBottom) {}
	@Override void setClipMode(int mode) {}
	@Override void setFilter(int filter) {}
}
