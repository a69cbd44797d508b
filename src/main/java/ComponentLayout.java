/**
 * Laying out again a component the server moved.
 */
final class ComponentLayout {
	/** Marks the interface of component for another layout pass. Callers pass true and -1. */
	static final void relayout(boolean flag, ObjectDefinition component, int guard) {
		// definitionId >> 16 is the interface holding the component; a null component is ignored.
		if (component != null)
			TextLookup.closeRecord(0, component.definitionId >> 16);
	}
}
