/**
 * The map elements of the world map that the pointer is tested against each cycle
 * (LocationEntity.updateCameraAndMenus): hovering one adds its options to the menu and runs its
 * hover scripts.
 */
final class ObjectHighlights {
	/**
	 * Null until the world map sets it; readers must allow for that.
	 */
	static EntityList entries;
}
