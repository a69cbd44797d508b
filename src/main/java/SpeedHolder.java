/**
 * The loader of archive 17's definitions, made at startup (StartupLoader).
 */
final class SpeedHolder {
	/**
	 * Null until StartupLoader makes the loader at startup.
	 */
	static Speed speed;
}
