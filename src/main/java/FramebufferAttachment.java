/**
 * A GL texture or render buffer that can be attached to a framebuffer object. The attaching call
 * records the framebuffer target and attachment point, and releaseFramebuffer detaches it from
 * them again.
 */
interface FramebufferAttachment {
	/**
	 * Call only after an attach, since it undoes that attach's target and attachment point.
	 */
	void releaseFramebuffer(int level);
}
