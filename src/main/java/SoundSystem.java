/**
 * Stops the sounds of the area being left (RegionLoader).
 * What the step does is not in the code; it does nothing here.
 */
final class SoundSystem {

	static final void stopAll(int guard, boolean fade) {
	}
}
