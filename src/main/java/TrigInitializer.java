/**
 * Makes the tables the map's lights are animated and coloured with (AnimationTransform): the
 * flicker wave (TrigTables.sinTable) and, when it is not there yet, the colour table (ColourTable).
 */
final class TrigInitializer {

	/** Callers pass 8. */
	static final void init(int guard) {
		int[] wave = new int[2048];
		for (int step = 0; step < wave.length; step++)
			wave[step] = (int) (Math.random() * 4096.0);
		TrigTables.sinTable = wave;
		AwtKeyboard.buildColourTable(0);
	}
}
