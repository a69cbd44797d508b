/**
 * Thrown by a toolkit (RenderContext) when it cannot bind, reset or clip its drawing surface.
 */
final class RenderException extends Exception {
}
