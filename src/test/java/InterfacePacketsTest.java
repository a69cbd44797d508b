import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Issue 32, the interface packets: the stand-in's text (78), hiding (82) and sub-interface (61,
 * 92) packets, read by PacketHandler.readPacket; the tick's InterfaceChanges.apply puts the
 * recorded text and hiding on their components.
 */
class InterfacePacketsTest {
	@RegisterExtension
	final GameSession session = new GameSession("ResourceCache.objectDefinitions");

	@Test
	void aComponentTakesItsTextAndHidingAndASubInterfaceOpensAndCloses() throws Exception {
		session.enter();
		assertTrue(GameSession.readUntil(() -> NpcUpdateCount.count == 1), "in the stand-in's world");
		ObjectDefinition text = new ObjectDefinition();
		ObjectDefinition field = new ObjectDefinition();
		ResourceCache.objectDefinitions = new ObjectDefinition[8][];
		ResourceCache.objectDefinitions[3] = new ObjectDefinition[] {new ObjectDefinition(), text}; // the sub-interface
		ResourceCache.objectDefinitions[0] = new ObjectDefinition[] {null, field};
		int container = 2 << 16 | 21; // the game frame's container
		server.InterfaceService.take("iftext Changed");
		server.InterfaceService.take("ifhide 1");
		server.InterfaceService.take("ifopen");
		assertTrue(GameSession.readUntil(() -> SessionHolder.spriteTable.get(0, container) != null), "opened");
		assertEquals(3, ((SpriteNode) SessionHolder.spriteTable.get(0, container)).spriteId);
		InterfaceChanges.apply(); // as the tick does after the packets
		assertEquals("Changed", text.name);
		assertTrue(field.isSolid, "hidden");
		server.InterfaceService.take("ifclose");
		assertTrue(GameSession.readUntil(() -> SessionHolder.spriteTable.get(0, container) == null), "closed");
	}
}
