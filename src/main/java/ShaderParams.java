/**
 * How a player has made a worn item his own (sent in the appearance, StreamHelper.readCustomization):
 * models worn in place of the item's male and female models and head models, and colours and
 * textures in place of those the item recolours to. Any of them null keeps the item's own.
 */
final class ShaderParams {
	/** The texture combiner's operation that multiplies its arguments (ClipMinY.replaceMode). */
	static TextureStageConstant modulateMode = new TextureStageConstant(1);
	/**
	 * A null array keeps the item's own models, so check each one before use.
	 */
	int[] maleModels;
	int[] femaleModels;
	int[] maleModelsExtra;
	int[] femaleModelsExtra;
	/**
	 * A null recolors or retextures keeps the item's own.
	 */
	short[] recolors;
	short[] retextures;
}
