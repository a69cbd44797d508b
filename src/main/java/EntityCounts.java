/** How many entries of ExtraEntityList.extraEntities are in use. */
final class EntityCounts {
	/**
	 * Entries at and past this index are unused; it must stay within extraEntities.length.
	 */
	static int extraCount;
}
