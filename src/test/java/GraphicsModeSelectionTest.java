import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * selectDetailLevel turns a score into a detail level and writes that level's preset into the
 * preferences.
 */
class GraphicsModeSelectionTest {
	private StateOwner oldPreferences;
	private SignLink oldSignLink;

	@BeforeEach
	void preferencesOnToolkitTwo() {
		oldPreferences = StartupLoader.preferences;
		oldSignLink = GlCubeMapTexture.signLink;
		GlCubeMapTexture.signLink = null; // nothing is saved to disk
		StartupLoader.preferences = new StateOwner(MovementHelper.record);
		// Toolkit 2 is set first so that the top level can be seen to keep it.
		StartupLoader.preferences.setValue(false, 2, StartupLoader.preferences.toolkit);
		assertEquals(2, StartupLoader.preferences.toolkit.getValue((byte) 43));
	}

	@AfterEach
	void restore() {
		StartupLoader.preferences = oldPreferences;
		GlCubeMapTexture.signLink = oldSignLink;
	}

	@Test
	void theScoreChoosesTheLevelAndItsPreset() {
		StateOwner options = StartupLoader.preferences;
		// Cleared so that the next call can be seen to mark the preferences dirty.
		ModelLoader.preferencesDirty = false;
		// A score of 2000 still gives level 1 and 2001 gives level 2. Scores of 5001 and 12001
		// step up to levels 3 and 4.
		assertEquals(1, EdgeDetectOperation.selectDetailLevel(true, 2000));
		assertTrue(ModelLoader.preferencesDirty);
		assertEquals(0, options.textureDetail.getValue((byte) 43));
		assertEquals(0, options.lightingDetail.getValue((byte) 43));
		assertEquals(4, options.cpuUsage.getValue((byte) 43));

		assertEquals(2, EdgeDetectOperation.selectDetailLevel(true, 2001));
		assertEquals(1, options.textureDetail.getValue((byte) 43));
		assertEquals(1, options.lightingDetail.getValue((byte) 43));

		assertEquals(3, EdgeDetectOperation.selectDetailLevel(true, 5001));
		assertEquals(2, options.lightingDetail.getValue((byte) 43));
		assertEquals(2, options.waterDetail.getValue((byte) 43));

		assertEquals(4, EdgeDetectOperation.selectDetailLevel(true, 12001));
		assertEquals(2, options.toolkit.getValue((byte) 43));
	}
}
