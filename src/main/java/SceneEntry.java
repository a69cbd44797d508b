/**
 * What an entity's models drew this frame: a screen box per model, and the entity (owner) they
 * belong to. Entries whose boxes want drawing later (deferred) wait in a SceneStateManager queue,
 * ordered by their owner's priority; the rest go back to their pool (StateHandler.returnToPool).
 * Every entry is an OccluderNode, which tests the mouse against the boxes (isBlocked).
 */
abstract class SceneEntry extends DualLinkNode {
	SceneEntity owner;
	/**
	 * The same entity as owner, under the name the scene menu reads it by
	 * (ResourceSub32Sub11.addSceneMenuOptions); it is set and cleared with owner.
	 */
	SceneEntity target;
	ScreenBox[] boxes;
	boolean deferred;
}
