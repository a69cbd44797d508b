/**
 * A sprite element of the loading screen as InterfaceLoader.readSpawn reads it: the sprite's id,
 * how it is aligned across and down the screen (location, appearance), and the two values after
 * them that place it.
 */
class SpawnDefinition {
	int id;
	TileVertexBuffer location;
	ObjectType appearance;
	int sizeX;
	int sizeY;

	/**
	 * Stores the arguments as given, unchecked; sizeX and sizeY are the two placing values.
	 */
	SpawnDefinition(int id, TileVertexBuffer location, ObjectType appearance, int sizeX, int sizeY) {
		this.id = id;
		this.location = location;
		this.appearance = appearance;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}
}
