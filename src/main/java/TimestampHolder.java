/**
 * The time stamp read with the session data (SmoothAngle.loadStreamData).
 */
final class TimestampHolder {
    /**
     * A static long, so it holds 0 until the session data is read.
     */
    static long timestamp;
}
