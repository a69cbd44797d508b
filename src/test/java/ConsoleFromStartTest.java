import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The back-quote key opens the console and client's tick hands it what is typed. */
class ConsoleFromStartTest {
	/**
	 * The statics the tick reads or changes, taken before the test and put back in restore.
	 */
	private final Keyboard keyHandler = KeyboardState.keyHandler;
	private final MouseDevice mouse = MouseInput.mouse;
	private final FileRequester js5Client = Js5Context.js5Client;
	private final LoadingStage stage = LoadingStage.current;
	private final String[] lines = ConsoleHistory.lines;
	private final PrimitiveReader[] loaders = OverlayLoader.loaders;
	private final String command = DirtyFlags.commandText;
	private final boolean open = DeveloperConsole.open;
	private final int lineCount = ConsoleHistory.lineCount, tableIndex = EdgeDetectOperation.tableIndex, mode = ConsoleHistory.mode, cursor = ViewportType.inputLength, scrollOffset = ViewportType.scrollOffset, ticks = TimeSource.defaultValue;
	private final Canvas canvas = new Canvas();
	private final AwtKeyboard keyboard = new AwtKeyboard(canvas);

	@AfterEach
	void restore() {
		keyboard.reset((byte) -100);
		KeyboardState.keyHandler = keyHandler;
		MouseInput.mouse = mouse;
		Js5Context.js5Client = js5Client;
		LoadingStage.current = stage;
		ConsoleHistory.lines = lines;
		ConsoleHistory.lineCount = lineCount;
		ConsoleHistory.mode = mode;
		OverlayLoader.loaders = loaders;
		EdgeDetectOperation.tableIndex = tableIndex;
		ViewportType.scrollOffset = scrollOffset;
		TimeSource.defaultValue = ticks;
		DeveloperConsole.open = open;
		DirtyFlags.commandText = command;
		ViewportType.inputLength = cursor;
	}

	/** Presses, types and releases a key as AWT reports it. */
	private void key(int code, char ch) {
		keyboard.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, code, ch));
		// The typed event carries no key code, as AWT sends it.
		keyboard.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, ch));
		keyboard.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0L, 0, code, ch));
	}

	@Test
	void backQuoteOpensTheConsoleAndTheTickTypesHelpIntoIt() {
		KeyboardState.keyHandler = keyboard;
		MouseInput.mouse = new MouseInput(canvas, true);
		Js5Context.js5Client = new FileRequester();
		Js5Context.js5Client.brokenUntil = Long.MAX_VALUE; // no update server
		LoadingStage.current = null;
		DeveloperConsole.open = false;
		DirtyFlags.commandText = "";
		ViewportType.inputLength = 0;
		ConsoleHistory.lines = new String[100];
		ConsoleHistory.lineCount = 0;
		// 128 slots for the key records the tick hands to the console.
		OverlayLoader.loaders = new PrimitiveReader[128];
		key(KeyEvent.VK_BACK_QUOTE, '`');
		// The back quote takes effect only on the tick, which opens the console.
		client.tick();
		assertTrue(DeveloperConsole.open);
		for (char ch : "help".toCharArray())
			key(KeyEvent.getExtendedKeyCodeForChar(ch), ch);
		key(KeyEvent.VK_ENTER, '\n');
		client.tick();
		assertEquals(0, EdgeDetectOperation.tableIndex); // the console took the keys
		// The newest line is at index 0: the echo went in first, then five help lines ending with
		// heap, so the echo sits at index 5.
		assertEquals(6, ConsoleHistory.lineCount);
		assertEquals("--> help", ConsoleHistory.lines[5]);
		assertEquals("commands - This command", ConsoleHistory.lines[4]);
		assertEquals("heap - Print java memory information", ConsoleHistory.lines[0]);
		assertEquals("", DirtyFlags.commandText);
		// The back quote closes the console in this same tick, so the x pressed after it is not
		// taken.
		key(KeyEvent.VK_BACK_QUOTE, '`');
		key(KeyEvent.VK_X, 'x');
		client.tick();
		assertFalse(DeveloperConsole.open);
		assertEquals("", DirtyFlags.commandText); // closed, it takes no keys
	}
}
