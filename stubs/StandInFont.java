/**
 * Stands in for the font a stand-in toolkit makes (StandInToolkit.createTextRenderer): it draws
 * no text.
 */
final class StandInFont extends TextRenderer {
	@Override void drawText(int colour, String text, int shadowColour, int guard, int y, int x) {}
}
