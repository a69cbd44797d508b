/**
 * How many entities of the frame GlIndexBuffer.renderScene has put in
 * ObjectDefinition.deferredBuffer, to be drawn after the ground's planes.
 */
final class DeferredEntities {
	/**
	 * Zero means no entity is deferred this frame.
	 */
	static int deferredCount;
}
