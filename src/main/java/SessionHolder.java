/**
 * The interfaces open inside components: a SpriteNode per component that holds one, keyed by the
 * component's hash (interface id << 16 | component index).
 */
final class SessionHolder {
	/**
	 * Example: interface 5, component 3 gives 5 << 16 | 3 = 327683.
	 */
	static TrigTable spriteTable = new TrigTable(8);
}
