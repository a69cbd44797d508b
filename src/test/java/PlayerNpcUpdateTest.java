import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * After the login against the game server stand-in, its player update and npc update
 * (server.UpdateService's writer) go through readPacket: the other player comes into view at its
 * tile with its appearance's name, and the goblin at its tile.
 */
class PlayerNpcUpdateTest {
	@RegisterExtension
	final GameSession session = new GameSession();

	@Test
	void theFirstUpdatesBringTheOtherPlayerAndTheGoblinIntoView() throws Exception {
		session.enter();
		// The packets one by one, up to the first npc update (which follows the first player update).
		GameSession.readUntil(() -> NpcUpdateCount.count != 0);
		Player other = DoublyLinkedList.playersArray[2]; // the stand-in's other player
		assertNotNull(other);
		assertEquals("Walker", other.name, "its appearance block");
		// A world tile is the map origin plus the first path entry; MapOrigin.lastFlag is the
		// origin's y, as baseX is its x.
		assertEquals(3217, MapOrigin.baseX + other.pathX[0]); // a step along its loop from 3216, 3226
		assertEquals(3226, MapOrigin.lastFlag + other.pathY[0]);
		// Only the first EntityNode.unusedCounter entries form the live list, and slots 1 and 2
		// must both be in it.
		assertArrayEquals(new int[] { 1, 2 }, java.util.Arrays.copyOf(LocalPlayerList.indices, EntityNode.unusedCounter));
		assertEquals("user", LocalPlayerHolder.localPlayer.name);
		Npc goblin = ((NpcNode) GlobalTables.npcTable.get(95, 1)).npc;
		assertEquals(3226, MapOrigin.baseX + goblin.pathX[0]);
		assertEquals(3219, MapOrigin.lastFlag + goblin.pathY[0]);
	}
}
