/**
 * The owner of ScopedEntry records (a keyed short with a byte key and value); nothing in the
 * client makes either yet.
 */
final class EntryHolder {
}
