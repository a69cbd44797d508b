/**
 * The buffer size that each of BufferBuckets' buckets serves.
 */
final class BucketSizes {
    /**
     * Entry i is the buffer size that bucket i serves.
     */
    static int[] sizes;
}
