/**
 * Cosine interpolation between two values.
 */
final class Interpolator {

    /**
     * Goes from near at step 0 to far at step size, easing in and out; the weight is half of one
     * minus the cosine of step / size half-turns (RateTables has 16384 units to the turn).
     */
    static final int blend(int far, int size, int guard, int step, int near) {
        // The shift applies to the difference. Example: step = size / 2 reads cosTable[4096], a
        // quarter turn where the cosine is 0, so weight is 8192, an even mix.
        int weight = 16384 - RateTables.cosTable[step * 8192 / size] >> 1;
        // The two weights sum to 16384, so >> 14 scales back; near and far times 16384 must fit an
        // int.
        return (near * (16384 - weight) >> 14) + (far * weight >> 14);
    }

    /**
     * Blends two packed colours (ColourUtil.packHsl) by weight, 0 giving second and 128 first:
     * hue, saturation and lightness are each blended on their own. Callers pass -2.
     */
    static final int blend(int first, int second, int guard, int weight) {
        // Hue has 6 bits, saturation 3 and lightness 7; a weight of 64 gives each channel's
        // average, rounded down.
        int hue = ((first >> 10 & 0x3f) * weight + (second >> 10 & 0x3f) * (128 - weight)) >> 7;
        int saturation = ((first >> 7 & 0x7) * weight + (second >> 7 & 0x7) * (128 - weight)) >> 7;
        int lightness = ((first & 0x7f) * weight + (second & 0x7f) * (128 - weight)) >> 7;
        return hue << 10 | saturation << 7 | lightness;
    }
}
