/**
 * The pool RenderContext.sharedPool holds for every toolkit; resetSurface(true) and
 * clearStaticCaches drop it.
 */
final class ObjectPool {
}
