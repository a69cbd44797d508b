/**
 * The client's build, which error reports name (ErrorReporter) and the login block sends.
 */
final class MemoryStats {
    /**
     * Both the login block and the error reports send this same 645.
     */
    static int clientCode = 645;

	/** A line of status text, which BufferedResourceRequest.reloadScene empties. */
	static String statusText = "";
}
