import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** A sequence frame's sound effect is queued for playback (Resource.playSoundEffect). */
class SequenceSoundEffectTest {

	@Test
	void nonPositionalSoundIsQueuedWithIdPriorityAndFullVolume() {
		// The queue has 50 slots, and unusedIntD counts how many are in use.
		ClientIOException.tileShapeBuilders = new TileShapeBuilder[50];
		TimerState.unusedIntD = 0;
		ErrorWrapper seq = new ErrorWrapper();
		// 0x0A20: sound 10 in the bits above 8, priority 1 in bits 5..7.
		seq.soundEffects = new int[][] { { 0x0A20 } };
		seq.positionalSound = false;

		// This plays frame 0 of seq.
		Resource.playSoundEffect(0, (byte) -128, seq);

		assertEquals(1, TimerState.unusedIntD);
		TileShapeBuilder queued = ClientIOException.tileShapeBuilders[0];
		// The queued entry holds the sound id in originX, the priority in originZ and the full
		// volume 255 in rotation.
		assertEquals(10, queued.originX);
		assertEquals(1, queued.originZ);
		assertEquals(255, queued.rotation);
		assertEquals(256, queued.priority);
	}

	@Test
	void framesWithoutSoundOrAFullQueuePlayNothing() {
		ClientIOException.tileShapeBuilders = new TileShapeBuilder[50];
		TimerState.unusedIntD = 0;
		ErrorWrapper seq = new ErrorWrapper();
		seq.soundEffects = new int[][] { null, { 0x0A20 } };

		Resource.playSoundEffect(0, (byte) -128, seq); // no sound on frame 0
		// There are only two frames, so frame 2 is past the end.
		Resource.playSoundEffect(2, (byte) -128, seq); // past the frames
		Resource.playSoundEffect(1, (byte) -128, null); // no sequence
		assertEquals(0, TimerState.unusedIntD);

		// With all 50 slots taken, the sound is dropped and the count does not grow.
		TimerState.unusedIntD = 50; // queue full
		Resource.playSoundEffect(1, (byte) -128, seq);
		assertEquals(50, TimerState.unusedIntD);
		TimerState.unusedIntD = 0;
	}
}
