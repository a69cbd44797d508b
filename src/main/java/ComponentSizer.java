/** WidgetSizer.updateSize under the name ThreeLevelSetting.resizeToParent calls it by. */
final class ComponentSizer {
	/**
	 * Passes every argument through unchanged and in the same order.
	 */
	static final void resize(boolean force, int parentHeight, int parentWidth, ObjectDefinition component, int guard) { WidgetSizer.updateSize(force, parentHeight, parentWidth, component, guard); }
}
