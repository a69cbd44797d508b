import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** ViewportType.drawChatPanel draws the developer console's box, scroll thumb, lines and input. */
class ConsoleDrawTest {
	/**
	 * The statics the draw reads, taken before the test and put back in restore.
	 */
	private final String[] lines = ConsoleHistory.lines;
	private final int lineCount = ConsoleHistory.lineCount, width = DefaultPlaneY.canvasWidth, lineHeight = DirtyFlags.lineHeight;
	private final String command = DirtyFlags.commandText;
	private final TextRenderer graphic = Preferences.primaryGraphic;
	private final CanvasView cache = InvertOperation.renderCache;
	private final boolean useOffset = ScreenLayout.useOffset;
	private final List<int[]> rects = new ArrayList<>();
	private final List<String> texts = new ArrayList<>();
	private StandInToolkit toolkit;

	@AfterEach
	void restore() {
		ConsoleHistory.lines = lines;
		ConsoleHistory.lineCount = lineCount;
		DefaultPlaneY.canvasWidth = width;
		DirtyFlags.lineHeight = lineHeight;
		DirtyFlags.commandText = command;
		Preferences.primaryGraphic = graphic;
		InvertOperation.renderCache = cache;
		ScreenLayout.useOffset = useOffset;
		if (toolkit != null)
			toolkit.release((byte) -90);
	}

	private void draw(String[] history, int count, String input) {
		// 256 character widths of 6, then two more bytes; the descent is the last.
		byte[] metrics = new byte[258];
		Arrays.fill(metrics, 0, 256, (byte) 6);
		metrics[256] = 10;
		metrics[257] = 3; // descent 3
		InvertOperation.renderCache = new CanvasView(metrics);
		Preferences.primaryGraphic = new TextRenderer() { // no metrics: x is the text's left end
			@Override void drawText(int colour, String text, int shadow, int guard, int y, int x) {
				texts.add(x + "," + y + ":" + text);
			}
		};
		// A 500 by 400 toolkit whose fillRectImpl records each rectangle instead of drawing it, so
		// the box and thumb can be checked.
		toolkit = new StandInToolkit(null, null, 500, 400) {
			@Override void fillRectImpl(int x, int y, int w, int h, int colour, int mode) {
				rects.add(new int[] { x, y, w, h, colour, mode });
			}
		};
		ScreenLayout.useOffset = false;
		DefaultPlaneY.canvasWidth = 500;
		DirtyFlags.lineHeight = 14; // 25 rows; the input area is 16 high
		DirtyFlags.commandText = input;
		ConsoleHistory.lines = history;
		ConsoleHistory.lineCount = count;
		ViewportType.drawChatPanel(toolkit, (byte) -16);
	}

	@Test
	void drawsBoxThumbVisibleLinesAndInput() {
		String[] history = new String[100];
		for (int i = 0; i < 100; i++)
			history[i] = "line" + i;
		draw(history, 100, "abc");
		// The box is 500 wide and 25 rows of 14, 350 high, starting at 0,0 since no offset is
		// used.
		assertArrayEquals(new int[] { 0, 0, 500, 350, 0x332277, 1 }, rects.get(0));
		// Thumb 328 * 25 / 124 = 66 high, at the track's bottom: 4 + 99 * (328 - 66) / 99.
		assertArrayEquals(new int[] { 484, 266, 12, 66, 0x332277, 2 }, rects.get(1));
		assertEquals(2, rects.size());
		// Line n sits at 350 - 2 - descent - 16 - 14n; only rows 0..24 fit.
		assertTrue(texts.contains("8,329:line0"));
		assertTrue(texts.contains("8,315:line1"));
		assertTrue(texts.contains("8,-7:line24"));
		// Row 25 would sit above the box, so it is not drawn.
		assertFalse(texts.stream().anyMatch(t -> t.endsWith(":line25")));
		// The input is drawn last, at x 10, after "> ".
		assertEquals("10,346:> abc", texts.get(texts.size() - 1));
	}

	@Test
	void oneLineFillsTheTrackAndSplitsIntoColumns() {
		// The '\b' splits the line into columns; '<' comes out as <lt> and '>' as <gt>.
		draw(new String[] { "a\bb<" }, 1, "x>");
		// With a single line the thumb fills the whole 328-high track from y 4.
		assertArrayEquals(new int[] { 484, 4, 12, 328, 0x332277, 2 }, rects.get(1));
		// (500 - 24) / 2 = 238 per column; text is escaped.
		assertEquals(List.of("8,329:a", "246,329:b<lt>"), texts.subList(0, 2));
		assertEquals("10,346:> x<gt>", texts.get(texts.size() - 1));
	}
}
