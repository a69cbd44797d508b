/** Closing the root interface (BufferedResourceRequest.reloadScene). */
final class InterfaceNode {
	/**
	 * Closes interface id: its components are dropped, to be loaded again when it is next opened,
	 * and the whole screen is marked for redraw (as WaterConfig.closeSubInterface does for an
	 * interface open in a component). Callers pass -1.
	 */
	static final void close(int id, int guard) {
		// An id outside the table, such as the -1 callers pass, unloads nothing; only the full
		// redraw below takes effect.
		if (ResourceCache.objectDefinitions != null && id >= 0 && id < ResourceCache.objectDefinitions.length)
			ResourceCache.objectDefinitions[id] = null;
		for (int index = 0; index < DirtyFlags.dirty.length; index++)
			DirtyFlags.dirty[index] = true;
	}
}
