/**
 * A node that holds one int: an entry of the keyed tables (clan settings, widget and script
 * parameters, switch tables) and of lists of ids.
 */
final class IntNode extends Resource {
	/**
	 * Mutable, so a table entry can be changed in place.
	 */
	int value;

	IntNode(int value) {
		this.value = value;
	}
}
