import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TextureSizesTest {

	@Test
	void texturesArePaddedToThePowerOfTwoAtOrAboveTheirSize() {
		// A 100x60 sprite is stored in a 128x64 texture; a size that is already a power of two stays.
		assertEquals(128, TextureSizes.roundUp(23714, 100));
		assertEquals(64, TextureSizes.roundUp(23714, 60));
		assertEquals(128, TextureSizes.roundUp(23714, 128));
		assertEquals(1, TextureSizes.roundUp(23714, 1));
		// A zero first argument throws rather than rounding.
		assertThrows(ArithmeticException.class, () -> TextureSizes.roundUp(0, 100));
	}
}
