/** The projectiles in flight in the scene, newest first. */
final class ProjectileStore {
	/**
	 * Newest first, so a walk from the head meets recent projectiles before older ones.
	 */
	static DoublyLinkedList projectiles = new DoublyLinkedList();
}
