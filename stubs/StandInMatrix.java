/**
 * Stands in for a stand-in toolkit's transform (StandInToolkit.getRasterizer) and for the OpenGL
 * toolkit stand-in's vertex and texture matrices: the identity, so a point it transforms
 * (drawTexture) comes out as it went in, and setting it changes nothing; but for the camera that
 * the scene menu's pick hands it (ResourceSub32Sub11.addSceneMenuOptions): drawGradient takes its
 * place (x, height, z), pitch and yaw (16384 a turn; pitch looking down, yaw 0 looking north and
 * turning west), and fillPixels takes a point of the view to the world: the pick's point has x and
 * y running 0 to its depth across the viewport (its depth times the pointer's share of the
 * viewport's width and height), the stand-in's view is as wide as it is deep (a focal length of
 * the viewport's width) and the viewport's height to width is aspect (StandInToolkit.setViewport).
 * NEAR and FAR are its clip planes (getNearZ, getFarZ).
 */
final class StandInMatrix extends RasterizerMatrix {
	static final int NEAR = 50;
	static final int FAR = 3500;
	private final int[] camera = new int[5];
	float aspect = 334 / 512.0F;

	@Override
	void fillPixels(int[] data) {
		float depth = data[2];
		float x = data[0] - depth / 2;
		float y = (data[1] - depth / 2) * aspect;
		double pitch = camera[3] * Math.PI / 8192;
		double yaw = camera[4] * Math.PI / 8192;
		float down = (float) (y * Math.cos(pitch) + depth * Math.sin(pitch));
		float ahead = (float) (depth * Math.cos(pitch) - y * Math.sin(pitch));
		data[0] = camera[0] + (int) (x * Math.cos(yaw) - ahead * Math.sin(yaw));
		data[1] = camera[1] + (int) down;
		data[2] = camera[2] + (int) (x * Math.sin(yaw) + ahead * Math.cos(yaw));
	}

	/** Keeps the height to width of the toolkit's viewport, width by height (its setViewport). */
	static final void viewport(Rasterizer rasterizer, int width, int height) {
		if (rasterizer instanceof StandInMatrix && width > 0)
			((StandInMatrix) rasterizer).aspect = height / (float) width;
	}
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
	@Override
	void drawGradient(int x, int height, int z, int pitch, int yaw, int roll) {
		camera[0] = x;
		camera[1] = height;
		camera[2] = z;
		camera[3] = pitch;
		camera[4] = yaw;
	}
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
