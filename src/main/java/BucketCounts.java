/**
 * How many free buffers each of BufferBuckets' buckets holds.
 */
final class BucketCounts {
    /**
     * Indexed like BucketSizes.sizes and BufferBuckets.buckets, one count per bucket.
     */
    static int[] counts;
}
