/**
 * What a loc standing in the scene answers (ProfiledTerrainBuilder.findLocation, which loads this
 * type by name): Renderable is this, with the rest of its drawing methods.
 */
interface Interface13 {
	/** Whether it is switched on; callers pass 20. */
	boolean isActive(byte mode);

	/** Its shape (the value read as baseZ); callers pass 21215 to getWidth and 29244 to getDepth. */
	int getWidth(int value);

	void render(RenderContext context, byte mode);

	/** Its loc definition's id; callers pass 5875. */
	int getHeight(int value);

	/**
	 * Same shape value as getWidth; only the value callers pass differs.
	 */
	int getDepth(int value);
}
