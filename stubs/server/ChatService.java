package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The game server stand-in's chat (a GameServer.Service): public chat, private messages, the
 * friends and ignore lists of each session (from its start empty; a reconnect is a new session)
 * and one clan channel, CHANNEL, whose members are the players in the game. The program's packets it reads (a
 * string is its text and a 0; a packed text is the chat codec's: the text's length as a smart,
 * then its bytes in the huffman code of ConfigData.huffman):
 * <ul>
 * <li>PUBLIC_CHAT (ChatMessages.sendMessage): the text as a string; the stand-in puts it, packed,
 * in the player's next update (UpdateService.say), with no effects;</li>
 * <li>PRIVATE_MESSAGE (ChatPanel.sendPrivateMessage, an opcode the program's code leaves to be
 * chosen): the name and the packed text; it goes to each player of that name in the game
 * (PRIVATE_RECEIVED), and the sender gets PRIVATE_SENT, or, where there is none, the game message
 * OFFLINE after the name;</li>
 * <li>CLAN_MESSAGE (ChatPanel.sendClanMessage, chosen likewise): 0 for the own channel and the
 * packed text, sent to every player in the channel (CLAN_CHAT);</li>
 * <li>ADD_FRIEND, ADD_IGNORE and REMOVE_IGNORE (FriendPackets): the name, and for an ignore a
 * byte (1 to mark it); the stand-in answers an added name with its entry in FRIENDS (online, on
 * WORLD, while a player of that name is in the game) or IGNORE.</li>
 * </ul>
 * The stand-in's packets, as PacketHandler reads them (a string here is its text and a 0):
 * <ul>
 * <li>GAME_MESSAGE: its type (a smart, 0 a game message), its effects (an int), the flags 0 (no
 * name) and the text; the welcome on entering;</li>
 * <li>FRIENDS (a size short): for each friend 0 (not a rename), the name, the name before (""),
 * the world (a short, 0 offline), the rank (a byte) and, online, the world's name and 0 (not in
 * the lobby); on entering the empty list, after each add the new entry;</li>
 * <li>IGNORES (a size short): the count (a byte), then each name, its display name, the name before
 * and the display name before (all but the first ""); on entering, none. IGNORE: the flags (2 for a
 * marked name) and the same four strings, after each add;</li>
 * <li>PRIVATE_RECEIVED: 0 (no display name), the sender's name, the message's key (a short and an
 * int, one more for each message sent, which the program keeps to drop a repeat), the rights (a
 * byte) and the packed text; PRIVATE_SENT: the name it went to and the packed text;</li>
 * <li>CLAN_CHANNEL (a size short): 0 (the own channel), then the channel (ClanChannel): its name,
 * the number of members (a short) and each one's rank (a byte), world (a short), a long (0) and
 * name; sent to every player in the game whenever one enters;</li>
 * <li>CLAN_CHAT: 0 (the own channel), the sender's name, the message's key, the rights and the
 * packed text.</li>
 * </ul>
 * Its standard input's lines "pm NAME TEXT" and "clan NAME TEXT" send every player in the game a
 * private message or a clan channel message from NAME (a player not in the game), whom the
 * program hides where he is on its ignore list.
 */
final class ChatService implements GameServer.Service {
	/** The program's packets. */
	static final int PUBLIC_CHAT = 103;
	static final int PRIVATE_MESSAGE = 52;
	static final int CLAN_MESSAGE = 53;
	static final int ADD_FRIEND = 104;
	static final int REMOVE_IGNORE = 106;
	static final int ADD_IGNORE = 107;
	/** The stand-in's packets. */
	static final int GAME_MESSAGE = 19;
	static final int PRIVATE_SENT = 27;
	static final int FRIENDS = 28;
	static final int IGNORES = 38;
	static final int PRIVATE_RECEIVED = 40;
	static final int IGNORE = 89;
	static final int CLAN_CHAT = 106;
	static final int CLAN_CHANNEL = 124;
	static final String CHANNEL = "Stand-in";
	static final int WORLD = WebServer.FIRST_WORLD;
	static final String WELCOME = "Welcome to the game.";
	static final String OFFLINE = " is offline.";

	/* Per session, the friends and the ignored names, in the order added. */
	private static final Map<GameServer, List<String>> FRIENDS_OF = new ConcurrentHashMap<>();
	private static final Map<GameServer, List<String[]>> IGNORES_OF = new ConcurrentHashMap<>();
	private static final AtomicInteger KEYS = new AtomicInteger();
	private static final byte[] LENGTHS = ConfigData.huffman();
	private static final int[] CODES = codes(LENGTHS);

	@Override
	public void entered(GameServer session) throws IOException {
		FRIENDS_OF.keySet().retainAll(GameServer.SESSIONS);
		IGNORES_OF.keySet().retainAll(GameServer.SESSIONS);
		session.packet(GAME_MESSAGE, sizedByte(gameMessage(WELCOME)));
		// The session's lists start empty; the empty friends list marks it as loaded.
		session.packet(IGNORES, UpdateService.sized(new byte[] {0}));
		session.packet(FRIENDS, UpdateService.sized(new byte[0]));
		sendChannel();
	}

