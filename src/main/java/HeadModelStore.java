/**
 * The head models built for chat heads and interfaces (EquipmentModelBuilder.buildModel and
 * buildThreePartModel), by a key of what they are built from.
 */
final class HeadModelStore {
	/**
	 * Built models are keyed by what they are built from, so equal inputs share one entry.
	 */
	static NodeCache headModelCache = new NodeCache(60);
}
