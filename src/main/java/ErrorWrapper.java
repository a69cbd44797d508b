/**
 * Every method's catch rethrows a runtime failure through wrap, which adds the method's tag and
 * arguments, so that the error report shows the path the failure took.
 */
final class ErrorWrapper {

	static final WrappedException wrap(Throwable throwable, String where) {
		WrappedException wrapped;
		if (throwable instanceof WrappedException) {
			wrapped = (WrappedException) throwable;
			wrapped.trace = wrapped.trace + ' ' + where;
		} else {
			wrapped = new WrappedException(throwable, where);
		}
		return wrapped;
	}
}
