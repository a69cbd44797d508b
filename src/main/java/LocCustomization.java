/**
 * A loc's own models, colours and textures that the server sends for one placed loc
 * (LocCustomizer); a null array keeps the definition's.
 */
final class LocCustomization extends Resource {
	int id;
	int[] modelIds;
	short[] colours;
	short[] textures;

	/**
	 * The arrays are kept as given; null keeps the definition's.
	 */
	LocCustomization(int id, int[] modelIds, short[] colours, short[] textures) {
		this.id = id;
		this.modelIds = modelIds;
		this.colours = colours;
		this.textures = textures;
	}
}
