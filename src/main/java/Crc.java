/**
 * Text forms that go to the server: the error report's account of a throwable, and the account
 * name that a base-37 name value stands for.
 */
final class Crc {

    /**
     * The method tags that ErrorWrapper.wrap collected, then the failure itself and the frames
     * it was thrown through, all on one line: "tags | java.lang.Error: message Class.method(12)".
     */
    static final String formatThrowable(Throwable throwable, int guard) {
        String report = "";
        if (throwable instanceof WrappedException) {
            WrappedException wrapped = (WrappedException) throwable;
            // The collected tags come first and then the cause, so the report names the failure
            // that was actually thrown.
            report = wrapped.trace + " | ";
            if (wrapped.getCause() != null) {
                // Only one level of wrapping is taken off.
                throwable = wrapped.getCause();
            }
        }
        StringBuilder text = new StringBuilder(report).append(throwable.getClass().getName());
        if (throwable.getMessage() != null) {
            text.append(": ").append(throwable.getMessage());
        }
        StackTraceElement[] frames = throwable.getStackTrace();
        // Every frame goes on the same line, separated by spaces.
        for (int index = 0; index < frames.length; index++) {
            StackTraceElement frame = frames[index];
            text.append(' ').append(frame.getClassName()).append('.').append(frame.getMethodName())
                    .append('(').append(frame.getLineNumber()).append(')');
        }
        return text.toString();
    }

    /**
     * Turns a name value made by ReadAheadBuffer.hashName back into its text: digits 1 to 26 are
     * a to z, 27 to 36 are 0 to 9, and 0 is an underscore. A value outside the names gives null.
     */
    static final String hash(int guard, long value) {
        // 6582952005840035281 is 37 to the 12th power, so names run to at most 12 characters.
        if (value <= 0L || value >= 6582952005840035281L) {
            return null;
        }
        // A value divisible by 37 would end in an underscore, so such names are refused.
        if (value % 37L == 0L) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        for (; value != 0L; value /= 37L) {
            // Digits come out last character first; 38 = 1 * 37 + 1 gives "aa".
            int digit = (int) (value % 37L);
            if (digit == 0) {
                name.append('_');
            } else if (digit <= 26) {
                name.append((char) ('a' + digit - 1));
            } else {
                name.append((char) ('0' + digit - 27));
            }
        }
        return name.reverse().toString();
    }
}
