/**
 * A device resource that the Direct3D toolkit hands its effects when it drops its device state
 * (D3dEffect.clearGraphicsContext).
 */
interface GraphicsResource {
}
