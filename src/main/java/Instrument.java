/**
 * A sound-bank instrument as its voices see it: per MIDI note, a value whose sign says whether
 * the note's sample loops for as long as the note sounds (negative) or plays once.
 */
final class Instrument {
	int[] noteValues = new int[128];
}
