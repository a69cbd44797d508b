import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Base64 keys, packed vertex-entry lists and the ground shadow mask round trip. */
class GlDataHelpersTest {
	@Test
	void decodeBase64GivesTheBytesAndPaddingShortensIt() {
		// Every four characters give three bytes. Each trailing '=' drops one byte, and leaving
		// the padding off gives the same result.
		assertArrayEquals(new byte[] {1, 2, 3}, GlCacheEntry.decodeBase64("AQID", -24686));
		assertArrayEquals(new byte[] {1, 2}, GlCacheEntry.decodeBase64("AQI=", -24686));
		assertArrayEquals(new byte[] {1}, GlCacheEntry.decodeBase64("AQ==", -24686));
		assertArrayEquals(new byte[] {1}, GlCacheEntry.decodeBase64("AQ", -24686));
		assertEquals(0, GlCacheEntry.decodeBase64("", -24686).length);
	}

	@Test
	void packedEntryListReturnsEachEntryInOrder() {
		PackedEntryList list = new PackedEntryList(
				new ViewportType[] {ViewportType.type0, ViewportType.type4, ViewportType.type3});
		// The second argument is a guard, and both 105 and -13 pass it.
		assertSame(ViewportType.type0, list.getEntry(0, 105));
		assertSame(ViewportType.type4, list.getEntry(1, 105));
		assertSame(ViewportType.type3, list.getEntry(2, 105));
		assertSame(ViewportType.type2, new PackedEntryList(ViewportType.type2).getEntry(0, -13));
		// The guard must be -13 or below, or 105 or above.
		assertThrows(ArithmeticException.class, () -> list.getEntry(0, 50));
	}

	@Test
	void blittingAShadowAndTakingItOutRestoresTheMask() {
		// A 10x3 sprite (two four-byte blocks plus two single bytes per row) inside a 14-wide mask.
		byte[] sprite = new byte[30];
		for (int i = 0; i < sprite.length; i++)
			sprite[i] = (byte) (i * 37 + 100);
		byte[] mask = new byte[14 * 5];
		for (int i = 0; i < mask.length; i++)
			mask[i] = (byte) (i * 11);
		byte[] original = mask.clone();
		// This is row 1, column 2 of the 14-wide mask. The mask's five rows leave room for all
		// three sprite rows.
		int start = 14 + 2;
		// 4 is the gap from the end of one sprite row to the start of the next: 14 - 10.
		MaskBlitter.blit(0, 3, sprite, mask, 10, 4, 0, 0, start);
		// Checks the middle row, where sprite row 1 lands on mask row 2.
		for (int column = 0; column < 10; column++) // sums wrap modulo 256
			assertEquals((byte) (original[start + 14 + column] + sprite[10 + column]), mask[start + 14 + column]);
		assertEquals(original[start - 1], mask[start - 1]);
		assertEquals(original[start + 10], mask[start + 10], "the skipped bytes are untouched");
		// Subtracting the same sprite also wraps modulo 256, so every byte comes back exactly.
		ProfileGatedOption.applyNegativeDelta(sprite, 3, 3, 0, 4, start, 0, mask, 10);
		assertArrayEquals(original, mask);
	}
}
