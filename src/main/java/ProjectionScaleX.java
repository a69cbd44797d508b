/**
 * The projection's horizontal scale: a camera-space x at depth z lands factorX * x / z pixels from
 * ProjectionCentre.centerX (FrameDefinition.projectPoint, ByteArrayNode).
 */
final class ProjectionScaleX {
	/**
	 * For example, factorX 512 with x 100 at z 200 lands 256 pixels right of the centre.
	 */
	static int factorX;
}
