/**
 * The lighting of a scene: sun and fog colours (0xRRGGBB), ambient light, the sun's intensity
 * from the front and from behind, the light direction (lightX, lightY, lightZ), the fog depth and
 * the palette. target is the lighting the environment fade is moving to; whatever starts a fade
 * sets it, with OverlayColorLookup.lastSelected as the time left.
 */
final class EnvironmentState {
	/**
	 * Set together with OverlayColorLookup.lastSelected, the time left; with 0 left, the fade
	 * snaps to it.
	 */
	static EnvironmentState target;
	int sunColour;
	int fogColour;
	float ambient;
	float sunFactor;
	float sunBackFactor;
	float lightX;
	float lightY;
	float lightZ;
	int fogDepth;
	MinimapOffset palette;
}
