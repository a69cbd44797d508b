import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loading the files of the regions around the player (RegionLoader.loadAndBuildRegion). */
class RegionFilesTest {
	private FileSystem savedFs;
	private StaticElements savedElements;
	private Object[] saved;

	@BeforeEach
	void oneRegion() {
		savedFs = MenuBuilder.fileSystem;
		savedElements = StaticElementState.elements;
		// Kept in the same order as restore reads them back by index, so the two lists must change
		// together.
		saved = new Object[] { TerrainIds.archiveIds, InputStreamStub.locationArchiveIds, SecondaryTerrainIds.archiveIds,
				SecondaryLocationIds.archiveIds, ExtraMapIds.archiveIds, RegionKeys.keys, TerrainFiles.terrain,
				LoadState.locations, SecondaryTerrainFiles.terrain, ItemDefinitionLoader.secondaryLocations };
		TerrainIds.archiveIds = new int[] { 5 };
		InputStreamStub.locationArchiveIds = new int[] { 6 };
		// -1 marks no secondary file, so only the terrain (archive 5) and the locations (archive
		// 6) are wanted.
		SecondaryTerrainIds.archiveIds = new int[] { -1 };
		SecondaryLocationIds.archiveIds = new int[] { -1 };
		ExtraMapIds.archiveIds = null;
		// One region: every per-region array has a single slot.
		RegionKeys.keys = new int[1][];
		TerrainFiles.terrain = new byte[1][];
		LoadState.locations = new byte[1][];
		SecondaryTerrainFiles.terrain = new byte[1][];
		ItemDefinitionLoader.secondaryLocations = new byte[1][];
		StaticElementState.elements = new StaticElements(0);
		RegionLoadStatus.state = 0;
	}

	@AfterEach
	void restore() {
		MenuBuilder.fileSystem = savedFs;
		StaticElementState.elements = savedElements;
		TerrainIds.archiveIds = (int[]) saved[0];
		InputStreamStub.locationArchiveIds = (int[]) saved[1];
		SecondaryTerrainIds.archiveIds = (int[]) saved[2];
		SecondaryLocationIds.archiveIds = (int[]) saved[3];
		ExtraMapIds.archiveIds = (int[]) saved[4];
		RegionKeys.keys = (int[][]) saved[5];
		TerrainFiles.terrain = (byte[][]) saved[6];
		LoadState.locations = (byte[][]) saved[7];
		SecondaryTerrainFiles.terrain = (byte[][]) saved[8];
		ItemDefinitionLoader.secondaryLocations = (byte[][]) saved[9];
		RegionLoadStatus.state = 0;
		MissingFiles.count = 0;
	}

	@Test
	void missingLocationFileStopsTheBuildAndOnlyMissingFilesAreFetchedAgain() {
		// Archive 5 holds the terrain and archive 6 is absent, so the locations file is the one
		// missing.
		MenuBuilder.fileSystem = new TestArchive().put(5, 0, new byte[] { 1, 2, 3 }).fileSystem();
		RegionLoader.loadAndBuildRegion((byte) -38);
		// State 1 with a count of 1: the build stopped with one file still lacking.
		assertEquals(1, RegionLoadStatus.state);
		assertEquals(1, MissingFiles.count);
		assertArrayEquals(new byte[] { 1, 2, 3 }, TerrainFiles.terrain[0]);
		assertNull(LoadState.locations[0]);

		// Next pass: the terrain is kept, not fetched again, from an archive that lacks it.
		MenuBuilder.fileSystem = new TestArchive().put(7, 0, new byte[] { 9 }).fileSystem();
		// Reset so the loader makes its fetch pass again.
		RegionLoadStatus.state = 0;
		RegionLoader.loadAndBuildRegion((byte) -38);
		assertEquals(1, RegionLoadStatus.state);
		assertEquals(1, MissingFiles.count);
		assertArrayEquals(new byte[] { 1, 2, 3 }, TerrainFiles.terrain[0]);
	}
}
