/**
 * A row of the right-click menu as it is drawn in the list (GlIndexBuffer.drawLabel): its text
 * comes from Audio.getLabel.
 */
class MenuOption extends Resource {
}
