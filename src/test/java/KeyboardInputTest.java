import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

/** AwtKeyboard turns AWT key events into internal key codes once per tick. */
class KeyboardInputTest {
	/**
	 * Event with no modifiers, time zero and no character, so tests differ only in the key code.
	 */
	private static KeyEvent key(Canvas canvas, int id, int code) {
		return new KeyEvent(canvas, id, 0L, 0, code, KeyEvent.CHAR_UNDEFINED);
	}

	@Test
	void enterPressAndReleaseBecomeCode84() {
		Canvas canvas = new Canvas();
		AwtKeyboard keyboard = new AwtKeyboard(canvas);
		keyboard.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER));
		assertFalse(keyboard.isKeyDown(101, 84)); // nothing counts before the tick
		keyboard.processKeyQueue(201);
		assertTrue(keyboard.isKeyDown(101, 84));
		InputRecord press = (InputRecord) keyboard.pollKeyEvent(true);
		assertEquals(0, press.index);
		assertEquals(84, press.value);
		// While the key stays held, a second poll gives a record with index 2. A third poll finds
		// the queue empty.
		InputRecord repeat = (InputRecord) keyboard.pollKeyEvent(true);
		assertEquals(2, repeat.index);
		assertNull(keyboard.pollKeyEvent(true));

		keyboard.keyReleased(key(canvas, KeyEvent.KEY_RELEASED, KeyEvent.VK_ENTER));
		keyboard.processKeyQueue(201);
		assertFalse(keyboard.isKeyDown(101, 84));
		InputRecord release = (InputRecord) keyboard.pollKeyEvent(true);
		assertEquals(1, release.index);
		assertEquals(84, release.value);
		keyboard.reset((byte) -100);
	}

	@Test
	void focusLossReleasesHeldKeysAndUnmappedKeysAreDropped() {
		Canvas canvas = new Canvas();
		AwtKeyboard keyboard = new AwtKeyboard(canvas);
		keyboard.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT));
		keyboard.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_F13)); // maps to 0
		keyboard.processKeyQueue(201);
		assertTrue(keyboard.isKeyDown(101, 81));
		// These two polls drain Shift's press and repeat records. F13 adds none because it maps to
		// 0.
		keyboard.pollKeyEvent(true);
		keyboard.pollKeyEvent(true);
		assertNull(keyboard.pollKeyEvent(true));

		// Losing focus releases every held key at the next tick. A key held when focus goes is not
		// left down.
		keyboard.focusLost(null);
		keyboard.processKeyQueue(201);
		assertFalse(keyboard.isKeyDown(101, 81));
		InputRecord release = (InputRecord) keyboard.pollKeyEvent(true);
		assertEquals(1, release.index);
		assertEquals(81, release.value);
		assertFalse(keyboard.isKeyDown(101, 112)); // out of range reads as up
		keyboard.reset((byte) -100);
	}
}
