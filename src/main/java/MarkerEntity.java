/**
 * A marker queued for a render thread: shade the visible tiles of ground level layer (1 to 4)
 * that fall in the thread's part of the screen (RenderThread).
 */
final class MarkerEntity extends DualLinkNode {
	/**
	 * Names the ground level layer to shade, from 1 to 4.
	 */
	int layer;
}
