import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * A line typed in game goes out through the program's chat code (ChatPanel.send,
 * ChatMessages.sendMessage) to the game server stand-in, whose echo in the player's chat
 * (ItemAppearance.cache) readPacket puts in the chat history; a name added to the ignore list comes
 * back in the stand-in's answer and client.isIgnored then holds for it, and a private message to a
 * name not in the game gets the stand-in's offline message.
 */
class ChatEchoTest {
	@RegisterExtension
	final GameSession session = new GameSession("MapViewState.minimapPainter", "ChatBox.lines", "ChatBox.lineCount",
			"FriendList.friendCount", "AwtKeyboard.pendingFlag", "MainClanHolder.clan", "ChatBox.friendListStatus",
			"LocalPlayerHolder.historyIndex");

	@BeforeEach
	void chat() {
		// The chat codec as the update stand-in serves it: 8 bits for each byte value.
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		MapViewState.minimapPainter = new MinimapPainter(lengths);
		// History and friend list start empty, so the waits below see only this test's lines.
		ChatBox.lines = new ChatLine[ChatBox.CAPACITY];
		ChatBox.lineCount = 0;
		FriendList.friendCount = 0;
	}

	/** Logs in, then reads packets until the player update has named the player. */
	private void login() throws Exception {
		session.enter();
		// The name comes in a later player update, not with the login, so packets are read until
		// it is set.
		GameSession.readUntil(() -> LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.name != null);
		assertEquals("user", LocalPlayerHolder.localPlayer.name);
	}

	/** Sends the typed line as Enter does, then reads packets until the history's newest line has the text. */
	private static ChatLine sendAndRead(String typed, String text) throws Exception {
		ChatPanel.send(typed);
		// Sends what send queued at once, without waiting for a tick.
		EntityList.flushOutput((byte) 127);
		// lines[0] is the newest line.
		GameSession.readUntil(() -> ChatBox.lineCount != 0 && ChatBox.lines[0].text.equals(text));
		assertEquals(text, ChatBox.lines[0].text);
		return ChatBox.lines[0];
	}

	@Test
	void aTypedLineComesBackInThePlayersChat() throws Exception {
		login();
		ChatLine echo = sendAndRead("hello there", "hello there");
		assertEquals(2, echo.type, "public chat of a player without rights");
		assertEquals("user", echo.plainName);
		assertEquals("hello there", LocalPlayerHolder.localPlayer.chatText, "also over the player's head");
	}

	@Test
	void anIgnoredNameIsHiddenAndAMessageToAnAbsentNameIsAnsweredOffline() throws Exception {
		login();
		ChatPanel.send("::addignore Mallory");
		EntityList.flushOutput((byte) 127);
		// The ignore list fills from the server's answer, so the test waits for that answer first.
		GameSession.readUntil(() -> FriendList.friendCount != 0);
		// Lowercase still matches, because both names are normalized.
		assertTrue(client.isIgnored("mallory", false));
		assertFalse(client.isIgnored("Alice", false));
		ChatLine offline = sendAndRead("::msg Nobody hi", "Nobody is offline.");
		// Type 0 is a game message, not chat from a player.
		assertEquals(0, offline.type, "a game message");
	}
}
