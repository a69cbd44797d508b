import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Key records queued for the developer console are typed into its command line. */
class ConsoleTypingTest {
	/**
	 * Appends one key record to the console's queue: value -1 types the character, any other value
	 * is a key code and the character is unused.
	 */
	private static void queue(int value, char ch) {
		InputRecord record = new InputRecord();
		record.value = value;
		record.charValue = ch;
		OverlayLoader.loaders[EdgeDetectOperation.tableIndex++] = record;
	}

	@AfterEach
	void clear() {
		DirtyFlags.commandText = "";
		ViewportType.inputLength = 0;
		EdgeDetectOperation.tableIndex = 0;
	}

	@Test
	void typedCharacterIsInsertedAtCursor() {
		DirtyFlags.commandText = "";
		ViewportType.inputLength = 0;
		queue(-1, 'a');
		TextInputState.processKeyboardInput(12569);
		assertEquals("a", DirtyFlags.commandText);
		assertEquals(1, ViewportType.inputLength);
		assertEquals(0, EdgeDetectOperation.tableIndex); // queue consumed
	}

	@Test
	void editingKeysMoveCursorDeleteAndFilterCharacters() {
		DirtyFlags.commandText = "abc";
		ViewportType.inputLength = 3;
		// From "abc" with the cursor at 3: left gives 2; backspace gives "ac" at 1; x gives "axc"
		// at 2; ! is dropped; home gives 0; delete gives "xc".
		queue(96, '\0');  // left
		queue(85, '\0');  // backspace removes 'b'
		queue(-1, 'x');   // inserted before 'c'
		queue(-1, '!');   // not an allowed character
		queue(102, '\0'); // home
		queue(101, '\0'); // delete removes 'a'
		TextInputState.processKeyboardInput(12569);
		assertEquals("xc", DirtyFlags.commandText);
		assertEquals(0, ViewportType.inputLength);
	}
}
