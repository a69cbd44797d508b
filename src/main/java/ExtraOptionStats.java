/** How many times a component's menu got its target option (MenuBuilder.buildWidgetMenu). */
final class ExtraOptionStats {
	/**
	 * One running total for all menus, not one per component.
	 */
	static int count;
}
