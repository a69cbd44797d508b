import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SettingsPreferencesTest {

	@AfterEach
	void restore() {
		// Both statics are undone after each test, so later tests see the machine's defaults.
		MemoryInfo.maxHeapMb = 0;
		ArgumentType.libraryFiles.remove("jagdx");
	}

	@Test
	void defaultsAreValidatedAndSurviveWriteAndRead() {
		StateOwner defaults = new StateOwner(MovementHelper.record);
		assertEquals(3, defaults.brightness.getValue((byte) 43));
		assertEquals(127, defaults.musicVolume.getValue((byte) 43));
		// The default window mode depends on the machine: 3 when systemInfo reports 11745 enabled,
		// otherwise 2.
		int window = HardwareProfile.systemInfo.isEnabled(11745) ? 3 : 2;
		assertEquals(window, defaults.windowMode.getValue((byte) 43));

		defaults.setValue(false, 1, defaults.brightness);
		defaults.setValue(false, 40, defaults.musicVolume);
		// getSize gives exactly the size of the encoded options.
		Streams out = new Streams(defaults.getSize(0));
		defaults.write((byte) 116, out);
		// The encoding is one version byte followed by one byte per option.
		assertEquals(1 + StateOwner.OPTION_COUNT, out.position);
		StateOwner read = new StateOwner(new Streams(out.data), MovementHelper.record);
		assertEquals(1, read.brightness.getValue((byte) 43));
		assertEquals(40, read.musicVolume.getValue((byte) 43));
		assertEquals(window, read.windowMode.getValue((byte) 43));
		// Re-encoding what was read gives back the same bytes.
		assertArrayEquals(out.data, read.encode(false).data);
	}

	@Test
	void valuesTheMachineDoesNotAllowAreRefusedOrCorrected() {
		// A 100 MB heap limits how large maxBuildArea may be.
		MemoryInfo.maxHeapMb = 100;
		StateOwner options = new StateOwner(MovementHelper.record);
		// The value 3 is refused, and maxBuildArea keeps its default of 0.
		options.setValue(false, 3, options.maxBuildArea);
		assertEquals(0, options.maxBuildArea.getValue((byte) 43));
		options.setValue(false, 1, options.maxBuildArea);
		assertEquals(1, options.maxBuildArea.getValue((byte) 43));
		// A saved 3 is capped to 1 when read on a 100 MB heap.
		byte[] saved = new StateOwner(MovementHelper.record).encode(false).data;
		// Byte 0 is the version, so maxBuildArea's byte sits at index 8.
		saved[1 + 7] = 3;
		assertEquals(1, new StateOwner(new Streams(saved), MovementHelper.record).maxBuildArea.getValue((byte) 43));
		// An unknown version gives the defaults.
		saved[0] = 2;
		assertEquals(0, new StateOwner(new Streams(saved), MovementHelper.record).maxBuildArea.getValue((byte) 43));

		options.setValue(false, 3, options.toolkit);
		// Without a jagdx entry in libraryFiles, toolkit 3 is not taken; once the entry is
		// present, it is.
		assertNotEquals(3, options.toolkit.getValue((byte) 43));
		options.setValue(false, 1, options.toolkit);
		assertEquals(1, options.toolkit.getValue((byte) 43));
		ArgumentType.libraryFiles.put("jagdx", new Object());
		options.setValue(false, 3, options.toolkit);
		assertEquals(3, options.toolkit.getValue((byte) 43));
	}
}
