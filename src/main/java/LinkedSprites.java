/**
 * The sprite an interface component shows from a client variable: the variable's value is the
 * sprite's group in the sprite archive (TextureSprite.drawWidgetTree).
 */
final class LinkedSprites {
	/**
	 * The sprite that client variable variable names, or null while it is not loaded or the
	 * variable names none (-1). Made once and kept with the components' other sprites
	 * (StateHandler.iconCache, under the sprite's group as ObjectDefinition.getIconModel keeps a
	 * plain sprite). Callers pass -129.
	 */
	static final CacheEntry get(int guard, RenderContext toolkit, int variable) {
		// No table, or a variable out of its range, gives null rather than an exception.
		if (SmoothAngle.indexBuffer == null || variable < 0 || variable >= SmoothAngle.indexBuffer.length)
			return null;
		int group = SmoothAngle.indexBuffer[variable];
		// A negative group, such as -1, names no sprite.
		if (group < 0)
			return null;
		CacheEntry sprite = (CacheEntry) StateHandler.iconCache.get((byte) 127, group);
		// A kept sprite is returned without loading it again.
		if (sprite != null)
			return sprite;
		FileIndex image = FileIndex.load(MapRegionLoader2.spriteIndex, group, 0);
		// Not loaded yet: null for now, and a later call tries again.
		if (image == null)
			return null;
		sprite = toolkit.loadEntry(image, true);
		// Costs 4 × clipLeft × clipTop: 10 and 20 give 800.
		StateHandler.iconCache.put(0, sprite, group, 4 * sprite.getClipLeft() * sprite.getClipTop());
		return sprite;
	}
}
