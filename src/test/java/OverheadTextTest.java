import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Overhead chat text counts down per tick and is cleared when its timer runs out. */
class OverheadTextTest {
	/**
	 * The player slot and counters are statics, saved here and restored after the test.
	 */
	private final int savedCount = EntityNode.unusedCounter, savedNpcs = NpcUpdateCount.count;
	private final Player savedSlot = DoublyLinkedList.playersArray[7];

	@AfterEach
	void restore() {
		EntityNode.unusedCounter = savedCount;
		NpcUpdateCount.count = savedNpcs;
		DoublyLinkedList.playersArray[7] = savedSlot;
	}

	@Test
	void chatTextExpiresWhenItsTimerReachesZero() {
		Player player = new Player();
		player.chatText = "Hello";
		player.chatTimer = 2;
		DoublyLinkedList.playersArray[7] = player;
		// The local list's first entry points at slot 7.
		LocalPlayerList.indices[0] = 7;
		// One player in the local list and no npcs, so only player 7 is ticked.
		EntityNode.unusedCounter = 1;
		NpcUpdateCount.count = 0;
		CircleRasterizer.updateTimers(true);
		assertEquals(1, player.chatTimer);
		assertEquals("Hello", player.chatText);
		// The second tick brings the timer to 0 and clears the text.
		CircleRasterizer.updateTimers(true);
		assertEquals(0, player.chatTimer);
		assertNull(player.chatText);
		player.chatText = "Stays";
		CircleRasterizer.updateTimers(true); // a zero timer is left alone
		assertEquals(0, player.chatTimer);
		assertEquals("Stays", player.chatText);
	}
}
