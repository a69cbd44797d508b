/**
 * Takes an entity that leaves its tile (a wall, a wall decoration or a ground decoration the map
 * removes) out of the list it is linked into, so that nothing draws it any more.
 */
final class SceneObjectRemover {
	/** A null entity, for a tile that has none of the kind, is passed over. */
	static final void remove(SceneEntity entity) {
		if (entity != null)
			entity.unlink(1);
	}
}
