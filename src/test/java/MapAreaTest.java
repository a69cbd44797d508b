import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

/** The world map's areas: a point of a section maps to where it is drawn, and back. */
class MapAreaTest {
	@Test
	void mapsAndUnmaps() {
		MapArea area = new MapArea(0, "main", "Main", 0, 0, true, 0, 0);
		area.pending.addFirst(new MapAreaSection(1, 3200, 3200, 3263, 3263, 100, 200, 163, 263), -70);
		int[] out = new int[3];
		// Section 1 moves x by -3100 and y by -3000, so 3210, 3220 is drawn at 110, 220; out[0]
		// holds the section id.
		assertTrue(area.tryHandleEvent(3210, 3220, 8000, out));
		assertArrayEquals(new int[] { 1, 110, 220 }, out);
		assertTrue(area.fillFirstMatch(110, out, -1, 220));
		assertArrayEquals(new int[] { 1, 3210, 3220 }, out);
	}
}
