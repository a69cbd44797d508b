/**
 * Stands in for a stand-in toolkit's transform (StandInToolkit.getRasterizer) and for the OpenGL
 * toolkit stand-in's vertex and texture matrices: the identity, so a point it transforms
 * (drawTexture) comes out as it went in, and setting it changes nothing.
 */
final class StandInMatrix extends RasterizerMatrix {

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
	@Override void setScale(float scaleY, float scaleX, float scaleZ, byte guard) {}
	@Override void setAffine(float xz, float xx, float yx, float zz, float yz, float xy, float zx, int guard, float zy, float yy) {}
	@Override void setTranslation(float x, float z, int guard, float y) {}
	@Override void copyFrom(RasterizerMatrix other) {}
	@Override void scaleBy(float scaleX, float scaleY, int guard, float scaleZ) {}
	@Override float[] copyTo(float[] out, boolean transpose) { return out; }
	@Override float[] copyTextureTransform(float[] out, int guard) { return out; }
	@Override float[] copyCameraTransform(int guard, float[] out) { return out; }
}
