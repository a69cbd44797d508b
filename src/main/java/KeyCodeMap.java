import java.awt.event.KeyEvent;

/**
 * Maps AWT key codes to the program's 112 internal key codes (AwtKeyboard.keyStates), 0 for a
 * key the program ignores. The codes follow the keyboard: F1-F12 are 1-12 and Escape 13, the
 * digit row starts at 16, the letter rows at 32 (Q), 48 (A) and 64 (Z), so C is 66 and V 67.
 * Tab is 80, shift 81, ctrl 82, space 83, enter 84, backspace 85 and alt 86; left, right, up and
 * down are 96-99, then insert, delete, home, end, page up and page down 100-105.
 */
final class KeyCodeMap {
	static int[] awtToInternal;

	/** Builds the table once; AwtKeyboard's constructor calls it with 190. */
	static final void prepare(int guard) {
		// Builds once only: a second call, or any other guard, leaves the table as it is.
		if (guard != 190 || awtToInternal != null)
			return;
		// 256 entries are enough, since every AWT code mapped here is below 256; unmapped keys
		// stay 0.
		int[] map = new int[256];
		for (int f = 0; f < 12; f++)
			map[KeyEvent.VK_F1 + f] = 1 + f;
		map[KeyEvent.VK_ESCAPE] = 13;
		map[KeyEvent.VK_BACK_QUOTE] = 28;
		String[] rows = { "1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM" };
		for (int row = 0; row < rows.length; row++)
			for (int k = 0; k < rows[row].length(); k++)
				map[rows[row].charAt(k)] = 16 * (row + 1) + k;
		map[KeyEvent.VK_MINUS] = 26;
		map[KeyEvent.VK_EQUALS] = 27;
		map[KeyEvent.VK_OPEN_BRACKET] = 42;
		map[KeyEvent.VK_CLOSE_BRACKET] = 43;
		map[KeyEvent.VK_SEMICOLON] = 57;
		map[KeyEvent.VK_QUOTE] = 58;
		map[KeyEvent.VK_COMMA] = 71;
		map[KeyEvent.VK_PERIOD] = 72;
		map[KeyEvent.VK_SLASH] = 73;
		map[KeyEvent.VK_BACK_SLASH] = 74;
		map[KeyEvent.VK_TAB] = 80;
		map[KeyEvent.VK_SHIFT] = 81;
		map[KeyEvent.VK_CONTROL] = 82;
		map[KeyEvent.VK_SPACE] = 83;
		map[KeyEvent.VK_ENTER] = 84;
		map[KeyEvent.VK_BACK_SPACE] = 85;
		map[KeyEvent.VK_ALT] = 86;
		map[KeyEvent.VK_LEFT] = 96;
		map[KeyEvent.VK_RIGHT] = 97;
		map[KeyEvent.VK_UP] = 98;
		map[KeyEvent.VK_DOWN] = 99;
		map[KeyEvent.VK_INSERT] = 100;
		map[KeyEvent.VK_DELETE] = 101;
		map[KeyEvent.VK_HOME] = 102;
		map[KeyEvent.VK_END] = 103;
		map[KeyEvent.VK_PAGE_UP] = 104;
		map[KeyEvent.VK_PAGE_DOWN] = 105;
		// Numpad 0 shares 25 with digit 0; numpad 1-9 share 16-24 with the digit row.
		for (int n = 0; n < 10; n++)
			map[KeyEvent.VK_NUMPAD0 + n] = n == 0 ? 25 : 15 + n;
		// Assigned only when complete, so a null table still means it has not been built.
		awtToInternal = map;
	}
}
