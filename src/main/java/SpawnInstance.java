/**
 * A loading screen sprite element with one more value, the three bytes after it
 * (GlCacheEntry.decodeFromStream).
 */
final class SpawnInstance extends SpawnDefinition {
	int extra;

	SpawnInstance(int id, TileVertexBuffer location, ObjectType appearance, int sizeX, int sizeY, int extra) {
		// The parent keeps the sprite fields; this class adds only the trailing value.
		super(id, location, appearance, sizeX, sizeY);
		this.extra = extra;
	}
}
