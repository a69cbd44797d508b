/**
 * A surface a toolkit can draw a frame into: the native toolkit's NativeSurface, the GL toolkit's
 * renderbuffer.
 */
interface RenderTarget {
}
