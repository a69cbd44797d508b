/**
 * The type of ReadAheadBuffer.packedData, a static that nothing in the client sets or reads; it is
 * only released with the buffer's other statics.
 */
final class PackedData {
}
