/**
 * Lists the message types (PlaneOverlapTest) that EntityNode indexes by id.
 */
final class OverlapTestRegistry {
	/**
	 * Makes a fresh array on every call, holding these twelve types in this fixed order.
	 */
	static final PlaneOverlapTest[] getSlotTypes(int guard) {
		return new PlaneOverlapTest[] { EntityNode.planeOverlapTest14, EntityNode.planeOverlapTest15,
				EntityNode.planeOverlapTest16, EntityNode.planeOverlapTest17, EntityNode.planeOverlapTest18,
				EntityNode.planeOverlapTest19, EntityNode.planeOverlapTest22, EntityNode.planeOverlapTest23,
				EntityNode.planeOverlapTest24, EntityNode.planeOverlapTest26, EntityNode.planeOverlapTest27,
				EntityNode.planeOverlapTest28 };
	}
}
