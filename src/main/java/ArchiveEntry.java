/**
 * The element type of ClientCache.entries, the table that ClientCache.reset drops with the
 * archive; nothing in the code fills the table or reads its entries.
 */
final class ArchiveEntry {
}
