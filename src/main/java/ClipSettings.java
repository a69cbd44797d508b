/**
 * The plane models are clipped against while BlockMap.clipEnabled is set
 * (ModelBoundaryEntity.buildModel and testHit).
 */
final class ClipSettings {
	static int clipPlane;
}
