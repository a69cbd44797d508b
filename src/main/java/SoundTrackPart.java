import java.util.Random;

/**
 * One part of a synthesised sound effect: up to ten oscillators that share a pitch and a volume
 * envelope, each at its own volume, pitch offset and delay, with optional vibrato and tremolo and
 * an echo. start and length are in milliseconds.
 *
 * Units: pitch envelope values are hundredths of a hertz, volume envelope values 0 to 32767, an
 * oscillator's volume is a percentage and its pitch offset is in cents; the vibrato envelopes give
 * its rate and its depth in hundredths of a hertz, the tremolo envelopes its rate and its depth
 * (0 to 32767 of the volume). The echo repeats the sound after echoDelay milliseconds at
 * echoFeedback percent.
 *
 * Encoded as: the pitch envelope (whose first byte, its waveform, is never 0), the volume
 * envelope, then the vibrato and the tremolo envelope pairs, each present only when its first
 * byte is not 0; then per oscillator its volume, pitch offset and delay (a volume of 0 ends the
 * list), the echo delay and feedback, and last the length and the start (unsigned shorts).
 */
final class SoundTrackPart {
	/**
	 * 4096 entries, so a 16-bit phase indexes them by its top 12 bits (phase >> 4).
	 */
	private static final int[] SINE = new int[4096];
	private static final int[] NOISE = new int[4096];

	static {
		// The fixed seed 0 makes the noise table the same on every run.
		Random random = new Random(0L);
		for (int i = 0; i < 4096; i++) {
			// One full sine cycle over 4096 entries: i = 1024 gives the peak, 32767.
			SINE[i] = (int) (Math.sin(i * Math.PI / 2048.0) * 32767.0);
			// nextInt(65535) gives 0..65534, so the values run from -32767 to 32767.
			NOISE[i] = random.nextInt(65535) - 32767;
		}
	}

	int start;
	int length;
	private SoundEnvelope pitch = new SoundEnvelope();
	private SoundEnvelope volume = new SoundEnvelope();
	private SoundEnvelope vibratoRate;
	private SoundEnvelope vibratoDepth;
	private SoundEnvelope tremoloRate;
	private SoundEnvelope tremoloDepth;
	private int[] oscillatorVolumes = new int[0];
	private int[] oscillatorPitches;
	private int[] oscillatorDelays;
	private int echoDelay;
	private int echoFeedback;

	final void decode(Streams stream) {
		pitch.decode(stream);
		volume.decode(stream);
		// A nonzero first byte is the envelope's form, so step back and let decode read it again.
		if (stream.readUByte((byte) 64) != 0) {
			stream.position--;
			vibratoRate = new SoundEnvelope();
			vibratoRate.decode(stream);
			vibratoDepth = new SoundEnvelope();
			vibratoDepth.decode(stream);
		}
		if (stream.readUByte((byte) 64) != 0) {
			stream.position--;
			tremoloRate = new SoundEnvelope();
			tremoloRate.decode(stream);
			tremoloDepth = new SoundEnvelope();
			tremoloDepth.decode(stream);
		}
		int[] volumes = new int[10];
		int[] pitches = new int[10];
		int[] delays = new int[10];
		int count = 0;
		// At most 10 oscillators; when there are 10, no closing 0 is read.
		while (count < 10) {
			int oscillatorVolume = stream.readUShortSmart(-32768);
			if (oscillatorVolume == 0) {
				break;
			}
			volumes[count] = oscillatorVolume;
			pitches[count] = stream.readSmart(-16443);
			delays[count] = stream.readUShortSmart(-32768);
			count++;
		}
		oscillatorVolumes = new int[count];
		oscillatorPitches = new int[count];
		oscillatorDelays = new int[count];
		System.arraycopy(volumes, 0, oscillatorVolumes, 0, count);
		System.arraycopy(pitches, 0, oscillatorPitches, 0, count);
		System.arraycopy(delays, 0, oscillatorDelays, 0, count);
		echoDelay = stream.readUShortSmart(-32768);
		echoFeedback = stream.readUShortSmart(-32768);
		// The length comes before the start in the stream.
		length = stream.readUShort((byte) 1);
		start = stream.readUShort((byte) 1);
	}

