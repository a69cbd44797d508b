/**
 * The chat box and the lists in game. The code that came down leaves the chat box's interface,
 * its input and the friends, ignore and clan channel panels to client scripts, which this client
 * does not have; this class takes their place in the plainest form.
 * <p>
 * While the console is closed, the keys typed in game go to the line being typed
 * (TextInputNode.text): the typed characters are added to it, backspace (85) takes the last one
 * off and Enter (84) sends it (send). Each frame the newest lines of the chat history (ChatBox),
 * the line being typed and the friends, ignore and clan channel lists are drawn over the game
 * frame's chat box and side panel.
 */
final class ChatPanel {
	/** The longest line that can be typed. */
	static final int MAX_LENGTH = 80;
	/** How many of the history's newest lines the chat box shows. */
	static final int SHOWN = 8;

	/** This tick's typed keys (the ones the console takes while open), for the line being typed. */
	static final void processKeys() {
		// Only the tableIndex events gathered this tick are walked, in the order they came in.
		for (int index = 0; index < EdgeDetectOperation.tableIndex; index++) {
			PrimitiveReader event = OverlayLoader.loaders[index];
			// The key code says what the event is: 84 is Enter, 85 is backspace and -1 is a plain
			// typed character.
			int key = event.readInt(32262);
			char typed = event.readChar((byte) -35);
			if (key == 84) {
				send(TextInputNode.text);
				// The line is cleared even when send drops it, for example a blank line or no own
				// name yet.
				TextInputNode.text = "";
			} else if (key == 85 && TextInputNode.text.length() > 0) {
				// Backspace on an empty line does nothing because of the length check.
				TextInputNode.text = TextInputNode.text.substring(0, TextInputNode.text.length() - 1);
			} else if (key == -1 && typed != '`' && TextInputNode.text.length() < MAX_LENGTH) {
				// The back-quote is the console's key; every other typed character is kept.
				TextInputNode.text += typed;
			}
		}
	}

	/**
	 * Sends a typed line: a line that begins with "::" is a command (command), one that begins
	 * with "/" a message to the clan channel, and any other public chat (ChatMessages.sendMessage).
	 * Nothing is sent before the player's own name is known.
	 */
	static final void send(String line) {
		String text = line.trim();
		// The check is on the trimmed text, so a line of spaces sends nothing.
		if (text.length() == 0 || LocalPlayerHolder.localPlayer == null || LocalPlayerHolder.localPlayer.name == null) {
			return;
		}
		if (text.startsWith("::")) {
			command(text.substring(2).trim());
		} else if (text.startsWith("/")) {
			sendClanMessage(text.substring(1).trim());
		} else {
			ChatMessages.sendMessage(text, (byte) 100);
		}
	}

	/**
	 * The commands of the line being typed: "addfriend name" and "addignore name" add the name
	 * to the friend or ignore list (MiscUtils.sendChatMessage, ScaledGlTexture.sendPrivateMessage),
	 * "delignore name" takes it off the ignore list (GlRenderbuffer.removeFromNameList), and "msg
	 * name text" sends a private message. A name with spaces is written with '_' for them.
	 */
	static final void command(String command) {
		int space = command.indexOf(' ');
		String word = space < 0 ? command : command.substring(0, space);
		String rest = space < 0 ? "" : command.substring(space + 1).trim();
		// A command word with no argument after it does nothing, for example "addfriend" alone.
		if (rest.length() == 0) {
			return;
		}
		if (word.equals("addfriend")) {
			MiscUtils.sendChatMessage(rest, (byte) -103);
		} else if (word.equals("addignore")) {
			ScaledGlTexture.sendPrivateMessage(false, rest, 22012);
		} else if (word.equals("delignore")) {
			GlRenderbuffer.removeFromNameList(-100, rest);
		} else if (word.equals("msg") && rest.indexOf(' ') > 0) {
			sendPrivateMessage(rest.substring(0, rest.indexOf(' ')), rest.substring(rest.indexOf(' ') + 1).trim());
		}
	}

	/**
	 * A private message (MessageTypes.privateMessage): the size byte, the name and the text as the
	 * chat codec packs it (RecyclableNode.writeString).
	 */
	static final void sendPrivateMessage(String name, String text) {
		OutgoingPacket packet = GroupLoader.createPacket(MessageTypes.privateMessage, 0, ConnectionState.cipher);
		// This size byte is a placeholder. It is filled in at the end with the count of bytes
		// written after it.
		packet.buffer.writeByte(0, 111);
		int start = packet.buffer.position;
		packet.buffer.writeJString(name, (byte) 52);
		RecyclableNode.writeString(text, 0, packet.buffer);
		// The size is position minus start, so it counts the name and text but not the size byte
		// itself.
		packet.buffer.writeByteAt((byte) -127, packet.buffer.position - start);
		PacketSender.queue((byte) -100, packet);
	}

