/**
 * Single-method callback that accepts an int value.
 */
interface ValueSetter {
	void setValue(int value);
}
