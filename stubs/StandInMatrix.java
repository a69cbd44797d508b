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
 * As the transform a model is drawn and picked with (Npc.buildModel, Player.testHit): setColor
 * turns it about the vertical (16384 a turn) from the origin, offsetPixels moves it and
 * shiftPixels places it unturned (a loc's, ModelGroundEntity.buildModel), and
 * project takes a point of the model so placed through the camera to the screen, the inverse of
 * fillPixels, with the viewport's place and size (StandInModel's screen boxes and hit tests).
 */
final class StandInMatrix extends RasterizerMatrix {
	static final int NEAR = 50;
	static final int FAR = 3500;
	private final int[] camera = new int[5];
	float aspect = 334 / 512.0F;
	/** The viewport's left, top and width (setViewport). */
	int viewX;
	int viewY;
	int viewWidth = 512;
	/** The model's turn and place (setColor, offsetPixels). */
	private int turn;
	private final int[] place = new int[3];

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

	/** Keeps the place of the toolkit's viewport and its height to width, width by height (its setViewport). */
	static final void viewport(Rasterizer rasterizer, int x, int y, int width, int height) {
		if (rasterizer instanceof StandInMatrix && width > 0) {
			StandInMatrix matrix = (StandInMatrix) rasterizer;
			matrix.aspect = height / (float) width;
			matrix.viewX = x;
			matrix.viewY = y;
			matrix.viewWidth = width;
		}
	}

	/**
	 * The screen point (screen[0], screen[1]) of the model's point (x, y, z), turned and placed as
	 * setColor and offsetPixels say; false where it is nearer the camera than NEAR.
	 */
	final boolean project(int x, int y, int z, int[] screen) {
		double angle = turn * Math.PI / 8192;
		double dx = place[0] + x * Math.cos(angle) + z * Math.sin(angle) - camera[0];
		double dy = place[1] + y - camera[1];
		double dz = place[2] + z * Math.cos(angle) - x * Math.sin(angle) - camera[2];
		double pitch = camera[3] * Math.PI / 8192;
		double yaw = camera[4] * Math.PI / 8192;
		double across = dx * Math.cos(yaw) + dz * Math.sin(yaw);
		double ahead = dz * Math.cos(yaw) - dx * Math.sin(yaw);
		double down = dy * Math.cos(pitch) - ahead * Math.sin(pitch);
		double depth = dy * Math.sin(pitch) + ahead * Math.cos(pitch);
		if (depth < NEAR)
			return false;
		screen[0] = viewX + (int) (viewWidth * (across / depth + 0.5));
		screen[1] = viewY + (int) (viewWidth * aspect / 2 + down * viewWidth / depth);
		return true;
	}

	@Override
	void setColor(int angle) {
		turn = angle;
		place[0] = place[1] = place[2] = 0;
	}
	@Override void setOpacity(int opacity) {}
	@Override void blendRect(int x, int y, int width, int[] data) {}
	@Override Rasterizer copyBuffer() { return new StandInMatrix(); }
	/** Places a loc's model (ModelGroundEntity.buildModel): at (x, y, z), unturned. */
	@Override
	void shiftPixels(int x, int y, int z) {
		setColor(0);
		offsetPixels(x, y, z);
	}
	@Override void drawSpan(int x, int y, int length, int[] data) {}
	@Override void blitFrom(Rasterizer source) {}
	@Override void setDepth(int depth) {}
	@Override
	void offsetPixels(int x, int y, int z) {
		place[0] += x;
		place[1] += y;
		place[2] += z;
	}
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
