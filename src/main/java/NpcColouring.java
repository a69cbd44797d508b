/**
 * Recolouring an npc for a while.
 */
final class NpcColouring {
	/**
	 * Gives npc the four colours (hue, saturation, lightness and strength, each a short) for
	 * duration cycles from now. Every caller passes 123.
	 */
	static final void applyColours(Mob npc, int[] colours, int duration, int guard) {
		npc.tintHue = colours[0];
		npc.tintSaturation = colours[1];
		npc.tintLightness = colours[2];
		npc.tintStrength = colours[3];
		// The tint shows while TimeSource.defaultValue is at least tintStart and below tintEnd, so
		// a duration of 0 shows nothing; colours needs at least four entries.
		npc.tintStart = TimeSource.defaultValue;
		npc.tintEnd = TimeSource.defaultValue + duration;
	}
}
