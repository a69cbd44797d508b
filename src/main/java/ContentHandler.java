/**
 * Readies an interface component that has special content (a content type) before it is drawn
 * (TextureSprite.drawWidgetTree).
 */
final class ContentHandler {
	/**
	 * Special content (the map, the compass, the game view and the like) changes from frame to
	 * frame, so the rectangle the component is drawn in is marked to be drawn again. Callers pass
	 * false.
	 */
	static final void prepareContent(boolean guard, ObjectDefinition component) {
		// A rectIndex outside the dirty table, such as -1, marks nothing.
		if (component.rectIndex >= 0 && component.rectIndex < DirtyFlags.dirty.length)
			DirtyFlags.dirty[component.rectIndex] = true;
	}
}
