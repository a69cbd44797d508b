/**
 * Entity nodes kept for reuse once their requests are done (InvertOperation.enqueueEntity), at
 * most 20 (NodeReserve.count).
 */
final class EntityReserve {
	/**
	 * The list itself has no cap: add never refuses a node, and the limit of 20 is held in
	 * NodeReserve.count.
	 */
	static EntityList queue = new EntityList();
}
