/** An option of the client's settings (the second scene's tiles are SecondaryLayer.secondaryTiles). */
final class DefaultRegionMaps {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
}
