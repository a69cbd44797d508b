/**
 * Something an AudioMixer runs at a given sample: priority is the sample it is due at, counted
 * from the mixer's current position. execute returns the delay until it is due again, or a
 * negative value to leave the mixer, which then calls reset.
 */
abstract class MixerEvent extends Resource {
	int priority;

	/**
	 * A return of 0 makes it due again at once; only a negative value takes it out.
	 */
	abstract int execute(AudioMixer mixer);

	/**
	 * Called once the event has left its mixer; does nothing unless a subclass has state to drop.
	 */
	void reset() {
	}
}
