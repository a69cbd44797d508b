/**
 * Cosine interpolation between two values.
 */
final class Interpolator {

    /**
     * Goes from near at step 0 to far at step size, easing in and out; the weight is half of one
     * minus the cosine of step / size half-turns (RateTables has 16384 units to the turn).
     */
    static final int blend(int far, int size, int guard, int step, int near) {
        int weight = 16384 - RateTables.cosTable[step * 8192 / size] >> 1;
        return (near * (16384 - weight) >> 14) + (far * weight >> 14);
    }
}
