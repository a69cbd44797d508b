/**
 * Takes an entity that leaves its tile (a wall, a wall decoration or a ground decoration the map
 * removes) out of the list it is linked into, so that nothing draws it any more: the scene's
 * chains it was pushed on as it was placed (ToggleSetting.flood, EntityRegistry.addEntity:
 * DefaultSceneArray.dynamicEntities, EntityListA.entities and EntityListB.entities, linked through
 * SceneEntity.next), which GlIndexBuffer.renderScene draws from each frame.
 */
final class SceneObjectRemover {
	/** A null entity, for a tile that has none of the kind, is passed over. */
	static final void remove(SceneEntity entity) {
		if (entity == null)
			return;
		// This takes it off the list unlink works on; the singly linked next chains below are
		// handled apart.
		entity.unlink(1);
		for (SceneEntity[] heads : new SceneEntity[][] { DefaultSceneArray.dynamicEntities, EntityListA.entities, EntityListB.entities }) {
			for (int i = 0; i < heads.length; i++) {
				// A head equal to entity moves on to its successor, so the walk below starts past
				// it.
				if (heads[i] == entity)
					heads[i] = entity.next;
				for (SceneEntity node = heads[i]; node != null; node = node.next) {
					// Bypasses entity wherever it sits in a chain, however many times it is linked
					// there.
					if (node.next == entity)
						node.next = entity.next;
				}
			}
		}
		// Cleared only after the loops, which read entity.next to relink round it.
		entity.next = null;
	}
}
