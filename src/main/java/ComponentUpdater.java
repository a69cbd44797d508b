/**
 * Runs an event over the components of an interface open inside another one (ComponentUtil).
 */
final class ComponentUpdater {

	/**
	 * Walks the components of interface interfaceId with event, once its group is loaded; an
	 * interface not loaded yet is skipped. Callers pass -13540.
	 */
	static final void update(int guard, int interfaceId, int event) {
		// An id outside the table is ignored rather than thrown on, but objectDefinitions itself
		// must not be null here.
		if (interfaceId < 0 || interfaceId >= ResourceCache.objectDefinitions.length)
			return;
		ObjectDefinition[] components = ResourceCache.objectDefinitions[interfaceId];
		if (components != null)
			ComponentUtil.walkComponentTree(event, components, -105);
	}
}
