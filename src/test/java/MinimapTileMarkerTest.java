import static org.junit.jupiter.api.Assertions.*;
import org.junit.jupiter.api.Test;

/** Minimap tile colours: a marked tile keeps its opaque colour, value and flags. */
class MinimapTileMarkerTest {
	@Test
	void marksTile() {
		// Fresh 4 by 4 tables, so only the marked cell can hold these values.
		MinimapColors.tileRgb = new int[4][4];
		TileValues.values = new short[4][4];
		TileFlagStore.flags = new byte[4][4];
		MinimapTileMarker.setTileData(2, 3, 0x336699, 40, 5);
		// The colour gains a full alpha byte: 0x336699 is stored as 0xff336699.
		assertEquals(0xff336699, MinimapColors.tileRgb[2][3]);
		assertEquals(40, TileValues.values[2][3]);
		assertEquals(5, TileFlagStore.flags[2][3]);
	}
}
