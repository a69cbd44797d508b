import java.util.Random;

/** A random source started from a fixed seed, so that what it generates comes out the same each run. */
final class SeededRandom extends Random {

	SeededRandom(long seed) {
		// Equal seeds give equal sequences, as java.util.Random defines its algorithm.
		super(seed);
	}
}
