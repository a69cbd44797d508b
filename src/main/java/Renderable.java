interface Renderable {
	boolean isActive(byte mode);
	void setEnabled(boolean enabled);
	int getWidth(int value);
	void render(RenderContext context, byte mode);
	int getHeight(int value);
	int getDepth(int value);
	void draw(RenderContext context, byte mode);
}
