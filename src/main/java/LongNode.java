/**
 * A node that holds one long, as a keyed clan setting stores it.
 */
final class LongNode extends Resource {
	long value;

	/**
	 * Any value, negative included, is kept as given; nothing else is set.
	 */
	LongNode(long value) {
		this.value = value;
	}
}
