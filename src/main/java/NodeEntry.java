/**
 * The entry that NativeResourceHandle keeps between calls; it is only ever cleared
 * (NativeResourceHandle.clearCache, applyGamma).
 */
final class NodeEntry {
}
