/**
 * A trigger of client scripts: a script runs for the trigger and an id (ScriptExecutor), keyed
 * id << 10 | the trigger's id. The class also holds, per name on the ignore list, the name it had
 * before (parallel to FriendNames.friendNameA).
 */
final class TextValue {
	/**
	 * Fixed at 200 names.
	 */
	static String[] friendNameC = new String[200];
	/** The trigger of the scripts that client commands run (ComponentUtil.sendCommand without a packet). */
	static TextValue commandValue = new TextValue("", 73);
	String name;
	int id;

	TextValue(String name, int id) {
		this.name = name;
		this.id = id;
	}

	/**
	 * Draws the box of the right-click menu (or of a sub-menu), width by height at (x, y): black
	 * under the rows, with title in the headerHeight band at its top, in the menu's text colour
	 * (SelectionState.secondaryColor), 3 pixels in from the left as the rows are. The frame goes
	 * round it afterwards (SizedGlTexture.drawFrame). Callers pass 43 or 58.
	 */
	static final void drawText(String title, int x, int height, int width, int y, byte guard, RenderContext context,
			int headerHeight) {
		// The whole box, header band included, is filled black before the title.
		context.fillRectImpl(x, y, width, height, 0xff000000, 0);
		TextRenderer font = AbstractGlTexture.textRenderer;
		// Without a font or a title, only the black box is drawn.
		if (font == null || title == null)
			return;
		int titleWidth = font.metrics == null ? 0 : font.metrics.stringWidth(title, null);
		// The baseline is 6 above the header band's bottom; for example, y 50 with header 20 gives
		// 64. The centre at x + 3 + width / 2 puts the left edge 3 in.
		font.drawText(0xff000000 | SelectionState.secondaryColor, title, -1, guard, y + headerHeight - 6, x + 3 + titleWidth / 2);
	}
}
