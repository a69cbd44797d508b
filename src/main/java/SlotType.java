/** The options of an interface component, as its right-click menu shows them (MenuBuilder). */
final class SlotType {

	/**
	 * The component's option at index level (0 to 9), or null when it has none there or the
	 * server has not enabled it and no script handles it (client.getWidgetSettings).
	 */
	static final String getOptionName(int guard, int level, ObjectDefinition definition) {
		// The option counts only when bit level of the settings is set or the component has option
		// scripts.
		if (!client.getWidgetSettings(definition).isBitSet(level, 0) && definition.opScripts == null)
			return null;
		// Text that is empty or only whitespace counts as no option.
		if (definition.options == null || level >= definition.options.length || definition.options[level] == null
				|| definition.options[level].trim().length() == 0)
			return null;
		return definition.options[level];
	}
}