	/**
	 * Renders the part as sampleCount samples spread over lengthMs milliseconds (22050 a second
	 * for SoundTune), each within -32768..32767.
	 */
	final int[] generate(int sampleCount, int lengthMs) {
		int[] out = new int[sampleCount];
		// With nothing to render, an all-zero array is returned, which also avoids dividing by
		// lengthMs.
		if (sampleCount <= 0 || lengthMs <= 0) {
			return out;
		}
		// For example, 22050 samples over 1000 ms give 22050 samples a second.
		double sampleRate = sampleCount * 1000.0 / lengthMs;
		int count = oscillatorVolumes.length;
		int[] delays = new int[count];
		double[] ratios = new double[count];
		int[] phases = new int[count];
		for (int o = 0; o < count; o++) {
			delays[o] = (int) (oscillatorDelays[o] * sampleRate / 1000.0);
			// Offsets are in cents: 1200 doubles the frequency and -1200 halves it.
			ratios[o] = Math.pow(2.0, oscillatorPitches[o] / 1200.0);
		}
		pitch.reset();
		volume.reset();
		if (vibratoRate != null) {
			vibratoRate.reset();
			vibratoDepth.reset();
		}
		if (tremoloRate != null) {
			tremoloRate.reset();
			tremoloDepth.reset();
		}
		int vibratoPhase = 0;
		int tremoloPhase = 0;
		// A hundredth of a hertz moves a 16-bit phase by this much per sample.
		double phasePerCentihertz = 65536.0 / (100.0 * sampleRate);
		for (int i = 0; i < sampleCount; i++) {
			double frequency = pitch.next(sampleCount);
			int amplitude = volume.next(sampleCount);
			if (vibratoRate != null) {
				int rate = vibratoRate.next(sampleCount);
				int depth = vibratoDepth.next(sampleCount);
				// Vibrato adds up to depth hundredths of a hertz, following the sine.
				frequency += (double) depth * SINE[vibratoPhase >> 4 & 0xfff] / 32767.0;
				vibratoPhase += (int) (rate * phasePerCentihertz);
			}
			if (tremoloRate != null) {
				int rate = tremoloRate.next(sampleCount);
				int depth = tremoloDepth.next(sampleCount);
				// Tremolo scales by 1 + depth * sine / 32768: depth 16384 at the sine's peak gives
				// about 1.5 times.
				amplitude = (int) ((long) amplitude * (32768 + ((long) depth * SINE[tremoloPhase >> 4 & 0xfff] >> 15)) >> 15);
				tremoloPhase += (int) (rate * phasePerCentihertz);
			}
			for (int o = 0; o < count; o++) {
				int at = i + delays[o];
				// A delayed oscillator writes sample i at i + delay. Whatever falls past the end
				// is lost, but its phase still advances.
				if (at < sampleCount) {
					int wave = waveform(pitch.form, phases[o]);
					// At wave 32767, amplitude 32767 and volume 50%, this adds 16383.
					out[at] += (int) ((long) wave * amplitude >> 15) * oscillatorVolumes[o] / 100;
				}
				// Frequency is in hundredths of a hertz: 44000 at 22050 samples a second adds
				// about 1307 per sample.
				phases[o] += (int) (frequency * ratios[o] * phasePerCentihertz);
			}
		}
		if (echoDelay > 0 && echoFeedback > 0) {
			int delay = (int) (echoDelay * sampleRate / 1000.0);
			// The echo runs forward in place, so echoes are echoed again.
			for (int i = delay; i < sampleCount; i++) {
				out[i] += out[i - delay] * echoFeedback / 100;
			}
		}
		// Sums may pass 16 bits until this point; the clamp comes after mixing and echo.
		for (int i = 0; i < sampleCount; i++) {
			if (out[i] < -32768) {
				out[i] = -32768;
			} else if (out[i] > 32767) {
				out[i] = 32767;
			}
		}
		return out;
	}

	/**
	 * The waveform's value, -32767..32767, at a 16-bit phase.
	 */
	private static final int waveform(int form, int phase) {
		// Only the low 16 bits count, so phases may grow and wrap freely.
		phase &= 0xffff;
		if (form == 1) {
			return phase < 32768 ? 32767 : -32767;
		}
		if (form == 2) {
			return SINE[phase >> 4];
		}
		if (form == 3) {
			// The saw rises from -32768 to 32767 over one cycle.
			return phase - 32768;
		}
		if (form == 4) {
			return NOISE[phase >> 4];
		}
		// Form 0 and any other unlisted form are silent.
		return 0;
	}
}
