/** The line of text being typed, which BufferedResourceRequest.reloadScene empties. */
final class TextInputNode {
	/**
	 * Empty rather than null, so it can be read before any typing.
	 */
	static String text = "";
}
