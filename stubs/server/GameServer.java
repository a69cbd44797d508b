package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Stand-in for the game server's side of one login connection: the program's login
 * (InvertOperation.handleLoginState) and, once in the game, the packets it reads
 * (PacketHandler.readPacket) and sends. It takes the user and password of the settings
 * server.user and server.password ("user" and "password" by default) and prints a line for each
 * step and each packet. The program's layouts, as it writes and reads them:
 * <ul>
 * <li>the opening byte HANDSHAKE (the program's LoginOpcodes.handshake), answered by 0;</li>
 * <li>the login block: its opcode (2 the lobby's, 3 the game's, 4 the game's from game state 13, a
 * reconnect), its size (a short) and the block: the revision 645 (an int), the RSA block (its
 * length as a short, then the block, sealed with the public half of the program's key,
 * CacheStore.MODULUS) holding the byte 10, the four session keys (ints), a long, the password (a
 * string ended by 0) and two longs; then, XTEA-encrypted with the session keys in whole blocks of
 * eight bytes, the user's name and the rest of the block as handleLoginState writes it, ending
 * with the CRCs of 32 archives;</li>
 * <li>a refusal: the one byte REFUSED (the program reports any such code and goes back to the
 * login screen);</li>
 * <li>the game's reply: 2, the size of the rest (a byte), the rights and five flag bytes, the
 * player's index (a short), a byte, a medium and the members flag; then the first packet, read
 * by the login: its opcode (any but CacheConstants.primary, which the program leaves unset, is
 * the map region; the stand-in sends FIRST_PACKET), its size (a short), the player's place in
 * bits (30 bits: plane, x and y; then 18 bits for each other slot from 1 to 2047, all 0), then the
 * map region (SpriteCacheTimerState.loadRegions): a byte (1 to build the area anew), the plane,
 * the chunk x (a short) and the chunk y (an int) the area is centred on, then the four ints of
 * each region's key (all 0: the files are not encrypted), one per region of the area in the order
 * the program walks them;</li>
 * <li>a reconnect's reply: 15, then the size (a short) and the player's place in bits;</li>
 * <li>the lobby's reply: 2, the size (a byte) and the fields handleLoginState reads for it;</li>
 * <li>after it, the packets: an opcode (one byte below 128, else two, the first with its top bit
 * set) with the next number of the stream cipher (the program's StreamCipher, ISAAC, seeded with
 * the session keys, each plus 50 for the stand-in's packets) added to each of its bytes, a size
 * for the variable ones (a byte, or a short) and the data. The stand-in sends the root interface
 * of the game frame (ROOT_INTERFACE: the interface id, a little-endian short, and a byte 0);
 * the sizes of the program's packets are those its descriptors (Cache2) give, SIZES here.</li>
 * </ul>
 * Where the program has no packet for a thing (the logout it asks for), the stand-in takes the
 * line "logout" on its standard input and sends LOGOUT, which ends the session at the program's
 * login screen.
 */
final class GameServer implements Runnable {
	/** The opening byte of a login connection. */
	static final int HANDSHAKE = 1;
	/** The refusal of a wrong user or password. */
	static final int REFUSED = 3;
	static final int FIRST_PACKET = 0;
	static final int ROOT_INTERFACE = 131;
	static final int LOGOUT = 24;
	/** The player's slot. */
	static final int PLAYER_INDEX = 1;
	/** The sizes of the program's packets by opcode: -1 a size byte, -2 a size short, -3 none such. */
	static final int[] SIZES = new int[256];

	static {
		java.util.Arrays.fill(SIZES, -3);
		int[][] sizes = {{1, -1}, {4, -1}, {5, 4}, {6, 7}, {7, -1}, {9, 7}, {10, -1}, {14, 1}, {16, 4}, {17, -1}, {19, 3},
				{20, 0}, {21, 2}, {22, 7}, {27, 4}, {28, 2}, {30, 3}, {33, 11}, {37, 7}, {38, 15}, {39, 4}, {41, 6},
				{51, 8}, {56, 18}, {59, -1}, {61, 7}, {65, 7}, {66, -1}, {68, 3}, {71, 8}, {74, 2}, {76, -1}, {77, 3},
				{78, 3}, {79, 3}, {81, 3}, {84, -1}, {88, -1}, {89, 15}, {90, 3}, {103, -1}, {104, -1}, {105, -1},
				{106, -1}, {107, -1}, {108, 0}, {109, 4}};
		for (int[] size : sizes) {
			SIZES[size[0]] = size[1];
		}
		SIZES[ReflectionService.ANSWER] = -1;
		SIZES[ChatService.PRIVATE_MESSAGE] = SIZES[ChatService.CLAN_MESSAGE] = -1;
	}

	/**
	 * A part of the game server's work on a session in the game (the chat, the updates, the
	 * reflection check, ...): each is told of a session that enters, of each packet the program
	 * sends, and of each line of the standard input; what is not its own it passes over.
	 */
	interface Service {
		void entered(GameServer session) throws IOException;

		/** Answers the program's packet; false where it is not this service's. */
		boolean packet(GameServer session, int opcode, byte[] data) throws IOException;

		/** Takes a line of the standard input; false where it is not this service's. */
		boolean line(String line) throws IOException;
	}

	/** The services, one line each. */
	static final java.util.List<Service> SERVICES = new java.util.ArrayList<>();
	static { SERVICES.add(new ReflectionService()); }
	static { SERVICES.add(new SoundData.Lines()); }
	static { SERVICES.add(new UpdateService()); }
	static { SERVICES.add(new ChatService()); }
	static { SERVICES.add(new MenuService()); }
	static { SERVICES.add(new PlayerBodyData()); }
	static { SERVICES.add(new InterfaceService()); }

	static final Charset TEXT = Charset.forName("windows-1252");
	/* The sessions in the game, for the standard input's packets. */
	static final java.util.Set<GameServer> SESSIONS = java.util.concurrent.ConcurrentHashMap.newKeySet();
	private final Socket socket;
	private final String user = System.getProperty("server.user", "user");
	private final String password = System.getProperty("server.password", "password");
	private DataOutputStream out;
	/** The player's name once in the game. */
	String player;
	private Isaac sent;

	GameServer(Socket socket) {
		this.socket = socket;
	}

	/** Serves the connection whose opening byte (HANDSHAKE) was read. */
	public void run() {
		try (Socket connection = socket) {
			DataInputStream in = new DataInputStream(connection.getInputStream());
			out = new DataOutputStream(connection.getOutputStream());
			out.write(0);
			out.flush();
			int opcode = in.readUnsignedByte();
			byte[] block = new byte[in.readUnsignedShort()];
			in.readFully(block);
			ByteBuffer body = ByteBuffer.wrap(block);
			if (body.getInt() != 645) {
				throw new IOException("revision");
			}
			byte[] sealed = new byte[body.getShort() & 0xffff];
			body.get(sealed);
			ByteBuffer rsa = ByteBuffer.wrap(new BigInteger(sealed).modPow(CacheStore.PRIVATE_EXPONENT, CacheStore.MODULUS).toByteArray());
			if (rsa.get() != 10) {
				throw new IOException("RSA block");
			}
			int[] keys = {rsa.getInt(), rsa.getInt(), rsa.getInt(), rsa.getInt()};
			rsa.getLong();
			String pass = string(rsa);
			decipher(block, body.position(), keys);
			String name = string(body);
			readRest(opcode, body);
			System.out.println("game: login " + (opcode == 2 ? "to the lobby" : opcode == 4 ? "again" : "to the game") + " of " + name);
			if (!name.equalsIgnoreCase(user) || !pass.equals(password)) {
				System.out.println("game: refused " + name + " (code " + REFUSED + ")");
				out.write(REFUSED);
				out.flush();
				return;
			}
			Isaac received = new Isaac(keys);
			for (int index = 0; index < 4; index++) {
				keys[index] += 50;
			}
			sent = new Isaac(keys);
			if (opcode == 2) {
				lobbyReply(name);
			} else if (opcode == 4) {
				byte[] place = place();
				out.write(15);
				out.writeShort(place.length);
				out.write(place);
			} else {
				gameReply();
				packet(ROOT_INTERFACE, new byte[] {GameData.GAME_FRAME, 0, 0});
			}
			out.flush();
			player = name;
			SESSIONS.add(this);
			for (Service service : SERVICES) {
				service.entered(this);
			}
			while (true) {
				int first = in.read();
				if (first < 0) {
					System.out.println("game: " + name + " left");
					return;
				}
				int packet = first - received.next() & 0xff;
				if (packet >= 128) {
					packet = (packet - 128 << 8) + (in.readUnsignedByte() - received.next() & 0xff);
				}
				int size = packet < SIZES.length ? SIZES[packet] : -3;
				if (size == -3) {
					System.out.println("game: unknown packet " + packet + ", closing");
					return;
				}
				size = size == -1 ? in.readUnsignedByte() : size == -2 ? in.readUnsignedShort() : size;
				byte[] data = new byte[size];
				in.readFully(data);
				System.out.println("game: packet " + packet + " (" + size + " bytes)");
				for (Service service : SERVICES) {
					if (service.packet(this, packet, data)) {
						break;
					}
				}
			}
		} catch (EOFException e) {
			System.out.println("game: connection closed");
		} catch (IOException e) {
			System.out.println("game: " + e.getMessage());
		} finally {
			SESSIONS.remove(this);
		}
	}

	/**
	 * Takes the standard input's lines: "logout" ends every session in the game (LOGOUT), "fault"
	 * sends them a packet they fail on; the services take theirs.
	 */
	static void readConsole() {
		java.io.BufferedReader lines = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
		try {
			for (String line = lines.readLine(); line != null; line = lines.readLine()) {
				boolean taken = false;
				for (Service service : SERVICES) {
					taken = taken || service.line(line.trim());
				}
				if (line.trim().equals("logout")) {
					for (GameServer session : SESSIONS) {
						session.packet(LOGOUT, new byte[0]);
						System.out.println("game: sent the logout");
					}
				} else if (line.trim().equals("fault")) {
					// A zone group naming an update the program does not have: its loop stops on
					// the fault and reports it to the web side.
					for (GameServer session : SESSIONS) {
						session.packet(UpdateService.ZONE_GROUP, UpdateService.sized(new byte[] {(byte) 128, 0, 0, (byte) 255}));
						System.out.println("game: sent a faulty zone group");
					}
				} else if (!taken) {
					System.out.println("game: no such line: " + line);
				}
			}
		} catch (IOException e) {
			System.out.println("game: standard input: " + e.getMessage());
		}
	}

	/* Reads the block's rest after the user's name, as the program writes it for opcode. */
	private static void readRest(int opcode, ByteBuffer body) throws IOException {
		if (opcode == 2) {
			body.position(body.position() + 2 + 24);
			string(body);
			body.getInt();
		} else if (opcode == 3 || opcode == 4) {
			body.position(body.position() + 1 + 1 + 2 + 2 + 1 + 24);
			string(body);
			body.getInt();
			int options = body.get() & 0xff;
			body.position(body.position() + 2 * options + 2 + 8);
			if (body.get() == 1) {
				string(body);
			}
			body.position(body.position() + 2);
		} else {
			throw new IOException("login opcode " + opcode);
		}
		body.position(body.position() + 32 * 4);
		if (body.hasRemaining()) {
			throw new IOException("login block: " + body.remaining() + " bytes left");
		}
	}

	/* The game's reply, then the first packet: the player and the map region. */
	private void gameReply() throws IOException {
		out.write(2);
		out.write(13);
		out.write(new byte[] {2, 0, 0, 0, 0, 0}); // staff rights: the console's developer commands
		out.writeShort(PLAYER_INDEX);
		out.write(new byte[] {0, 0, 0, 0, 0});
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream packet = new DataOutputStream(bytes);
		packet.write(place());
		int chunkX = GameData.START_X >> 3;
		int chunkY = GameData.START_Y >> 3;
		packet.writeByte(1);
		packet.writeByte(0);
		packet.writeShort(chunkX);
		packet.writeInt(chunkY);
		// The program's map is 104 tiles a side: 6 chunks each way round the centre.
		for (int regionX = (chunkX - 6) / 8; regionX <= (chunkX + 6) / 8; regionX++) {
			for (int regionY = (chunkY - 6) / 8; regionY <= (chunkY + 6) / 8; regionY++) {
				packet.write(new byte[16]);
			}
		}
		out.write(FIRST_PACKET + sent.next());
		out.writeShort(bytes.size());
		out.write(bytes.toByteArray());
		System.out.println("game: placed the player at " + GameData.START_X + ", " + GameData.START_Y);
	}

	/* The lobby's reply as handleLoginState reads it for a lobby login. */
	private void lobbyReply(String name) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream reply = new DataOutputStream(bytes);
		reply.write(new byte[5]);
		reply.writeLong(System.currentTimeMillis());
		reply.write(new byte[5 + 1 + 4 + 2 + 2 + 2]);
		reply.writeInt(0x7f000001);
		reply.write(new byte[1 + 2 + 2 + 1]);
		reply.write(0);
		reply.write(name.getBytes(TEXT));
		reply.write(0);
		reply.write(new byte[1 + 4 + 1]);
		reply.writeShort(1);
		reply.write(0);
		reply.write("localhost".getBytes(TEXT));
		reply.write(0);
		out.write(2);
		out.write(bytes.size());
		out.write(bytes.toByteArray());
	}

	/* The player's place as the login's bit reader takes it: 30 bits, then 18 for each other slot from 1 to 2047. */
	private static byte[] place() {
		int others = PLAYER_INDEX == 0 ? 2047 : 2046;
		byte[] bits = new byte[(30 + others * 18 + 7) / 8];
		int value = GameData.START_X << 14 | GameData.START_Y;
		for (int bit = 0; bit < 30; bit++) {
			if ((value >> 29 - bit & 1) != 0) {
				bits[bit >> 3] |= 0x80 >> (bit & 7);
			}
		}
		return bits;
	}

	/**
	 * Sends a packet of the stand-in with its opcode through the cipher; data begins with the size
	 * (a byte or a short) where the program reads the packet's size.
	 */
	synchronized void packet(int opcode, byte[] data) throws IOException {
		if (opcode >= 128) {
			out.write((opcode >> 8) + 128 + sent.next());
		}
		out.write(opcode + sent.next());
		out.write(data);
		out.flush();
	}

	/* A string ended by 0. */
	static String string(ByteBuffer buffer) {
		int start = buffer.position();
		while (buffer.get() != 0) {
			/* to its end */
		}
		return new String(buffer.array(), start, buffer.position() - 1 - start, TEXT);
	}

	/* Undoes the block's XTEA from start on, in whole blocks of eight bytes. */
	private static void decipher(byte[] data, int start, int[] keys) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int block = start; block + 8 <= data.length; block += 8) {
			int v0 = buffer.getInt(block);
			int v1 = buffer.getInt(block + 4);
			int sum = 0x9e3779b9 * 32;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= 0x9e3779b9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			buffer.putInt(block, v0);
			buffer.putInt(block + 4, v1);
		}
	}

	/** The stream cipher of the opcodes, as the program's StreamCipher: ISAAC seeded with four keys. */
	static final class Isaac {
		private final int[] results = new int[256];
		private final int[] memory = new int[256];
		private int count;
		private int accumulator;
		private int last;
		private int counter;

		Isaac(int[] seed) {
			System.arraycopy(seed, 0, results, 0, seed.length);
			int[] mix = new int[8];
			java.util.Arrays.fill(mix, 0x9e3779b9);
			for (int round = 0; round < 4; round++) {
				mix(mix);
			}
			for (int pass = 0; pass < 2; pass++) {
				int[] source = pass == 0 ? results : memory;
				for (int index = 0; index < 256; index += 8) {
					for (int k = 0; k < 8; k++) {
						mix[k] += source[index + k];
					}
					mix(mix);
					System.arraycopy(mix, 0, memory, index, 8);
				}
			}
			generate();
			count = 256;
		}

		int next() {
			if (count == 0) {
				generate();
				count = 256;
			}
			return results[--count];
		}

		private void generate() {
			last += ++counter;
			for (int index = 0; index < 256; index++) {
				int x = memory[index];
				switch (index & 3) {
				case 0:
					accumulator ^= accumulator << 13;
					break;
				case 1:
					accumulator ^= accumulator >>> 6;
					break;
				case 2:
					accumulator ^= accumulator << 2;
					break;
				default:
					accumulator ^= accumulator >>> 16;
					break;
				}
				accumulator += memory[index + 128 & 0xff];
				int y = memory[x >>> 2 & 0xff] + accumulator + last;
				memory[index] = y;
				last = memory[y >>> 10 & 0xff] + x;
				results[index] = last;
			}
		}

		private static void mix(int[] m) {
			m[0] ^= m[1] << 11; m[3] += m[0]; m[1] += m[2];
			m[1] ^= m[2] >>> 2; m[4] += m[1]; m[2] += m[3];
			m[2] ^= m[3] << 8; m[5] += m[2]; m[3] += m[4];
			m[3] ^= m[4] >>> 16; m[6] += m[3]; m[4] += m[5];
			m[4] ^= m[5] << 10; m[7] += m[4]; m[5] += m[6];
			m[5] ^= m[6] >>> 4; m[0] += m[5]; m[6] += m[7];
			m[6] ^= m[7] << 8; m[1] += m[6]; m[7] += m[0];
			m[7] ^= m[0] >>> 9; m[2] += m[7]; m[0] += m[1];
		}
	}
}
