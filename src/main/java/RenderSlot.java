/**
 * An entry of RenderContext.slotArray (14 of them), which clearStaticCaches drops.
 */
final class RenderSlot {
}
