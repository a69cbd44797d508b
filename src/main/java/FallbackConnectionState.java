/**
 * The state implementation PackedEntryList.createInstance falls back to when the one it loads by
 * name cannot be loaded.
 */
final class FallbackConnectionState extends ConnectionState {
}
