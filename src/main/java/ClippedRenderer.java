/**
 * Per interface, the copies of its components that are drawn in place of the loaded ones
 * (ResourceCache.objectDefinitions) while set; ByteArrayNode.allocateRegionArrays makes the table
 * with a slot for every interface.
 */
final class ClippedRenderer {
	static ObjectDefinition[][] clippedGroups;
	/** The descriptor of the third last server packet read (see CacheReference). */
	static Cache cache;
}
