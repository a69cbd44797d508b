package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * Stand-in for the game server's reflection check. The line "reflect" on the standard input sends
 * each session in the game a check (CHECK, as IdleInputStream.readPacketData reads it); "reflect
 * Class.field ..." sends one that reads those fields instead. The check, after its size (a
 * short): the number of lookups (a byte), the check's id (an int), then each lookup: its kind
 * (0 read an int field, 1 set one, 2 a field's modifiers, 3 call a method, 4 a method's
 * modifiers), the class and the member's name (strings ended by 0), for 1 the int to set; for 3
 * and 4 the number of parameters (a byte) and their types' names (I, J, ... or a class name), for
 * 3 each argument serialized (its length, an int, then the bytes).
 * The program's answer (ANSWER, WidgetDecoder.sendReflectionData; the layout the code writes, its
 * opcode chosen, ReflectionQueue.answerPacket): its size (a byte), the id, then a code a lookup (a
 * byte; below 0 a failure, see FAILURES) with, where it is 0, the field's value or the
 * modifiers (an int); for a call 0 is a null result, 1 a number (a long), 2 a string (ended by 0),
 * 4 another object; then the CRC of all that (an int). The stand-in prints each answer.
 */
final class ReflectionService implements GameServer.Service {
	static final int CHECK = 49;
	static final int ANSWER = 110;
	/** The failure codes the program sends, by -code. */
	static final String[] FAILURES = {null, "class not found", "security", "null", "exception", "no such field (or throwable)",
			"no such method", null, null, null, "argument class not found", "invalid class", "stream corrupted",
			"optional data", "illegal access", "illegal argument", "invocation target", "security", "I/O", "null pointer",
			"exception", "throwable"};
	private int nextId = 1;
	/* The checks sent and not yet answered, by id: each lookup's kind and what it names. */
	private final Map<Integer, int[]> kinds = new ConcurrentHashMap<>();
	private final Map<Integer, String[]> names = new ConcurrentHashMap<>();

	public void entered(GameServer session) {
	}

	public boolean packet(GameServer session, int opcode, byte[] data) {
		if (opcode != ANSWER) {
			return false;
		}
		ByteBuffer answer = ByteBuffer.wrap(data);
		int id = answer.getInt();
		int[] kind = kinds.remove(id);
		String[] name = names.remove(id);
		if (kind == null) {
			System.out.println("reflection: answer to an unknown check " + id);
			return true;
		}
		System.out.println("reflection: check " + id + " answered");
		for (int index = 0; index < kind.length; index++) {
			int code = answer.get();
			String result;
			if (code < 0) {
				result = "failure " + code + " (" + (-code < FAILURES.length ? FAILURES[-code] : "?") + ")";
			} else if (kind[index] == 0) {
				result = "= " + answer.getInt();
			} else if (kind[index] == 2 || kind[index] == 4) {
				int modifiers = answer.getInt();
				result = "modifiers " + modifiers + " (" + java.lang.reflect.Modifier.toString(modifiers) + ")";
			} else if (kind[index] == 3) {
				result = code == 0 ? "returned null" : code == 1 ? "returned " + answer.getLong()
						: code == 2 ? "returned \"" + GameServer.string(answer) + "\"" : "returned an object";
			} else {
				result = "set";
			}
			System.out.println("reflection:   " + name[index] + " " + result);
		}
		CRC32 crc = new CRC32();
		crc.update(data, 0, answer.position());
		System.out.println("reflection:   CRC " + ((int) crc.getValue() == answer.getInt() ? "right" : "wrong"));
		return true;
	}

	public boolean line(String line) throws IOException {
		if (!line.equals("reflect") && !line.startsWith("reflect ")) {
			return false;
		}
		List<Integer> kind = new ArrayList<>();
		List<String> name = new ArrayList<>();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream lookups = new DataOutputStream(bytes);
		String[] fields = line.substring("reflect".length()).trim().split("\\s+");
		if (fields[0].isEmpty()) {
			// A real field's value and modifiers, a call with arguments, and three names that do not exist.
			field(lookups, kind, name, 0, "GraphicsMode.currentMode");
			field(lookups, kind, name, 2, "GraphicsMode.currentMode");
			lookups.write(3);
			cString(lookups, "IntMath");
			cString(lookups, "highestSetBit");
			lookups.write(2);
			cString(lookups, "I");
			cString(lookups, "I");
			serialized(lookups, 1000);
			serialized(lookups, 4);
			kind.add(3);
			name.add("IntMath.highestSetBit(1000, 4)");
			lookups.write(4);
			cString(lookups, "IntMath");
			cString(lookups, "noSuchMethod");
			lookups.write(0);
			kind.add(4);
			name.add("IntMath.noSuchMethod()");
			fields = new String[] {"NoSuchClass.value", "GraphicsMode.noSuchField"};
		}
		for (String field : fields) {
			field(lookups, kind, name, 0, field);
		}
		if (GameServer.SESSIONS.isEmpty()) {
			System.out.println("reflection: no session in the game");
		}
		for (GameServer session : GameServer.SESSIONS) {
			int id = nextId++;
			kinds.put(id, kind.stream().mapToInt(Integer::intValue).toArray());
			names.put(id, name.toArray(new String[0]));
			ByteArrayOutputStream check = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(check);
			out.writeShort(1 + 4 + bytes.size());
			out.write(kind.size());
			out.writeInt(id);
			out.write(bytes.toByteArray());
			session.packet(CHECK, check.toByteArray());
			System.out.println("reflection: sent check " + id + " to " + session.player + ": " + String.join(", ", name));
		}
		return true;
	}

	/* A field lookup of the given kind on "Class.field". */
	private static void field(DataOutputStream out, List<Integer> kind, List<String> name, int type, String field) throws IOException {
		int dot = field.lastIndexOf('.');
		out.write(type);
		cString(out, dot < 0 ? "" : field.substring(0, dot));
		cString(out, field.substring(dot + 1));
		kind.add(type);
		name.add(field);
	}

	private static void cString(DataOutputStream out, String text) throws IOException {
		out.write(text.getBytes(GameServer.TEXT));
		out.write(0);
	}

	/* An argument as the program reads it: its length and the object serialized. */
	private static void serialized(DataOutputStream out, Object argument) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream objects = new ObjectOutputStream(bytes)) {
			objects.writeObject(argument);
		}
		out.writeInt(bytes.size());
		out.write(bytes.toByteArray());
	}
}
