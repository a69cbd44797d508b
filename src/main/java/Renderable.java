interface Renderable extends Interface13 {
	boolean isActive(byte mode);
	void setEnabled(boolean enabled);
	int getWidth(int value);
	void render(RenderContext context, byte mode);
	int getHeight(int value);
	int getDepth(int value);
	void draw(RenderContext context, byte mode);

	/**
	 * The GL type of texel data of the kind: GL_UNSIGNED_BYTE (5121), GL_HALF_FLOAT (5131) or
	 * GL_FLOAT (5126). Callers pass 5125.
	 */
	static int getPixelType(int guard, BufferData data) {
		// Matched by identity. Any other data, including null, gives GL_UNSIGNED_BYTE, and guard
		// is unused.
		if (data == BufferData.halfFloatData)
			return 5131;
		if (data == BufferData.floatData)
			return 5126;
		return 5121;
	}
}
