import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MenuList.addOption builds the right-click menu; the hover text of an entry. */
class MenuOptionTest {
	/**
	 * Entries and their count are static, so clearing them before and after keeps tests apart.
	 */
	@BeforeEach
	@AfterEach
	void clear() {
		MenuList.entries.clear(20134);
		ViewOffset.offset = 0;
	}

	private static void add(String option, String target, boolean atBottom) {
		MenuList.addOption(-1, true, option, 5L, 20, 3, target, 0L, false, 4, -1, -1, atBottom);
	}

	@Test
	void entriesGoOnTopOrAtTheBottomAndShowAsHoverText() {
		add("Walk here", "", false);
		add("Attack", "<col=ffff00>Goblin", false);
		add("Cancel", "", true);
		// The offset counts the entries added, one per call.
		assertEquals(3, ViewOffset.offset);
		// Head is the top row, tail the bottom row.
		MenuEntry top = (MenuEntry) MenuList.entries.removeFirst(false);
		MenuEntry bottom = (MenuEntry) MenuList.entries.getPrevious((byte) -86);
		assertEquals("Cancel", bottom.option);
		assertEquals("Attack", top.option);
		assertEquals(20, top.opcode);
		assertEquals(5L, top.targetKey);
		// The option and target are joined by a space, and an empty target leaves the option
		// alone.
		assertEquals("Attack <col=ffff00>Goblin", TextFormatter.format(top, (byte) 100));
		assertEquals("Cancel", TextFormatter.format(bottom, (byte) 100));
	}

	@Test
	void fullMenuAndWrongGuardAddNothing() {
		// At 400 the menu counts as full: nothing is added and the count is unchanged.
		ViewOffset.offset = 400;
		add("Extra", "", false);
		assertTrue(MenuList.entries.isEmpty(4));
		assertEquals(400, ViewOffset.offset);
		ViewOffset.offset = 0;
		// These arguments fail the method's guard, so neither the list nor the count changes.
		MenuList.addOption(-1, true, "Bad", 0L, 1, 0, "", 0L, false, 0, 0, -1, false);
		assertTrue(MenuList.entries.isEmpty(4));
		assertEquals(0, ViewOffset.offset);
	}
}