	/**
	 * A message to the player's own clan channel (MessageTypes.clanMessage): the size byte, 0 (not
	 * the guest channel) and the text as the chat codec packs it.
	 */
	static final void sendClanMessage(String text) {
		// A "/" with nothing after it sends no packet.
		if (text.length() == 0) {
			return;
		}
		OutgoingPacket packet = GroupLoader.createPacket(MessageTypes.clanMessage, 0, ConnectionState.cipher);
		packet.buffer.writeByte(0, 111);
		int start = packet.buffer.position;
		// 0 picks the player's own clan channel, not the guest one.
		packet.buffer.writeByte(0, 82);
		RecyclableNode.writeString(text, 0, packet.buffer);
		packet.buffer.writeByteAt((byte) -127, packet.buffer.position - start);
		PacketSender.queue((byte) -100, packet);
	}

	/**
	 * Draws the chat box (the line being typed at its foot, the newest lines above it) over the
	 * game frame's chat box (0, 342, 519 by 161), and the friends (with their world, or offline),
	 * the ignore list and the clan channel's members over its side panel (528, 168, 232 by 292).
	 */
	static final void draw(RenderContext toolkit) {
		TextRenderer font = Preferences.primaryGraphic;
		if (font == null) {
			return;
		}
		// The region is reset to the whole canvas first, so an earlier clip cannot cut off the
		// text.
		toolkit.setRegion(0, 0, DefaultPlaneY.canvasWidth, DefaultPlaneY.canvasHeight);
		String name = LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.name != null ? LocalPlayerHolder.localPlayer.name : "";
		// The "*" marks the cursor at the end of the line being typed, at the foot of the box (y
		// 497).
		font.drawString(0xff000000, 8, 497, name + ": " + ItemDefinitionLoader.formatText(TextInputNode.text, false) + "*", -1, true);
		// Entry 0 is drawn lowest, and each further entry is 15 px higher. Eight lines reach from
		// y 478 up to 478 - 7 * 15 = 373.
		for (int index = 0; index < SHOWN && index < ChatBox.lineCount; index++) {
			ChatLine line = ChatBox.lines[index];
			font.drawString(colour(line.type), 8, 478 - index * 15, label(line), -1, true);
		}
		int y = 184;
		font.drawString(0xffffff00, 534, y, "Friends", -1, true);
		// The test on y comes before the step. From 184 the list stops after y 282, so at most 7
		// friends are shown.
		for (int index = 0; index < AwtKeyboard.pendingFlag && y < 280; index++) {
			y += 14;
			font.drawString(0xffffffff, 540, y, FriendList.friends[index], -1, true);
			// A world of 0 or less counts as offline.
			boolean online = FriendWorlds.worlds[index] > 0;
			font.drawString(online ? 0xff00ff00 : 0xffff0000, 670, y, online ? SettingState.friendWorldNames[index] : "Offline", -1, true);
		}
		y += 20;
		font.drawString(0xffffff00, 534, y, "Ignores", -1, true);
		// The list ends once y reaches 360, so long ignore lists are cut off.
		for (int index = 0; index < FriendList.friendCount && y < 360; index++) {
			y += 14;
			font.drawString(0xffffffff, 540, y, ByteBufferHolder.friendNameB[index], -1, true);
		}
		ClanChannel clan = MainClanHolder.clan;
		// The clan section is drawn only while MainClanHolder.clan is set.
		if (clan != null) {
			y += 20;
			font.drawString(0xffffff00, 534, y, "Clan: " + clan.channelName, -1, true);
			for (int index = 0; index < clan.memberCount && y < 450; index++) {
				y += 14;
				font.drawString(0xffffffff, 540, y, clan.members[index].name, -1, true);
			}
		}
	}

	/* A chat line as the box shows it: by its type, the sender's name or the channel before the text. */
	private static String label(ChatLine line) {
		switch (line.type) {
		case 1:
		case 2:
		case 17:
			return line.name + ": " + line.text;
		case 3:
		case 7:
		case 18:
			return "From " + line.name + ": " + line.text;
		case 6:
		case 19:
			return "To " + line.name + ": " + line.text;
		case 9:
		case 20:
		case 41:
		case 42:
		case 44:
		case 45:
			return "[" + line.channel + "] " + line.name + ": " + line.text;
		// Types not listed get the bare text when there is no sender, and "name: text" otherwise.
		default:
			return line.name == null || line.name.length() == 0 ? line.text : line.name + ": " + line.text;
		}
	}

	/* Public chat in blue, private messages in dark red, channel messages in dark brown, the rest in black. */
	private static int colour(int type) {
		// The colours are ARGB with full alpha (0xff in the top byte).
		if (type == 1 || type == 2 || type == 17) {
			return 0xff0000ff;
		}
		if (type == 3 || type == 6 || type == 7 || type == 18 || type == 19) {
			return 0xff800000;
		}
		if (type == 9 || type == 20 || type >= 41 && type <= 45) {
			return 0xff7e3200;
		}
		return 0xff000000;
	}
}
