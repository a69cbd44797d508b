/**
 * The screen x of the projection's centre: a camera-space point straight ahead lands there
 * (FrameDefinition.projectPoint, ByteArrayNode). ModelRenderer.frameCount is the matching y.
 */
final class ProjectionCentre {
	/**
	 * Zero until set, which puts the centre at the left edge.
	 */
	static int centerX;
}
