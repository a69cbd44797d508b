/**
 * The fonts of loading: their files, as the last lookup found them (TextLookup.loadFileIndices in
 * the loading screens' archive, CameraState.loadSpriteIndices in the sprite archive). The table is
 * kept in IntMath.intArray, which the font counts of loading go through, and handed to texture
 * generation with the archives its text is drawn from (VoronoiNoiseOp.setFileSystems).
 */
final class ResourceOptions {

	/**
	 * The file ids of the three fonts, p11, p12 and b12, which are also the client's fonts: p12 the
	 * primary, p11 the secondary, b12 the tertiary. MovementHelper.shapeVertexXTables, by the
	 * table's order, holds fonts made ahead for them; nothing makes any, so DisplayListCache.loadModel
	 * makes them and keeps them in its cache.
	 */
	static final int[] getOption(boolean guard) {
		// The order p11, p12, b12 is the slot order of MovementHelper.shapeVertexXTables; the b12
		// id comes from StartupLoader.retryCount.
		IntMath.intArray = new int[] { FontHolder.p11FullIndex, SceneTile2.p12FullIndex, StartupLoader.retryCount };
		// One slot per font, all left null here; DisplayListCache.loadModel makes the fonts
		// instead.
		MovementHelper.shapeVertexXTables = new ShapeVertexXTable[IntMath.intArray.length];
		PrimaryGraphicId.value = SceneTile2.p12FullIndex;
		SecondaryGraphicId.value = FontHolder.p11FullIndex;
		OptionsHolder.tertiaryGraphicId = StartupLoader.retryCount;
		// The same array that IntMath.intArray holds, so a change made through either is seen by
		// both.
		return IntMath.intArray;
	}
}
