/** The target option of an interface component: the verb of using it on something (MenuBuilder). */
final class WidgetText {

	/**
	 * The component's target verb (shortName), or null when the server lets it target nothing
	 * (client.getWidgetSettings) or it has no verb.
	 */
	static final String getOptionText(int guard, ObjectDefinition definition) {
		// The server's setting is checked first, so a verb is never offered when the setting is 0.
		if (client.getWidgetSettings(definition).getFlagValue(-100) == 0)
			return null;
		// A blank or all-space verb counts as none.
		if (definition.shortName == null || definition.shortName.trim().length() == 0)
			return null;
		return definition.shortName;
	}
}
