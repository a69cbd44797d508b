/**
 * Redrawing components that the server changed.
 */
final class ComponentHelper {
	/** Marks the screen for redrawing where component is shown. Callers pass any guard. */
	static final void invalidate(byte guard, ObjectDefinition component) {
		if (component == null)
			return;
		// Every dirty rectangle is set, not only the component's own.
		for (int index = 0; index < DirtyFlags.dirty.length; index++)
			DirtyFlags.dirty[index] = true;
	}
}
