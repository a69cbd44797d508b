/**
 * Element type of OverlayTextureIds.overlayTextures.
 */
final class OverlayTexture {
}
