/**
 * Groups unrelated static helpers that share only their call counters. One vets a name against two
 * lists and the local player before queuing an add-friend packet. One builds a MapArea and its
 * sections from one file. One maps a vector to one of six axis faces, one whitelists key codes,
 * and one rasterises a two-colour filled circle into Raster.rows.
 */
final class MiscUtils {
	static int sendCalls;
	static int checkCalls;
	static int drawCalls;
	static int directionCalls;
	static int loadCalls;

	/**
	 * Rejects the name with a message and returns early in four cases: the list is full, the name
	 * matches an entry in either pair of lists (direct or cached form), or it is the local
	 * player's own name. Only when every check passes, and b is -103, does it write the name's
	 * length and text into an addFriend packet and queue it.
	 */
	static final void sendChatMessage(String message, byte b) {
		sendCalls++;
		if (message == null) {
			return;
		}
		// Any pendingFlag of 200 or more takes this branch, whether or not NamedType.members is
		// set, because the second operand of the || repeats the first test.
		if ((AwtKeyboard.pendingFlag >= 200) && (!NamedType.members) || (AwtKeyboard.pendingFlag >= 200)) {
			MovementHelper.sendMessage(b ^ 0x1a, 4, Script.listLimitMessage.getText(DeveloperConsole.lastSetValue, (byte) 124));
			return;
		}
		// The input and every stored name go through the same normalizer before comparison, so
		// names differing only in what it strips count as equal; a null result means nothing is
		// sent.
		String normalizedMessage = NameNormalizer.normalize(message, (byte) -84);
		if (normalizedMessage == null) {
			return;
		}
		// The first scan is bounded by pendingFlag and checks each FriendList.friends entry plus,
		// when present, the Player.cachedNames entry at the same index; a match reports the name
		// as already present.
		for (int i = 0; i < AwtKeyboard.pendingFlag; i++) {
			String friendName = NameNormalizer.normalize(FriendList.friends[i], (byte) -112);
			if ((friendName != null) && (friendName.equals(normalizedMessage))) {
				MovementHelper.sendMessage(-125, 4, new StringBuilder(String.valueOf(message)).append(Script.duplicateMessage.getText(DeveloperConsole.lastSetValue, (byte) 86)).toString());
				return;
			}
			if (Player.cachedNames[i] != null) {
				String oldFriendName = NameNormalizer.normalize(Player.cachedNames[i], (byte) -88);
				if ((oldFriendName != null) && (oldFriendName.equals(normalizedMessage))) {
					MovementHelper.sendMessage(-128, 4, new StringBuilder(String.valueOf(message)).append(Script.duplicateMessage.getText(DeveloperConsole.lastSetValue, (byte) 99)).toString());
					return;
				}
			}
		}
		// The second scan is bounded by friendCount and pairs FriendNames.friendNameA with
		// TextValue.friendNameC at the same index; a match produces a prefix + name + suffix
		// message instead.
		for (int bc = 0; bc < FriendList.friendCount; bc++) {
			String ignoreName = NameNormalizer.normalize(FriendNames.friendNameA[bc], (byte) 120);
			if ((ignoreName != null) && (ignoreName.equals(normalizedMessage))) {
				MovementHelper.sendMessage(-126, 4, new StringBuilder(String.valueOf(Script.msgFriendPrefix.getText(DeveloperConsole.lastSetValue, (byte) 84))).append(message).
						append(Script.msgFriendSuffix.getText(DeveloperConsole.lastSetValue, (byte) 65)).toString());
				return;
			}
			if (TextValue.friendNameC[bc] != null) {
				String otherIgnoreName = NameNormalizer.normalize(TextValue.friendNameC[bc], (byte) 78);
				if ((otherIgnoreName != null) && (otherIgnoreName.equals(normalizedMessage))) {
					MovementHelper.sendMessage(-126, 4, new StringBuilder(String.valueOf(Script.msgFriendPrefix.getText(DeveloperConsole.lastSetValue, (byte) 79))).append(message).
							append(Script.msgFriendSuffix.getText(DeveloperConsole.lastSetValue, (byte) 68)).toString());
					return;
				}
			}
		}
		// Adding oneself is checked last, after both list scans have found no match.
		String localName = NameNormalizer.normalize(LocalPlayerHolder.localPlayer.name, (byte) -80);
		if (localName.equals(normalizedMessage)) {
			MovementHelper.sendMessage(b ^ 0x1b, 4, Script.selfMessage.getText(DeveloperConsole.lastSetValue, (byte) 111));
			return;
		}
		// The counter advances for every name that passes all checks, even when b is not -103 and
		// no packet is built.
		MovementHelper.counter += 1;
		if (b == -103) {
			OutgoingPacket packet = GroupLoader.createPacket(FriendPackets.addFriend, 0, ConnectionState.cipher);
			packet.buffer.writeByte(AwtKeyboard.getStringLength(81, message), b ^ 0xFFFFFFCB);
			packet.buffer.writeJString(message, (byte) 102);
			PacketSender.queue((byte) -100, packet);
		}
		return;
	}

