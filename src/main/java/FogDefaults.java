/**
 * The fog distance the scene uses while only the levels up to the player's are built.
 */
final class FogDefaults {
	/**
	 * Not final, so it starts at 3000 but can be changed.
	 */
	static int distance = 3000;
}
