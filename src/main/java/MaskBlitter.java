/**
 * Adds a shadow sprite's bytes into the ground's shadow mask (TileOverlay.blitSprite): the
 * counterpart of ProfileGatedOption.applyNegativeDelta, which takes them out again.
 */
final class MaskBlitter {

	/**
	 * Adds width bytes of each of rows rows of source into target. After each row sourceSkip bytes
	 * of source and targetSkip bytes of target are passed over. Sums wrap modulo 256.
	 */
	static final void blit(int sourceOffset, int rows, byte[] source, byte[] target, int width, int targetSkip, int sourceSkip, int guard, int targetOffset) {
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < width; column++)
				target[targetOffset++] += source[sourceOffset++];
			// The skips let the rectangle sit inside wider rows; each row's stride is width plus
			// its skip.
			targetOffset += targetSkip;
			sourceOffset += sourceSkip;
		}
	}
}
