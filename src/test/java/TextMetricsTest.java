import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** CanvasView measures and wraps text from a font's metrics file. */
class TextMetricsTest {
	/** Every character 6 wide except the space (4); ascent 10, descent 3. */
	private static CanvasView font() {
		// Bytes 0 to 255 are the character widths, 256 is the ascent and 257 the descent.
		byte[] data = new byte[258];
		Arrays.fill(data, 0, 256, (byte) 6);
		data[' '] = 4;
		data[256] = 10;
		data[257] = 3;
		return new CanvasView(data);
	}

	@Test
	void measuresAndWrapsText() {
		CanvasView font = font();
		// Tags take no room; <lt> counts as '<'.
		assertEquals(3 * 6, font.stringWidth("a<col=ff0000>b<lt>", null));
		// "aaa bbb ccc" is 18+4+18+4+18 = 62 wide: 40 keeps two words per line at most.
		String[] lines = new String[4];
		assertEquals(2, font.wrapLines("aaa bbb ccc", 40, null, lines));
		assertEquals("aaa bbb", lines[0]);
		assertEquals("ccc", lines[1]);
		// "aaa bbb" is 18+4+18 = 40, the widest wrapped line.
		assertEquals(40, font.measureWidth(null, "aaa bbb ccc", true, 40));
		// With 0 as the line height, each line takes ascent plus descent, 10+3 = 13. Compare the
		// 20 given explicitly below.
		assertEquals(2 * 13, font.GetFontHeight(null, 0, (byte) 0, 40, "aaa bbb ccc"));
	}

	@Test
	void breaksAtBrAndKeepsOverlongWordsWhole() {
		CanvasView font = font();
		String[] lines = new String[4];
		assertEquals(3, font.wrapLines("abcdefgh<br>x y", 15, null, lines));
		assertEquals("abcdefgh", lines[0]); // 48 wide, no space to cut at
		assertEquals("x", lines[1]);
		assertEquals("y", lines[2]);
		// "x y" is 16 wide. Without wrapping only <br> splits: the widest line wins.
		assertEquals(48, font.measureWidth(null, "abcdefgh<br>x y", false, 15));
		assertEquals(3 * 20, font.GetFontHeight(null, 20, (byte) 0, 15, "abcdefgh<br>x y"));
	}
}
