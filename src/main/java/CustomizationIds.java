/** The id the next loc customization (SceneOpcodes.handleSceneOpcode) takes. */
final class CustomizationIds {
	/**
	 * Starts at 0; nothing in this class moves it on.
	 */
	static int nextId;
}
