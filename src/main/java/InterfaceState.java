/**
 * The interface component the player is typing into, which shows the text being typed instead of
 * its own (TextureSprite.drawWidgetTree); null for none.
 */
final class InterfaceState {
	/**
	 * A single field, so only one component at a time can show the typed text.
	 */
	static ObjectDefinition inputWidget;
}
