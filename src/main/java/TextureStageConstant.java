/**
 * A constant of the fixed-function texturing that the hardware toolkits set up per draw: a
 * texture filter, a source or an operation of the texture combiner, or a matrix mode. The
 * toolkits tell them apart by identity and map each to their device's own value by its id.
 */
final class TextureStageConstant {
	/**
	 * Final, so a constant's device mapping cannot change once it is made.
	 */
	final int id;

	TextureStageConstant(int id) {
		this.id = id;
	}
}
