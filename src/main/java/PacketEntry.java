/**
 * What PacketHandler.processEntry takes and gives; no handler in the client makes one.
 */
abstract class PacketEntry extends Resource {
}
