/**
 * Object with a long key that can be matched against another keyed object.
 */
interface Keyed {
	long getKey(byte mode);
	boolean matches(Keyed other, int value);
}