	/**
	 * Any offset other than -30772 returns null before reading. Java evaluates constructor
	 * arguments left to right, so the fields are read in the written order: two C strings, two
	 * ints, a byte that becomes true only when it equals 1, then two more bytes.
	 */
	static final MapArea decodeBundle(int bc, int id, FileSystem fs, int offset) {
		if (offset != -30772) {
			return null;
		}
		loadCalls++;
		byte[] data = fs.getFile(bc, -18047, id);
		Streams stream = new Streams(data);
		MapArea bundle = new MapArea(id, stream.readCString(-113), stream.readCString(offset + 30682), stream.readInt(-16516), stream.readInt(-16516), stream.readUByte((byte) 64) == 1, stream.readUByte((byte) 64),
				stream.readUByte((byte) 64));
		// The section count is one unsigned byte, so a bundle holds 0 to 255 sections, each read
		// as one byte followed by eight unsigned shorts.
		int count = stream.readUByte((byte) 64);
		for (int i = 0; i < count; i++) {
			bundle.pending.addFirst(new MapAreaSection(stream.readUByte((byte) 64), stream.readUShort((byte) 64), stream.readUShort((byte) 18), stream.readUShort((byte) 112), stream.readUShort((byte) 19), stream.readUShort((byte) 59),
					stream.readUShort((byte) 61), stream.readUShort((byte) 2), stream.readUShort((byte) 49)), -70);
		}
		// Bounds are recomputed once, after all sections have been added.
		bundle.recalculateBounds(-86);
		return bundle;
	}

	/**
	 * Returns the face of the dominant axis: 0 or 1 for +y or -y, 2 or 3 for +x or -x, 4 or 5 for
	 * +z or -z. For (1, -3, 2), |y| is largest and y is negative, giving 1. Ties fall through to
	 * z: for (2, 2, 1), neither axis test is strict, so z > 0 gives 4.
	 */
	static final int getDirection(int b, float x, float y, float z) {
		directionCalls++;
		float absZ = z < 0.0F ? -z : z;
		float absY = y < 0.0F ? -y : y;
		int dummy = -77 / ((b - -42) / 60);
		float absX = x < 0.0F ? -x : x;
		if ((absZ < absY) && (absY > absX)) {
			if (y > 0.0F) {
				return 0;
			}
			return 1;
		}
		if ((absX > absZ) && (absX > absY)) {
			if (x > 0.0F) {
				return 2;
			}
			return 3;
		}
		if (z > 0.0F) {
			return 4;
		}
		return 5;
	}

	/**
	 * Accepts only the seven codes listed; every other value, including negatives, returns false.
	 */
	static final boolean isValidKeyCode(int b, int keyCode) {
		checkCalls++;
		if (b != -49) {
			sendChatMessage(null, (byte) -44);
		}
		if ((keyCode == 45) || (keyCode == 20) || (keyCode == 22) || (keyCode == 58) || (keyCode == 50)) {
			return true;
		}
		if ((keyCode == 13) || (keyCode == 1009)) {
			return true;
		}
		return false;
	}

