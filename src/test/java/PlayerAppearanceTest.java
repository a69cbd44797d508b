import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Player.readAppearance decodes an appearance block. */
class PlayerAppearanceTest {
	/**
	 * The layout, palette and title tables are statics, saved here and restored after each test.
	 */
	private final AppearanceConfig savedLayout = AppearanceConfig.layout;
	private final short[][][] savedPalette = RecyclableNode.recolorDestinations;
	private final String[] savedPrefixes = TitlePrefixes.values, savedSuffixes = TitleSuffixes.values;
	private final int[] savedTitles = ClientException.titleIds, savedFemaleTitles = FemaleTitles.titleIds;

	@BeforeEach
	void setUp() {
		AppearanceConfig.layout = new AppearanceConfig();
		AppearanceConfig.layout.slotFlags = new int[] { 1, 2, 0 }; // slot 0 left out, 2 customisable
		RecyclableNode.recolorDestinations = new short[2][5][3]; // three colours per part
		// Index 0 of each table is empty, so title 0 adds nothing to the name.
		TitlePrefixes.values = new String[] { "", "Sir " };
		TitleSuffixes.values = new String[] { "", "!" };
		ClientException.titleIds = null;
		FemaleTitles.titleIds = null;
	}

	@AfterEach
	void restore() {
		AppearanceConfig.layout = savedLayout;
		RecyclableNode.recolorDestinations = savedPalette;
		TitlePrefixes.values = savedPrefixes;
		TitleSuffixes.values = savedSuffixes;
		ClientException.titleIds = savedTitles;
		FemaleTitles.titleIds = savedFemaleTitles;
	}

	private static Streams block(int flags, int... tail) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int[] head = { flags, 0, 0, 0, 1, 0x01, 0x05, 0x00, 0, 0, 2, 5, 0, 1, 2, 0xff, 0xff };
		for (int b : head) out.write(b);
		// The name is written as bytes and ended by a 0 byte.
		out.write("Zezima".getBytes(), 0, 6);
		out.write(0);
		for (int b : tail) out.write(b);
		return new Streams(out.toByteArray());
	}

	@Test
	void readsFlagsSlotsColoursAndName() {
		Player player = new Player();
		// Flags 0x4B: female, skulled, size 2, title 1; then anims 7 and 8, emote 255 and no overlay.
		player.readAppearance(false, block(0x4B, 7, 8, 255, 0));
		assertTrue(player.appearanceModel.female);
		assertTrue(player.showSkull);
		assertEquals(2, player.getHeight(-12840));
		// Title 1 adds both the prefix "Sir " and the suffix "!".
		assertEquals("Sir Zezima!", player.getDisplayName((byte) 40, false)); // title 1
		assertTrue(player.showName);
		assertEquals("Zezima", player.name);
		assertEquals(7, player.defaultAnim);
		assertEquals(8, player.moveAnim);
		// An emote of 255 reads as none, -1.
		assertEquals(-1, player.secondaryEmote);
		assertEquals(0xffff, player.getHealthBarScale(-76));
		// Colour 5 lies past the three of its part and falls back to 0.
		assertArrayEquals(new int[] { 2, 0, 0, 1, 2 }, player.appearanceModel.frames);
	}

	@Test
	void compactLevelsReadAHeadIcon() {
		Player player = new Player();
		player.readAppearance(false, block(0x04, 9, 0xff, 0xff, 0)); // head icon 65535 is none
		assertFalse(player.appearanceModel.female);
		assertEquals("Zezima", player.getDisplayName((byte) 40, false)); // title 0
		assertFalse(player.showSkull);
		// Without the size flag the height is 1.
		assertEquals(1, player.getHeight(-12840));
		// A head icon of 0xffff reads as -1.
		assertEquals(-1, player.headIconId);
		assertEquals(9, player.moveAnim);
		assertEquals(-1, player.secondaryEmote);
	}
}
