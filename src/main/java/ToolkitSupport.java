/**
 * The guard arithmetic of the script decoder (ProfileToggleOption.decodeDefinition): the guard it
 * is given combined with a constant gives the guard of the read it makes.
 */
final class ToolkitSupport {

	static final int mix(int guard, int constant) {
		// XOR undoes itself, so mix(mix(g, c), c) gives back g.
		return guard ^ constant;
	}
}
