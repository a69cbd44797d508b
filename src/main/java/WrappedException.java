/** A runtime failure with the tags of the methods it passed through (ErrorWrapper.wrap). */
final class WrappedException extends RuntimeException {
	String trace;

	WrappedException(Throwable cause, String where) {
		super(cause);
		trace = where;
	}

	/**
	 * Gives only the method tags, not the cause's message; the cause stays reachable through
	 * getCause.
	 */
	public final String getMessage() {
		return trace;
	}
}
