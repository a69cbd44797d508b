import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldListAndPreferencesFileTest {

	@Test
	void decodeTableFillsTheWorldListByRelativeId() {
		Streams out = new Streams(new byte[200]);
		out.writeSmart(1, true); // one country
		// This is the country's index, read back as countries[0].index.
		out.writeSmart(44, true);
		out.writeJString2("UK", 0);
		out.writeSmart(10, true); // ids 10 ...
		out.writeSmart(14, true); // ... to 14
		out.writeSmart(1, true); // one world listed
		out.writeSmart(2, true); // relative id 2: world 12
		out.writeByte(0, 51);
		// These are the world's flags, read back as world.flags.
		out.writeInt(-100, 0x55);
		out.writeJString2("Trade", 0);
		out.writeJString2("world12.example", 0);
		// The int after the last world is read as WorldList.checksum.
		out.writeInt(-100, 0xabcdef);
		// Cleared first, so the assertion below proves decodeTable sets it.
		WorldList.loaded = false;
		// A fresh Streams over the same bytes reads from the start; the writer's position is past
		// the end of the data.
		DefinitionCache.decodeTable(16, new Streams(out.data));
		assertTrue(WorldList.loaded);
		assertEquals(44, WorldList.countries[0].index);
		assertEquals("UK", WorldList.countries[0].label);
		// Ids 10 to 14 inclusive give 14 - 10 + 1 = 5 slots.
		assertEquals(5, WorldList.worlds.length);
		FlagHolderSub1 world = WorldList.getWorld((byte) 97, 12);
		// count holds the absolute id, 10 + 2.
		assertEquals(12, world.count);
		assertEquals(0x55, world.flags);
		assertEquals("Trade", world.name);
		assertEquals("world12.example", world.description);
		// Id 11 is in range but not listed, so its slot stays null.
		assertNull(WorldList.getWorld((byte) 97, 11));
		// Id 15 is past the range.
		assertNull(WorldList.getWorld((byte) 97, 15));
		assertEquals(0xabcdef, WorldList.checksum);
	}

	@Test
	void savedPreferencesAreReadBackFromTheFile(@TempDir Path home) throws Exception {
		String oldHome = System.getProperty("user.home");
		StateOwner oldPreferences = StartupLoader.preferences;
		SignLink oldSignLink = GlCubeMapTexture.signLink;
		// Changing user.home puts the preferences file in the temporary directory. The finally
		// block puts it back for the other tests.
		System.setProperty("user.home", home.toString());
		try {
			SignLink signLink = new SignLink();
			// No file yet: the defaults.
			assertEquals(127, PreferencesWriter.load(signLink, MovementHelper.record).musicVolume.getValue((byte) 43));
			StateOwner options = new StateOwner(MovementHelper.record);
			// 30 differs from the default of 127, so reading it back shows it came from the file.
			options.setValue(false, 30, options.musicVolume);
			options.setValue(false, 0, options.brightness);
			// save takes the options and the SignLink from these statics, so both are set first.
			StartupLoader.preferences = options;
			GlCubeMapTexture.signLink = signLink;
			PreferencesWriter.save(-2);
			StateOwner read = PreferencesWriter.load(signLink, MovementHelper.record);
			assertEquals(30, read.musicVolume.getValue((byte) 43));
			assertEquals(0, read.brightness.getValue((byte) 43));
		} finally {
			System.setProperty("user.home", oldHome);
			StartupLoader.preferences = oldPreferences;
			GlCubeMapTexture.signLink = oldSignLink;
		}
	}
}
