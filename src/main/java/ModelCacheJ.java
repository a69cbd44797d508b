/** A descriptor that FlatValueOp.clearStaticCaches releases with the sprite groups. */
final class ModelCacheJ {
	static Cache cache;
}
