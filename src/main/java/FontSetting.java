/** Sets the overlay that labels the entities the render threads draw (StringSource.overlay); null turns it off. */
final class FontSetting {

	/**
	 * Replaces any earlier overlay; null stops the labelling.
	 */
	static final void setFont(EntityTextOverlay font) {
		StringSource.overlay = font;
	}
}
