/**
 * The loading screens' sprite archive (index 32, or 34 when the loading screen config did not
 * decode), opened at the start of loading (StartupLoader) and dropped when it ends.
 */
final class ArraySorter {
	static FileSystem archive32;

	/**
	 * Sizes and places the components of a freshly loaded interface whose parent is parentId (-1
	 * for the roots), each against its parent (ThreeLevelSetting.resizeToParent), parents before
	 * their children.
	 */
	static final void sort(int parentId, byte guard, ObjectDefinition[] components) {
		if (components == null)
			return;
		for (int index = 0; index < components.length; index++) {
			ObjectDefinition component = components[index];
			// The id check stops a component listed as its own parent from recursing forever.
			if (component != null && component.parentId == parentId && component.definitionId != parentId) {
				// The parent is sized before its children, so they measure against its final size.
				ThreeLevelSetting.resizeToParent(-12, component);
				sort(component.definitionId, guard, components);
			}
		}
	}
}
