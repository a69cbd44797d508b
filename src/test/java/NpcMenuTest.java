import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Right-clicking an npc adds its options and Examine, named with its combat level. */
class NpcMenuTest {
	private Player savedLocal;

	@BeforeEach
	void setUp() {
		MenuList.entries.clear(20134);
		ViewOffset.offset = 0;
		// Level tags are coloured against the local player, so each test gets a fresh one.
		savedLocal = LocalPlayerHolder.localPlayer;
		LocalPlayerHolder.localPlayer = new Player();
	}

	@AfterEach
	void tearDown() {
		MenuList.entries.clear(20134);
		ViewOffset.offset = 0;
		LocalPlayerHolder.localPlayer = savedLocal;
	}

	private static Npc goblin(int level, String... options) {
		CachedDefinition def = new CachedDefinition();
		def.name = "Goblin";
		// The options fill the definition's slots from 0; the remaining slots are left as they
		// are.
		System.arraycopy(options, 0, def.menuOptions, 0, options.length);
		Npc npc = new Npc();
		npc.definition = def;
		npc.level = (byte) level;
		// The index becomes the entry's target key.
		npc.index = 7;
		return npc;
	}

	@Test
	void talkToAndExamineCarryTheLevelTag() {
		// The same level as the npc's 5 gives a yellow level tag.
		LocalPlayerHolder.localPlayer.defaultAnim = 5;
		PlayerMenuBuilder.addPlayerMenuOptions(goblin(5, "Talk-to"), false, false);
		assertEquals(2, ViewOffset.offset);
		// The tail is Talk-to and the entry before it is Examine.
		MenuEntry talk = (MenuEntry) MenuList.entries.getPrevious((byte) -86);
		MenuEntry examine = (MenuEntry) MenuList.entries.stepPrevious(-77);
		assertEquals("Examine", examine.option);
		assertEquals(1009, examine.opcode);
		assertEquals("Talk-to", talk.option);
		assertEquals(45, talk.opcode);
		assertEquals(7L, talk.targetKey);
		assertEquals("<col=ffff00>Goblin<col=ffff00> (level: 5)", talk.target);
		// Both entries show the npc under the same name.
		assertEquals(talk.target, examine.target);
	}

	@Test
	void attackOfStrongerNpcMovesLastWithPriorityOneAndLevelZeroHasNoTag() {
		LocalPlayerHolder.localPlayer.defaultAnim = 3;
		Npc strong = goblin(20, "Attack");
		// With priority 1 the attack entry goes last, after Examine.
		strong.definition.menuPriority = 1;
		PlayerMenuBuilder.addPlayerMenuOptions(strong, false, false);
		MenuEntry attack = (MenuEntry) MenuList.entries.getPrevious((byte) -86);
		MenuEntry examine = (MenuEntry) MenuList.entries.stepPrevious(-77);
		assertEquals("Examine", examine.option);
		assertEquals("Attack", attack.option);
		assertEquals(2045, attack.opcode); // above the player's level: type shifted by 2000
		// A level of 20 against the local 3 turns the tag red.
		assertEquals("<col=ffff00>Goblin<col=ff0000> (level: 20)", attack.target);
		assertEquals(2, ViewOffset.offset);

		MenuList.entries.clear(20134);
		ViewOffset.offset = 0;
		// Level 0 gives no tag and no options, so only Examine is added.
		PlayerMenuBuilder.addPlayerMenuOptions(goblin(0), false, false);
		assertEquals(1, ViewOffset.offset);
		assertEquals("<col=ffff00>Goblin", ((MenuEntry) MenuList.entries.getPrevious((byte) -86)).target);
	}
}
