/**
 * The type of ResourceCache3.accessRecords, a static that ResourceCache3.clearStatics releases;
 * nothing in the client sets it or reads it.
 */
final class RecordTable {
}
