/**
 * Value noise on the integer lattice: the same corner always gives the same value, 0 to 255.
 */
final class NoiseTable {

    static final int sample(int y, int guard, int x) {
        int n = x + y * 57;
        n = n << 13 ^ n;
        // + binds tighter than &, so the mask clears the sign bit after the addition.
        int value = n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff;
        // Bits 19 to 26 of the 31-bit value, so 0 to 255.
        return value >> 19 & 0xff;
    }
}
