/**
 * Components drawn while their model, sprite or font was not loaded yet: their screen rectangle
 * is drawn again on the next frame, until the data is there.
 */
final class MissingAssets {

	/** Marks the component's rectangle for redrawing. Callers pass any guard. */
	static final void markMissing(byte guard, ObjectDefinition component) {
		// An index below 0 or past the flags is ignored rather than marked.
		int rect = component.rectIndex;
		if (rect >= 0 && rect < DirtyFlags.dirty.length)
			DirtyFlags.dirty[rect] = true;
	}
}
