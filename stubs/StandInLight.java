/**
 * Stands in for the light a stand-in toolkit makes (StandInToolkit.createLight): its position,
 * range, colour and intensity, and nothing lit.
 */
final class StandInLight extends Light {

	StandInLight(int x, int y, int z, int range, int colour, float intensity) {
		super(x, y, z, range, colour, intensity);
	}

	@Override void updateLight(byte flag, int first, int second, int third) {}
	@Override void setLightParameter(int i, float f) {}
}
