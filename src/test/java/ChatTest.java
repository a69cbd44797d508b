import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

/** Chat history, clan settings, quick-chat phrases and channel member updates. */
class ChatTest {

	/** Bytes from ints (one byte each) and strings (C strings, ended by 0). */
	private static Streams stream(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			if (part instanceof String) {
				out.writeBytes(((String) part).getBytes());
				out.write(0);
			} else
				out.write((Integer) part);
		}
		return new Streams(out.toByteArray());
	}

	@Test
	void historyKeepsTheNewestHundredNewestFirst() {
		ChatBox.lines = new ChatLine[ChatBox.CAPACITY];
		ChatBox.lineCount = 0;
		// 101 lines go into a capacity of 100, so the oldest, m0, is dropped.
		for (int i = 0; i <= 100; i++)
			ChatBox.addChat(0, "m" + i, -111, "p", 2, "p", "p");
		assertEquals(100, ChatBox.lineCount);
		assertEquals("m100", ChatBox.lines[0].text);
		assertEquals("m1", ChatBox.lines[99].text);
		assertEquals(2, ChatBox.lines[0].type);
		// Ids grow with each line added.
		assertTrue(ChatBox.lines[0].id > ChatBox.lines[1].id);
	}

	@Test
	void clanSettingsDecodeMemberNamesAndRanks() {
		// version 2, display names on; two ints; 2 members, 0 ignored; name; sort flag; four rank bytes.
		Output settings = new Output(stream(2, 2, 0, 0, 0, 1, 0, 0, 0, 2, 0, 2, 0, "Clan", 1, 0, 1, 2, 3,
				"Alice", 100, 0, 0, 0, 0, "Bob", 5, 0, 0, 0, 0));
		assertEquals("Clan", settings.clanName);
		assertArrayEquals(new String[] { "Alice", "Bob" }, settings.memberNames);
		// The highest-ranked member is made the owner: rank 126 (updateOwnerIndex).
		assertArrayEquals(new byte[] { 126, 5 }, settings.memberRanks);
		// Bob is at index 1.
		assertEquals(1, settings.findMemberIndex(-2807, "Bob"));

		// Version 4 is past the versions supported, so decoding throws with this message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> new Output(stream(4, 0)));
		assertEquals("Unsupported ClanSettings version: 4", e.getMessage());
	}

	@Test
	void quickChatPhraseSplitsOnItsMarkers() {
		ConfigDefinition phrase = new ConfigDefinition();
		// opcode 1: text; opcode 2: two value shorts; opcode 4: not interactive; 0 ends.
		phrase.readFields(stream(1, "I have <coins< left", 2, 2, 0, 7, 1, 2, 4, 0), 25973);
		// Each <…< marker is shown as ...….
		assertEquals("I have ...coins... left", phrase.toDisplayString(-1));
		assertArrayEquals(new int[] { 7, 258 }, phrase.values);
		assertFalse(phrase.interactive);
	}

	@Test
	void memberUpdateRewritesTheAddressedMember() {
		// Channel "Chan" with two members: rank, world short, skipped long, name.
		ClanChannel channel = new ClanChannel(stream("Chan", 0, 2,
				0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, "Ann",
				1, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, "Ben"));
		assertEquals("Ben", channel.members[1].name);
		ConfigLabelUpdate update = new ConfigLabelUpdate();
		// The update addresses member 1; its rank byte 255 reads back as -1, and its world short
		// 0, 9 reads as 9.
		update.decode(stream(0, 1, -1 & 0xff, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0, "Bea"), -81);
		update.applyTo(channel, (byte) -60);
		assertEquals("Bea", channel.members[1].name);
		assertEquals(-1, channel.members[1].rank);
		assertEquals(9, channel.members[1].world);
		assertEquals("Ann", channel.members[0].name);
	}

	@Test
	void aMemberJoiningWhenNoChannelListIsHeldStartsTheList() throws Exception {
		ClanMembers.members = null; // as leaving the channel leaves it
		ClanCount.memberCount = 0;
		LocalPlayerHolder.localPlayer = new Player();
		// The join: display name, no separate name, world 1, rank 0 and the world's name.
		ClientSession.soundBase = new ServerPacketTest.HeldBytes(GroundItem.cache.getId((byte) -13), 10,
				'A', 'n', 'n', 0, 0, 0, 1, 0, 'W', 0);
		// The bytes are given as they are, with no cipher applied when they are read.
		PacketStream.buffer.setCipher(null, -3551);
		try {
			assertTrue(PacketHandler.readPacket(0));
			assertEquals(1, ClanCount.memberCount);
			assertEquals("Ann", ClanMembers.members[0].name);
			assertEquals(1, ClanMembers.members[0].world);
		} finally {
			// Cleared even if an assertion fails, so later tests do not read this connection.
			ClientSession.soundBase = null;
			LocalPlayerHolder.localPlayer = null;
		}
	}
}
