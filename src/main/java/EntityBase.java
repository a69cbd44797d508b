/**
 * The shadow colour of the hover text drawn in its component (ShaderLinker.target), 0 for black
 * (-1 would be none).
 */
final class EntityBase {
	/**
	 * Holds a colour, not a position: 0 is a black shadow and -1 would draw none.
	 */
	static int entityX;
}
