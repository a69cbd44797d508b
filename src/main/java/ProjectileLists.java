/**
 * The projectiles waiting to be placed in the scene; a chunk the server clears marks those
 * within it removed.
 */
final class ProjectileLists {
	/**
	 * A chunk clear marks entries removed. It does not unlink them.
	 */
	static DoublyLinkedList projectiles = new DoublyLinkedList();
}
