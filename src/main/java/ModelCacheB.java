/** A descriptor that FlatValueOp.clearStaticCaches releases with the sprite groups. */
final class ModelCacheB {
	static Cache cache;
}