	/**
	 * Fills a disc of the given radius around (cx, cy). The core, of radius radius - inner
	 * (clamped to 0 when inner exceeds radius), is drawn in color1, and the surrounding band of
	 * width inner in color2. Each Raster.rows entry from cx - radius to cx + radius gets its spans
	 * from RowFiller. ensureBuffer runs even when a flag other than -125 then returns without
	 * drawing.
	 */
	static final void drawCircle(byte flag, int color1, int cy, int inner, int cx, int color2, int radius) {
		ConfigDefinition.ensureBuffer((byte) -88, radius);
		drawCalls++;
		if (flag != -125) {
			return;
		}
		int i = 0;
		int h = radius - inner;
		if (h < 0) {
			h = 0;
		}
		int b2 = radius;
		int g = -radius;
		int delta = h;
		int u = -h;
		int t = -1;
		int a10 = -1;
		int[] column = Raster.rows[cx];
		int ay = cy + -h;
		int az = cy + h;
		// The entry at cx itself is split up front into band, core and band spans covering cy -
		// radius to cy + radius. With flag fixed at -125, flag ^ 0x5963 equals -22816, the same
		// value passed literally elsewhere.
		RowFiller.fillRow(color2, cy + -radius, ay, -22816, column);
		RowFiller.fillRow(color1, ay, az, -22816, column);
		RowFiller.fillRow(color2, az, radius + cy, flag ^ 0x5963, column);
		// Midpoint circle walk over the outer and inner radius
		while (i < b2) {
			// t and a10 step through the odd numbers 1, 3, 5, and so on, so after k steps g has
			// grown by k² from -radius and u by k² from -h. Each decrement of b2 or delta then
			// subtracts twice the new extent, keeping both as running circle-error terms for the
			// outer and inner edges.
			t += 2;
			a10 += 2;
			g += t;
			u += a10;
			// When the inner error turns non-negative, the current i is stored in
			// DefaultPlaneY.values as the core half-height for that inner extent, and the extent
			// shrinks by one.
			if ((u >= 0) && (delta >= 1)) {
				DefaultPlaneY.values[delta] = i;
				delta--;
				u -= delta << 1;
			}
			i++;
			// When the outer extent b2 shrinks, the entries at cx ± b2 are filled as well. While
			// b2 is still inside the core radius h they are split into core and band, otherwise
			// they are drawn in band colour only.
			if (g >= 0) {
				b2--;
				g -= (b2 << 1);
				if (h > b2) {
					int[] rowBelow = Raster.rows[cx - -b2];
					int[] rowAbove = Raster.rows[-b2 + cx];
					int centerY = DefaultPlaneY.values[b2];
					int topY = cy - -i;
					int bottomY = cy + -i;
					int cy1 = cy - -centerY;
					int cy2 = cy + -centerY;
					RowFiller.fillRow(color2, bottomY, cy2, flag ^ 0x5963, rowBelow);
					RowFiller.fillRow(color1, cy2, cy1, -22816, rowBelow);
					RowFiller.fillRow(color2, cy1, topY, -22816, rowBelow);
					RowFiller.fillRow(color2, bottomY, cy2, flag ^ 0x5963, rowAbove);
					RowFiller.fillRow(color1, cy2, cy1, -22816, rowAbove);
					RowFiller.fillRow(color2, cy1, topY, -22816, rowAbove);
				} else {
					int[] rowBelow = Raster.rows[cx + b2];
					int[] rowAbove = Raster.rows[cx - b2];
					int topY = cy + i;
					int bottomY = cy - i;
					RowFiller.fillRow(color2, bottomY, topY, flag ^ 0x5963, rowBelow);
					RowFiller.fillRow(color2, bottomY, topY, -22816, rowAbove);
				}
			}
			// Every step fills the entries at cx ± i from cy - b2 to cy + b2. Once i reaches h
			// this is all band colour; otherwise the core height comes from the stored half-height
			// or the current inner extent.
			int[] rowBelow = Raster.rows[i + cx];
			int[] rowAbove = Raster.rows[cx - i];
			int cy3 = cy - -b2;
			int cy4 = cy - b2;
			if (h <= i) {
				RowFiller.fillRow(color2, cy4, cy3, flag ^ 0x5963, rowBelow);
				RowFiller.fillRow(color2, cy4, cy3, -22816, rowAbove);
			} else {
				int centerY = delta < i ? DefaultPlaneY.values[i] : delta;
				int bottomY2 = cy - -centerY;
				int topY2 = cy + -centerY;
				RowFiller.fillRow(color2, cy4, topY2, -22816, rowBelow);
				RowFiller.fillRow(color1, topY2, bottomY2, -22816, rowBelow);
				RowFiller.fillRow(color2, bottomY2, cy3, -22816, rowBelow);
				RowFiller.fillRow(color2, cy4, topY2, flag ^ 0x5963, rowAbove);
				RowFiller.fillRow(color1, topY2, bottomY2, -22816, rowAbove);
				RowFiller.fillRow(color2, bottomY2, cy3, -22816, rowAbove);
			}
		}
		return;
	}
}
