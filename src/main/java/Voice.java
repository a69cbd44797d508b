/**
 * One sounding note of a MIDI channel. phase is the 20-bit position in the channel's restart
 * cycle, releaseCounter is -1 while the note is held and then counts the samples since it was
 * released, and samplesUntilUpdate counts down to the next ChannelMixer.updateVoice.
 */
final class Voice extends Resource {
	int channelIndex;
	int note;
	/**
	 * Being 20 bits, it runs from 0 to 1048575 within one cycle.
	 */
	int phase;
	/**
	 * -1 marks a held note; any value from 0 up counts samples since the release.
	 */
	int releaseCounter = -1;
	int samplesUntilUpdate;
	Instrument instrument;
	SoundSample sample;
	SampleStream stream;
	/** The level the note sounds at while held, 0 to 256. */
	int volume;
	/** Whether its note has ended while the channel's sustain pedal holds it on. */
	boolean pedalHeld;
}
