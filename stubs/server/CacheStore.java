package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

import org.bouncycastle.crypto.digests.WhirlpoolDigest;

/**
 * Stand-in for the update server's data: the archives of the cache, built in code. Files are put
 * by archive, group and file id (with optional names); the store packs each group into a
 * container (compression 0), writes each archive's reference table with the groups' CRCs, digests
 * and versions, and the master index (file 255 of archive 255) with each table's CRC, version and
 * digest, signed with the private half of the program's key.
 */
public final class CacheStore {
	/** The modulus and private exponent of the program's key; the program holds the public half. */
	static final BigInteger MODULUS = new BigInteger("9b16f2457ef7bd8546cbdd338ae301dc078d50a1830ac006e46bd1864569c1e6bae91db787087c035c37600d7f1f25f7fd1ab7c2d64f87fe177c0324ebbbec8e37c5be49cbe97f16712a6ab2313dfc3add5a606d251bb6258b38bdc4d730e5082627357b35148831f7aafd359efd6e31fbdb823b607754092ee69eb7a41a5a41", 16);
	static final BigInteger PRIVATE_EXPONENT = new BigInteger("83685df28aff255fd7f9917d5dedb462712a156af7ba7a80f61da50e09a288df7a92f804996293cb0514a67e62ae4b60cade4ef5c4741876633613cd8b301fe19785948d9d373cb65ba1ea05b35157d92f610ee221eeaf478cb4ae78d5b75806a82885ca5f77caef04f86b9d8079070481680b86fdc138a4c9148796341ff1", 16);
	/** The number of archives the master index lists. */
	static final int ARCHIVES = 37;

	private final Map<Integer, Map<Integer, Map<Integer, byte[]>>> files = new TreeMap<>();
	private final Map<Long, String> groupNames = new TreeMap<>();
	private final Map<Long, String> fileNames = new TreeMap<>();
	/* The groups' containers by archive << 32 | group, packed once with the tables. */
	private final Map<Long, byte[]> containers = new TreeMap<>();
	private byte[][] tables;
	private byte[] masterIndex;

	/** Puts file of group in archive. */
	public void put(int archive, int group, int file, byte[] data) {
		files.computeIfAbsent(archive, a -> new TreeMap<>()).computeIfAbsent(group, g -> new TreeMap<>()).put(file, data);
		tables = null;
	}

	/** Names group of archive (looked up by FileSystem's name hash). */
	public void nameGroup(int archive, int group, String name) {
		groupNames.put((long) archive << 32 | group, name);
		tables = null;
	}

	/** Names file of group of archive. */
	public void nameFile(int archive, int group, int file, String name) {
		fileNames.put(((long) archive << 32 | group) << 16 | file, name);
		tables = null;
	}

	/** The name hash that FileSystem looks groups and files up by. */
	static int hash(String name) {
		String lower = name.toLowerCase();
		int hash = 0;
		for (int i = 0; i < lower.length(); i++) {
			hash = hash * 31 + lower.charAt(i);
		}
		return hash;
	}

