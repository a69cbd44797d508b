import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The program's login (directlogin's call, then InvertOperation.handleLoginState) against
 * the game server stand-in: the first packet places the player and names the area, whose build
 * starts (game state 11); the packet reader then takes the game frame as the root interface. A
 * wrong password is refused and leaves the client at the login screen with the refusal's code. A
 * logout and a second login read the world again: the world's reset drops the last session's npcs.
 * A reconnect after a lost connection takes the players in view again.
 */
class GameLoginTest {
	/**
	 * Starts the server before each test and puts the statics back after, so the tests can run in
	 * any order.
	 */
	@RegisterExtension
	final GameSession session = new GameSession();

	@Test
	void theFirstPacketPlacesThePlayerInTheAreaAndTheRootInterfaceFollows() throws Exception {
		session.login("user", "password");
		assertEquals(2, LoginResult.code);
		assertEquals(1, LocationDefinition.cachedId); // the stand-in's player slot
		Player player = LocalPlayerHolder.localPlayer;
		assertSame(player, DoublyLinkedList.playersArray[1]);
		// The area: 104 tiles round the player's chunk (402, 402), its origin 6 chunks to the south-west.
		assertEquals((402 - 6) * 8, MapOrigin.baseX);
		assertEquals((402 - 6) * 8, MapOrigin.lastFlag);
		assertEquals(3222, MapOrigin.baseX + player.pathX[0]);
		assertEquals(3222, MapOrigin.lastFlag + player.pathY[0]);
		assertEquals(0, player.plane);
		// Chunk 402 lies in region 402 >> 3 = 50; regions 49 to 51 each way make 3 by 3 = 9, and
		// index 4 is the centre, 50,50.
		assertEquals(9, RegionList.regionIds.length); // regions 49 to 51 each way
		assertEquals(50 << 8 | 50, RegionList.regionIds[4]);
		assertEquals(9, RegionKeys.keys.length);
		assertEquals(11, GraphicsMode.currentMode, "the area is being built");

		assertTrue(GameSession.readUntil(() -> CacheReference.cache != null), "a packet read");
		assertEquals(131, CacheReference.cache.getId((byte) -13)); // the root interface packet
		assertEquals(2, TileEntry.activeIndex, "the game frame is the root");
	}

	@Test
	void aWrongPasswordIsRefusedAndStaysAtTheLoginScreen() throws Exception {
		session.login("user", "wrong");
		assertEquals(3, LoginResult.code); // the stand-in's refusal of a wrong password
		assertEquals(3, GraphicsMode.currentMode);
		assertNull(ClientSession.soundBase);
	}

	@Test
	void aSecondLoginAfterALogoutReadsTheWorldAgain() throws Exception {
		session.enter();
		// The key is x << 14 | y: x 3225, y 3224.
		long coins = 3225 << 14 | 3224; // their tile's key, plane 0
		assertTrue(GameSession.readUntil(() -> NpcUpdateCount.count == 1 && GroundItems.table.get(0, coins) != null), "the goblin, the coins");
		LoginState.logout(false, -113); // as the stand-in's logout packet does
		assertEquals(3, GraphicsMode.currentMode);
		session.enter();
		int decoded = ToolkitSetting.decodeCallCount; // one a npc update
		assertTrue(GameSession.readUntil(() -> ToolkitSetting.decodeCallCount == decoded + 2), "two npc updates read");
		assertEquals(1, NpcUpdateCount.count);
		assertNotNull(GlobalTables.npcTable.get(95, 1), "the goblin, once");
		assertEquals(1, NpcCounters.nodeCount);
		assertEquals("Walker", DoublyLinkedList.playersArray[2].name);
		assertEquals("user", LocalPlayerHolder.localPlayer.name);
		assertEquals(1, ((GroundItemPile) GroundItems.table.get(0, coins)).items.size(0), "the coins once: the stand-in clears their zone first");
	}

	@Test
	void aReconnectAfterALostConnectionTakesThePlayersInViewAgain() throws Exception {
		session.enter();
		assertTrue(GameSession.readUntil(() -> DoublyLinkedList.playersArray[2] != null), "Walker in view");
		ClientSession.soundBase.closeConnection(-66); // the console's clientdrop
		ClientSession.soundBase = null; // as the tick does on the lost connection
		// State 13 starts the reconnect, which handleLoginState then runs just as it runs a login.
		ViewportLayout.setGameState(13, -11239);
		// The same 10 second limit as the login; a reconnect that never ends shows in the reply
		// code's assert.
		long end = System.currentTimeMillis() + 10000;
		while (LoginStage.stage != 0 && System.currentTimeMillis() < end) {
			InvertOperation.handleLoginState(21);
			Thread.sleep(5);
		}
		assertEquals(15, LoginResult.code, "the reconnect's reply");
		GraphicsMode.currentMode = 10;
		// The stand-in adds Walker again to the list that the reconnect's place started anew.
		assertTrue(GameSession.readUntil(() -> EntityNode.unusedCounter == 2), "Walker in view again");
		assertEquals("Walker", DoublyLinkedList.playersArray[2].name);
	}
}
