/**
 * Extra buckets of free buffers, one per size in BucketSizes; null while none are configured.
 */
final class BufferBuckets {
    /**
     * Indexed first by bucket, then by free buffer within that bucket.
     */
    static byte[][][] buckets;
}