	static byte[] whirlpool(byte[] data, int offset, int length) {
		WhirlpoolDigest digest = new WhirlpoolDigest();
		digest.update(data, offset, length);
		byte[] out = new byte[64];
		digest.doFinal(out, 0);
		return out;
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	/** An uncompressed container: compression 0, the length, the data. */
	static byte[] container(byte[] data) {
		byte[] out = new byte[data.length + 5];
		out[1] = (byte) (data.length >>> 24);
		out[2] = (byte) (data.length >>> 16);
		out[3] = (byte) (data.length >>> 8);
		out[4] = (byte) data.length;
		System.arraycopy(data, 0, out, 5, data.length);
		return out;
	}

	/** The packed group: a lone file as it is, several files in one chunk with the size table. */
	private static byte[] pack(Map<Integer, byte[]> groupFiles) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : groupFiles.values()) {
			out.write(file);
		}
		if (groupFiles.size() > 1) {
			int previous = 0;
			for (byte[] file : groupFiles.values()) {
				out.writeInt(file.length - previous);
				previous = file.length;
			}
			out.writeByte(1);
		}
		return bytes.toByteArray();
	}

	/**
	 * The container served for archive and group: a group's packed files, a reference table
	 * (archive 255) or the master index (255, 255); null for what the store does not have.
	 */
	public synchronized byte[] get(int archive, int group) throws IOException {
		build();
		if (archive == 255) {
			if (group == 255) {
				return masterIndex;
			}
			return group >= 0 && group < ARCHIVES ? tables[group] : null;
		}
		return containers.get((long) archive << 32 | group);
	}

	private void build() throws IOException {
		if (tables != null) {
			return;
		}
		containers.clear();
		for (Map.Entry<Integer, Map<Integer, Map<Integer, byte[]>>> archive : files.entrySet()) {
			for (Map.Entry<Integer, Map<Integer, byte[]>> group : archive.getValue().entrySet()) {
				containers.put((long) archive.getKey() << 32 | group.getKey(), container(pack(group.getValue())));
			}
		}
		tables = new byte[ARCHIVES][];
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		DataOutputStream index = new DataOutputStream(master);
		index.writeByte(ARCHIVES);
		for (int archive = 0; archive < ARCHIVES; archive++) {
			tables[archive] = container(referenceTable(archive));
			index.writeInt(crc(tables[archive]));
			index.writeInt(1);
			index.write(whirlpool(tables[archive], 0, tables[archive].length));
		}
		byte[] entries = master.toByteArray();
		byte[] signed = new byte[65];
		signed[0] = 10;
		System.arraycopy(whirlpool(entries, 0, entries.length), 0, signed, 1, 64);
		byte[] signature = new BigInteger(signed).modPow(PRIVATE_EXPONENT, MODULUS).toByteArray();
		byte[] body = new byte[entries.length + signature.length];
		System.arraycopy(entries, 0, body, 0, entries.length);
		System.arraycopy(signature, 0, body, entries.length, signature.length);
		masterIndex = container(body);
	}

	/** An archive's reference table, protocol 6, version 1, with names where any are given. */
	private byte[] referenceTable(int archive) throws IOException {
		Map<Integer, Map<Integer, byte[]>> groups = files.getOrDefault(archive, new TreeMap<>());
		boolean named = false;
		for (long key : groupNames.keySet()) {
			named |= key >>> 32 == archive;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(6);
		out.writeInt(1);
		out.writeByte((named ? 1 : 0) | 2);
		out.writeShort(groups.size());
		int last = 0;
		for (int group : groups.keySet()) {
			out.writeShort(group - last);
			last = group;
		}
		if (named) {
			for (int group : groups.keySet()) {
				String name = groupNames.get((long) archive << 32 | group);
				out.writeInt(name == null ? -1 : hash(name));
			}
		}
		for (int group : groups.keySet()) {
			out.writeInt(crc(containers.get((long) archive << 32 | group)));
		}
		for (int group : groups.keySet()) {
			byte[] data = containers.get((long) archive << 32 | group);
			out.write(whirlpool(data, 0, data.length));
		}
		for (int group : groups.keySet()) {
			out.writeInt(1);
		}
		for (Map<Integer, byte[]> groupFiles : groups.values()) {
			out.writeShort(groupFiles.size());
		}
		for (Map<Integer, byte[]> groupFiles : groups.values()) {
			int previous = 0;
			for (int file : groupFiles.keySet()) {
				out.writeShort(file - previous);
				previous = file;
			}
		}
		if (named) {
			for (Map.Entry<Integer, Map<Integer, byte[]>> group : groups.entrySet()) {
				for (int file : group.getValue().keySet()) {
					String name = fileNames.get(((long) archive << 32 | group.getKey()) << 16 | file);
					out.writeInt(name == null ? -1 : hash(name));
				}
			}
		}
		return bytes.toByteArray();
	}
}
