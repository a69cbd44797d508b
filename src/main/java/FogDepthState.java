/**
 * The fog depth the environment fade has reached.
 */
final class FogDepthState {
	/**
	 * Zero until the first fade sets it.
	 */
	static int currentFogDepth;
}