	@Override
	public boolean packet(GameServer session, int opcode, byte[] data) throws IOException {
		java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(data);
		if (opcode == PUBLIC_CHAT) {
			String text = GameServer.string(in);
			System.out.println("game: " + session.player + " says: " + text);
			UpdateService.say(session, 0, pack(text));
		} else if (opcode == PRIVATE_MESSAGE) {
			String name = GameServer.string(in);
			byte[] text = rest(in);
			System.out.println("game: " + session.player + " tells " + name + ": " + unpack(text));
			boolean sent = false;
			for (GameServer other : GameServer.SESSIONS) {
				if (other.player != null && normalize(other.player).equals(normalize(name))) {
					other.packet(PRIVATE_RECEIVED, sizedByte(message(session.player, text)));
					sent = true;
				}
			}
			if (sent) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				string(out, name);
				out.write(text, 0, text.length);
				session.packet(PRIVATE_SENT, sizedByte(out.toByteArray()));
			} else {
				session.packet(GAME_MESSAGE, sizedByte(gameMessage(name + OFFLINE)));
			}
		} else if (opcode == CLAN_MESSAGE) {
			in.get();
			byte[] text = rest(in);
			System.out.println("game: " + session.player + " tells the clan channel: " + unpack(text));
			clanChat(session.player, text);
		} else if (opcode == ADD_FRIEND) {
			String name = GameServer.string(in);
			List<String> names = friends(session);
			synchronized (names) {
				if (names.size() >= 200 || contains(names, name)) {
					return true;
				}
				names.add(name);
			}
			System.out.println("game: " + session.player + " adds the friend " + name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			friendEntry(out, name);
			session.packet(FRIENDS, UpdateService.sized(out.toByteArray()));
		} else if (opcode == ADD_IGNORE) {
			String name = GameServer.string(in);
			boolean marked = in.get() == 1;
			List<String[]> ignored = ignores(session);
			synchronized (ignored) {
				for (String[] entry : ignored) {
					if (normalize(entry[0]).equals(normalize(name))) {
						return true;
					}
				}
				ignored.add(new String[] {name});
			}
			System.out.println("game: " + session.player + " ignores " + name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(marked ? 2 : 0);
			ignoreEntry(out, name);
			session.packet(IGNORE, sizedByte(out.toByteArray()));
		} else if (opcode == REMOVE_IGNORE) {
			String name = GameServer.string(in);
			List<String[]> ignored = ignores(session);
			synchronized (ignored) {
				ignored.removeIf(entry -> normalize(entry[0]).equals(normalize(name)));
			}
			System.out.println("game: " + session.player + " no longer ignores " + name);
		} else {
			return false;
		}
		return true;
	}

	/** The lines "pm NAME TEXT" and "clan NAME TEXT": a message from NAME to every player in the game. */
	@Override
	public boolean line(String line) throws IOException {
		String[] words = line.split("\\s+", 3);
		if (words.length < 3 || !words[0].equals("pm") && !words[0].equals("clan")) {
			return false;
		}
		if (words[0].equals("pm")) {
			for (GameServer session : GameServer.SESSIONS) {
				session.packet(PRIVATE_RECEIVED, sizedByte(message(words[1], pack(words[2]))));
			}
			System.out.println("game: sent a private message from " + words[1]);
		} else {
			clanChat(words[1], pack(words[2]));
			System.out.println("game: sent a clan channel message from " + words[1]);
		}
		return true;
	}

	/* The clan channel message from name to every player in the game (all are in the channel). */
	private static void clanChat(String name, byte[] text) throws IOException {
		byte[] data = sizedByte(message(name, text));
		for (GameServer session : GameServer.SESSIONS) {
			session.packet(CLAN_CHAT, data);
		}
	}

	/* The channel with the players in the game, to each of them. */
	private static void sendChannel() throws IOException {
		List<GameServer> members = new ArrayList<>();
		for (GameServer session : GameServer.SESSIONS) {
			if (session.player != null) {
				members.add(session);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		string(out, CHANNEL);
		UpdateService.short16(out, members.size());
		for (GameServer member : members) {
			out.write(0);
			UpdateService.short16(out, WORLD);
			out.write(new byte[8], 0, 8);
			string(out, member.player);
		}
		byte[] data = UpdateService.sized(out.toByteArray());
		for (GameServer member : members) {
			member.packet(CLAN_CHANNEL, data);
		}
	}

	/*
	 * A private or clan channel message: 0 (no display name; the own channel), the name, the key,
	 * the rights 0 and the text.
	 */
	private static byte[] message(String name, byte[] text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		string(out, name);
		int key = KEYS.incrementAndGet();
		UpdateService.short16(out, 0);
		UpdateService.short16(out, key >> 16);
		UpdateService.short16(out, key);
		out.write(0);
		out.write(text, 0, text.length);
		return out.toByteArray();
	}

	/* A game message (type 0) without a name. */
	private static byte[] gameMessage(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(new byte[4], 0, 4);
		out.write(0);
		string(out, text);
		return out.toByteArray();
	}

	/* A friend's entry: online where a player of that name is in the game. */
	private static void friendEntry(ByteArrayOutputStream out, String name) {
		boolean online = false;
		for (GameServer session : GameServer.SESSIONS) {
			online |= session.player != null && normalize(session.player).equals(normalize(name));
		}
		out.write(0);
		string(out, name);
		string(out, "");
		UpdateService.short16(out, online ? WORLD : 0);
		out.write(0);
		if (online) {
			string(out, "World " + WORLD);
			out.write(0);
		}
	}

	/* An ignored name's four strings: the name, then the display name and the names before, "" for the same. */
	private static void ignoreEntry(ByteArrayOutputStream out, String name) {
		string(out, name);
		string(out, "");
		string(out, "");
		string(out, "");
	}

	private static List<String> friends(GameServer session) {
		return FRIENDS_OF.computeIfAbsent(session, key -> new ArrayList<>());
	}

	private static List<String[]> ignores(GameServer session) {
		return IGNORES_OF.computeIfAbsent(session, key -> new ArrayList<>());
	}

	private static boolean contains(List<String> names, String name) {
		for (String other : names) {
			if (normalize(other).equals(normalize(name))) {
				return true;
			}
		}
		return false;
	}

	/* A name as the program compares names (NameNormalizer): in lower case, spaces, '_' and '-' as one '_'. */
	static String normalize(String name) {
		return name.trim().toLowerCase().replaceAll("[ _\\-\u00a0]+", "_").replaceAll("^_|_$", "");
	}

	private static byte[] rest(java.nio.ByteBuffer in) {
		byte[] rest = new byte[in.remaining()];
		in.get(rest);
		return rest;
	}

	private static void string(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(GameServer.TEXT);
		out.write(bytes, 0, bytes.length);
		out.write(0);
	}

	private static byte[] sizedByte(byte[] data) {
		return UpdateService.sizedByte(data);
	}

	/*
	 * The chat codec's codes, as the program's MinimapPainter makes them from the lengths: each
	 * symbol in turn takes the next free code of its length, left-aligned in an int.
	 */
	static int[] codes(byte[] lengths) {
		int[] codes = new int[lengths.length];
		int[] next = new int[33];
		for (int symbol = 0; symbol < lengths.length; symbol++) {
			int length = lengths[symbol];
			if (length == 0) {
				continue;
			}
			int bit = 1 << 32 - length;
			int code = next[length];
			codes[symbol] = code;
			int after;
			if ((code & bit) == 0) {
				for (int shorter = length - 1; shorter >= 1; shorter--) {
					int other = next[shorter];
					if (other != code) {
						break;
					}
					int otherBit = 1 << 32 - shorter;
					if ((other & otherBit) != 0) {
						next[shorter] = next[shorter - 1];
						break;
					}
					next[shorter] = other | otherBit;
				}
				after = code | bit;
			} else {
				after = next[length - 1];
			}
			next[length] = after;
			for (int longer = length + 1; longer <= 32; longer++) {
				if (next[longer] == code) {
					next[longer] = after;
				}
			}
		}
		return codes;
	}

	/** A text packed as the program's chat codec packs it (RecyclableNode.writeString). */
	static byte[] pack(String text) {
		byte[] bytes = text.getBytes(GameServer.TEXT);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (bytes.length < 128) {
			out.write(bytes.length);
		} else {
			UpdateService.short16(out, bytes.length + 32768);
		}
		int current = 0;
		int used = 0;
		for (byte value : bytes) {
			int symbol = value & 0xff;
			for (int bit = 0; bit < LENGTHS[symbol]; bit++) {
				current = current << 1 | (CODES[symbol] >>> 31 - bit) & 1;
				if (++used == 8) {
					out.write(current);
					current = 0;
					used = 0;
				}
			}
		}
		if (used > 0) {
			out.write(current << 8 - used);
		}
		return out.toByteArray();
	}

	/** The text of a packed text, for the stand-in's lines. */
	static String unpack(byte[] packed) {
		int length = packed[0] & 0xff;
		int position = 1;
		if (length >= 128) {
			length = (length << 8 | packed[1] & 0xff) - 32768;
			position = 2;
		}
		byte[] text = new byte[length];
		int code = 0;
		int used = 0;
		int bitIndex = position * 8;
		for (int index = 0; index < length && bitIndex < packed.length * 8; bitIndex++) {
			code |= (packed[bitIndex >> 3] >> 7 - (bitIndex & 7) & 1) << (31 - used);
			used++;
			for (int symbol = 0; symbol < CODES.length; symbol++) {
				if (LENGTHS[symbol] == used && CODES[symbol] == code) {
					text[index++] = (byte) symbol;
					code = 0;
					used = 0;
					break;
				}
			}
		}
		return new String(text, GameServer.TEXT);
	}
}
