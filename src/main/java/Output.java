/**
 * Holds a clan's settings read from a stream: flags, a name, four rank thresholds, a member list
 * kept in parallel arrays (hash, display name, rank, packed int), an ignore list, and a keyed
 * table of int, long and string settings. The constructor runs decode, which sizes the arrays to
 * the counts it reads and then calls updateOwnerIndex to mark the top-ranked member. Adding
 * members, deleting them and changing their ranks keep the parallel arrays aligned, grow them in
 * steps of five, drop the cached name-sorted index and recompute the rank markers. Bit-field
 * accessors pack several small values into one int, either per member or under a table key. Many
 * methods take a check argument that, when it is not the expected value, makes the method return
 * early or make an unrelated call.
 */
final class Output {
	byte talkRank;
	final Integer getMemberBits(int startBit, byte check, int endBit, int key) {
		// Any check of -86 or above first calls getMemberString(-41, true).
		if (check > -87)
			getMemberString(-41, true);
		getBitsCalls++;
		if (table == null)
			return null;
		Resource resource = table.get(87, key);
		if (resource == null || !(resource instanceof IntNode))
			return null;
		// Only the upper bound is masked here, and the low bits are dropped by the shift. For
		// example, a stored value of 0x1234 with startBit 4 and endBit 11 gives mask 0xFFF, then
		// 0x234 >>> 4 = 0x23. An endBit of 31 uses mask -1 because 1 << 32 would wrap in Java.
		int mask = (~endBit != -32 ? (1 << 1 + endBit) - 1 : -1);
		return new Integer((((IntNode) resource).value & mask) >>> startBit);
	}
	static int sortedIndicesCalls;
	byte kickRank;
	byte lootRank;
	/**
	 * Index of a second member holding rank 125, as found by updateOwnerIndex, or -1 when there is
	 * none.
	 */
	int secondLowestRankIndex = -1;
	/**
	 * The member arrays are indexed by member position and can be longer than memberCount. Only
	 * the first memberCount slots hold members.
	 */
	byte[] memberRanks;
	private long[] ignoreHashes;
	private int[] memberInts;
	private boolean useDisplayNames;
	private long[] memberHashes;
	String clanName = null;
	long longValue;
	String[] memberNames;
	int memberCount;
	private int[] sortedIndices;
	private boolean useUserHashes;
	String[] ignoreNames;
	static int findCalls;
	static int readCalls;
	/**
	 * Index of the member whose rank updateOwnerIndex forced to 126, or -1 when there are no
	 * members.
	 */
	int lowestRankIndex = -1;
	/**
	 * Keyed settings store whose entries are IntNode, LongNode or StringNode. It is created lazily
	 * with capacity 4 by the setters, and the getters return null while it is absent.
	 */
	private TrigTable table;
	boolean sortFlag;
	/**
	 * Each static counter ending in Calls is incremented once on entry to its matching method.
	 */
	static int getBitsCalls;
	static int getIntCalls;
	int lastUpdate = 0;
	static int deleteCalls;
	static int rankCalls;
	byte friendRank;
	int ignoreCount;
	static int removeIgnoreCalls;
	static int getStringCalls;
	static int setBitsCalls;
	static int setLongCalls;
	static int setIntCalls;
	static int setBitFieldCalls;
	static int updateRankCalls;
	static int getLongCalls;
	static int addIgnoreCalls;
	static int addMemberCalls;
	static int setStringCalls;
	static int resizeCalls;
	static String[] LANGUAGES = { "en", "de", "fr", "pt", "nl" };
	static int getBitFieldCalls;
	static BooleanBlend booleanBlend;
	static int sortState = 1409;
	static int dateCalls;
	static boolean dirty;
	/** Whether the developer console shows its input cursor (ViewportType.drawChatPanel), blinking. */
	static boolean showCursor = true;
	final void deleteMember(byte check, int pos) {
		deleteCalls++;
		// Rejects pos < 0 and pos >= memberCount. The bitwise-not comparisons reverse the
		// ordering, so ~memberCount >= ~pos means pos >= memberCount.
		if (~pos > -1 || ~memberCount >= ~pos)
			throw new RuntimeException((new StringBuilder
							("Invalid pos in doDeleteMember - pos:")).append
						(pos).append
						(" memberCount:").append
						(memberCount).toString());
		// Runs for every check value except -128.
		if (check >= -127)
			getDate(106, 1);
		// The cached sort order no longer matches once positions shift, so it is dropped and
		// getSortedIndices rebuilds it.
		sortedIndices = null;
		// Tests whether members remain after the decrement. For example, with 5 members and pos 2
		// the count becomes 4 and the two entries at 3..4 move down to 2..3.
		if (~(--memberCount) != -1) {
			ArrayCopier.copy(memberRanks, pos + 1, memberRanks, pos,
					memberCount - pos);
			ArrayCopier.copy(memberInts, pos + 1, memberInts, pos,
					memberCount - pos);
			if (memberHashes != null)
				ArrayCopier.copy(memberHashes, 1 + pos, memberHashes,
						pos, memberCount - pos);
			if (memberNames != null)
				ArrayCopier.copy(memberNames, 1 + pos, memberNames,
						pos, memberCount - pos);
			// The rank markers are recomputed when the removed position was at or below one of them.
			if (pos <= lowestRankIndex
					|| pos <= secondLowestRankIndex)
				updateOwnerIndex(1 != 0);
		} else {
			// Removing the last member drops every member array, and addMember reallocates them
			// through resizeMemberArrays.
			lowestRankIndex = -1;
			secondLowestRankIndex = -1;
			memberNames = null;
			memberInts = null;
			memberHashes = null;
			memberRanks = null;
		}
	}

	private final void decode(byte check, Streams stream) {
		readCalls++;
		// Versions 1 to 3 are accepted. Per-member ints are present from version 2, and the
		// settings table is present from version 3.
		int version = stream.readUByte((byte) 64);
		if (~version > -2 || version > 3)
			throw new RuntimeException(("Unsupported ClanSettings version: "
						+ version));
		int flags = stream.readUByte((byte) 64);
		// Bit 0x2 of the flags turns on display names and bit 0x1 turns on user hashes. A flag
		// that is off drops the matching arrays so that stale data is not reused.
		if (~(flags & 0x2) != -1)
			useDisplayNames = true;
		if (~(flags & 0x1) != -1)
			useUserHashes = true;
		if (!useDisplayNames) {
			memberNames = null;
			ignoreNames = null;
		}
		if (!useUserHashes) {
			ignoreHashes = null;
			memberHashes = null;
		}
		lastUpdate = stream.readInt(-16516);
		// A second int is read and discarded so that the stream stays aligned.
		stream.readInt(-16516);
		memberCount = stream.readUShort((byte) 117);
		ignoreCount = stream.readUByte((byte) 64);
		clanName = stream.readCString(-102);
		// The flag is true only when the byte is exactly 1.
		sortFlag = ~stream.readUByte((byte) 64) == -2;
		friendRank = stream.readSignedByte(true);
		talkRank = stream.readSignedByte(true);
		kickRank = stream.readSignedByte(true);
		lootRank = stream.readSignedByte(true);
		if (memberCount > 0) {
			// Existing arrays are reused when they are large enough. Otherwise they are
			// reallocated at exactly memberCount.
			if (useUserHashes
					&& (memberHashes == null
							|| ~memberHashes.length > ~memberCount))
				memberHashes = new long[memberCount];
			if (useDisplayNames
					&& (memberNames == null
							|| memberCount > memberNames.length))
				memberNames = new String[memberCount];
			if (memberRanks == null
					|| memberCount > memberRanks.length)
				memberRanks = new byte[memberCount];
			if (memberInts == null
					|| memberInts.length < memberCount)
				memberInts = new int[memberCount];
			for (int index = 0; ~index > ~memberCount; index++) {
				if (useUserHashes)
					memberHashes[index] = stream.readLongSigned(21795);
				if (useDisplayNames)
					memberNames[index] = stream.readStringOrNull(0);
				memberRanks[index] = stream.readSignedByte(true);
				if (~version <= -3)
					memberInts[index] = stream.readInt(-16516);
			}
			// Sets the rank markers after every rank has been read. The member with the highest
			// rank is then stored with rank 126.
			updateOwnerIndex(true);
		}
		if (ignoreCount > 0) {
			if (useUserHashes
					&& (ignoreHashes == null
							|| ignoreHashes.length < ignoreCount))
				ignoreHashes = new long[ignoreCount];
			if (useDisplayNames
					&& (ignoreNames == null
							|| ignoreCount > ignoreNames.length))
				ignoreNames = new String[ignoreCount];
			for (int index = 0; index < ignoreCount; index++) {
				if (useUserHashes)
					ignoreHashes[index] = stream.readLongSigned(21795);
				if (useDisplayNames)
					ignoreNames[index] = stream.readStringOrNull(0);
			}
		}
		if (~version <= -4) {
			int settingCount = stream.readUShort((byte) 48);
			if (~settingCount < -1) {
				// The capacity is TextureSizes.roundUp of the count below 16 and is capped at 16
				// otherwise.
				table = new TrigTable((settingCount < 16
						? TextureSizes.roundUp(23714, settingCount) : 16));
				for (; settingCount-- > 0; ) {
					int header = stream.readInt(-16516);
					int key = 1073741823 & header;
					// the top two bits of the header give the value type
					int type = header >>> 1055698622;
					if (~type == -1) {
						int value = stream.readInt(-16516);
						table.put(4070, key,
								new IntNode(value));
					} else if (type == 1) {
						long value = stream.readLongSigned(21795);
						table.put(4070, key,
								new LongNode(value));
					} else if (type == 2) {
						String value = stream.readCString(-122);
						table.put(4070, key,
								new StringNode(value));
					}
				}
			}
		}
		// The constructor passes 0, so decoding on its own never reaches this call.
		if (check != 0)
			removeIgnore(91, 24);
	}

	static final int[] getDate(int base, int offset) {
		dateCalls++;
		// Refreshes the shared gmtCalendar for ViewState.toMillis(base, offset), then copies its
		// fields 5, 2 and 1 into slots 0, 1 and 2 of the result.
		int[] date = new int[3];
		CalendarUpdater.updateCalendar(false, ViewState.toMillis(base, offset));
		date[0] = BooleanBlend.gmtCalendar.get(5);
		date[1] = BooleanBlend.gmtCalendar.get(2);
		date[2] = BooleanBlend.gmtCalendar.get(1);
		return date;
	}

	final boolean setMemberLong(int check, long value, int key) {
		try {
			// Any nonzero check returns false before anything is stored. With check 0, check ^
			// 0xfe6 below is 4070, the same slot argument the other setters pass.
			if (check != 0)
				return false;
			setLongCalls++;
			if (table != null) {
				Resource resource = table.get(99, key);
				if (resource != null) {
					if (resource instanceof LongNode) {
						LongNode longNode = (LongNode) resource;
						// Returns false when the value is unchanged, so callers can tell whether
						// anything was written.
						if (~value == ~longNode.value)
							return false;
						longNode.value = value;
						return true;
					}
					// An entry of another type under this key is unlinked and replaced with a new
					// LongNode.
					resource.unlink((byte) 114);
				}
			} else
				table = new TrigTable(4);
			table.put(check ^ 0xfe6, key, new LongNode(value));
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("tn.U(").append
							(check).append
							(',').append
							(value).append
							(',').append
							(key).append
							(')').toString());
		}
	}

	final Integer getMemberInt(int key, int check) {
		getIntCalls++;
		if (table == null)
			return null;
		Resource resource = table.get(98, key);
		if (resource == null || !(resource instanceof IntNode))
			return null;
		// A nonzero check also turns on useUserHashes before returning.
		if (check != 0)
			useUserHashes = true;
		return new Integer(((IntNode) resource).value);
	}

	final int setMemberRank(byte rank, int index, int check) {
		rankCalls++;
		// Ranks 126 and 127 cannot be set directly, because 126 is assigned only by
		// updateOwnerIndex.
		if (rank != 126 && rank != 127) {
			// The marked member cannot be demoted unless a second member holds rank 125 or higher
			// to take over.
			if (index == lowestRankIndex
					&& (secondLowestRankIndex == -1
						|| memberRanks[secondLowestRankIndex] < 125))
				return -1;
			// An unchanged rank returns -1, and a real change returns the index after recomputing
			// the markers.
			if (~memberRanks[index] == ~rank)
				return -1;
			memberRanks[index] = rank;
			updateOwnerIndex(true);
			if (check != 0)
				getMemberInt(-54, 44);
			return index;
		}
		return -1;
	}

	final void addIgnore(String displayName, int check, long userHash) {
		try {
			addIgnoreCalls++;
			// An empty name is treated as absent.
			if (displayName != null && ~displayName.length() == -1)
				displayName = null;
			// Only -20179 keeps memberHashes. With that value, check ^ 0x4ed2 below is -1, which
			// is the value resizeIgnoreArrays needs before it grows anything.
			if (check != -20179)
				memberHashes = null;
			// A user hash must be positive exactly when useUserHashes is on, and a name must be
			// present exactly when useDisplayNames is on.
			if ((useUserHashes ? 0 : 1) != (~userHash >= -1L ? 1 : 0))
				throw new RuntimeException
						((new StringBuilder
							("Invalid UserHash arg to this method - useUserHashes:"))
								.append
							(useUserHashes).append
							(" but userhash:").append
							(userHash).toString());
			if ((null == displayName) == useDisplayNames)
				throw new RuntimeException
						((new StringBuilder
							("Invalid DisplayName arg to this method - useDisplayNames:"))
								.append
							(useDisplayNames).append
							(" but displayname:").append
							(displayName).toString());
			// Grows the arrays to five slots past the current count once the next slot would fall
			// outside them.
			if ((~userHash < -1L
					&& (ignoreHashes == null
						|| ignoreHashes.length <= ignoreCount))
					|| (displayName != null
						&& (ignoreNames == null
							|| ignoreCount >= ignoreNames.length)))
				resizeIgnoreArrays(5 + ignoreCount, check ^ 0x4ed2);
			if (ignoreHashes != null)
				ignoreHashes[ignoreCount] = userHash;
			if (ignoreNames != null)
				ignoreNames[ignoreCount] = displayName;
			ignoreCount++;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("tn.A(").append
							(displayName != null
								? "{...}" : "null")
							.append
							(',').append
							(check).append
							(',').append
							(userHash).append
							(')').toString());
		}
	}

	/**
	 * The hashes are resized whenever useUserHashes is on. Names, ranks and ints are resized only
	 * when check is above 61, and addMember passes 80. The first memberCount entries are copied.
	 */
	private final void resizeMemberArrays(int size, int check) {
		if (useUserHashes) {
			if (memberHashes != null) {
				long[] hashes = new long[size];
				ArrayCopier.copy(memberHashes, 0, hashes, 0,
						memberCount);
				memberHashes = hashes;
			} else
				memberHashes = new long[size];
		}
		resizeCalls++;
		if (check > 61) {
			if (useDisplayNames) {
				if (memberNames != null) {
					String[] names = new String[size];
					ArrayCopier.copy(memberNames, 0, names, 0,
							memberCount);
					memberNames = names;
				} else
					memberNames = new String[size];
			}
			if (memberRanks == null)
				memberRanks = new byte[size];
			else {
				byte[] ranks = new byte[size];
				ArrayCopier.copy(memberRanks, 0, ranks, 0,
						memberCount);
				memberRanks = ranks;
			}
			if (memberInts != null) {
				int[] ints = new int[size];
				ArrayCopier.copy(memberInts, 0, ints, 0,
						memberCount);
				memberInts = ints;
			} else
				memberInts = new int[size];
		}
	}

	final boolean setMemberBits(int check, int key, int startBit, int endBit,
			int value) {
		setBitsCalls++;
		// Any check of 97 or below returns true without changing anything.
		if (check <= 97)
			return true;
		// Builds the mask of bits startBit..endBit. For example, startBit 4 and endBit 7 give 0xFF
		// ^ 0xF = 0xF0, so a value of 3 is stored as 0x30.
		int lowMask = (1 << startBit) - 1;
		int mask = (~endBit != -32 ? (1 << 1 + endBit) - 1 : -1);
		mask ^= lowMask;
		value <<= startBit;
		value &= mask;
		if (table == null)
			table = new TrigTable(4);
		else {
			Resource resource = table.get(120, key);
			if (resource != null) {
				if (resource instanceof IntNode) {
					IntNode intNode
							= (IntNode) resource;
					if (~(mask & intNode.value)
							== ~value)
						return false;
					// Clears the field, then ORs in the new bits, leaving the bits outside the
					// field unchanged.
					intNode.value
							&= mask ^ 0xffffffff;
					intNode.value |= value;
					return true;
				}
				resource.unlink((byte) 70);
			}
		}
		// A missing or non-int entry is replaced by an IntNode that holds only this field's bits.
		table.put(4070, key, new IntNode(value));
		return true;
	}

	final void removeIgnore(int check, int pos) {
		// Any check other than -2 first calls setMemberString(13, null, 83).
		if (check != -2)
			setMemberString(13, null, 83);
		removeIgnoreCalls++;
		// pos - -1 below is pos + 1. The entries after pos move down by one. For example, with 4
		// ignores and pos 1, the count becomes 3 and the entries 2..3 move to 1..2. pos is not
		// range-checked.
		ignoreCount--;
		if (ignoreCount != 0) {
			if (ignoreHashes != null)
				ArrayCopier.copy(ignoreHashes, pos - -1,
						ignoreHashes, pos, ignoreCount - pos);
			if (ignoreNames != null)
				ArrayCopier.copy(ignoreNames, pos - -1,
						ignoreNames, pos, -pos + ignoreCount);
		} else {
			ignoreNames = null;
			ignoreHashes = null;
		}
	}

	final int getMemberBitField(int endBit, int startBit, boolean check,
			int index) {
		getBitFieldCalls++;
		if (check)
			removeIgnore(1, -13);
		// Only the upper bound is masked and the shift drops the low bits. For example, endBit 7
		// and startBit 4 read a stored value of 0xAB as 0xA.
		int mask = endBit == 31 ? -1 : -1 + (1 << endBit + 1);
		return (memberInts[index] & mask) >>> startBit;
	}

	final int[] getSortedIndices(boolean check) {
		sortedIndicesCalls++;
		// The order is cached until addMember or deleteMember clears it. The names are copied
		// first so that sorting leaves memberNames in position order, and the result maps sorted
		// position to member index. This needs memberNames to be present.
		if (sortedIndices == null) {
			String[] names = new String[memberCount];
			sortedIndices = new int[memberCount];
			for (int i = 0; i < memberCount; i++) {
				names[i] = memberNames[i];
				sortedIndices[i] = i;
			}
			StringSorter.sortWithIndices(names, sortedIndices, 3);
		}
		if (check)
			sortFlag = true;
		return sortedIndices;
	}

	final void addMember(long userHash, String displayName, int check) {
		try {
			if (displayName != null && ~displayName.length() == -1)
				displayName = null;
			addMemberCalls++;
			// A user hash must be positive exactly when useUserHashes is on, and a name must be
			// present exactly when useDisplayNames is on.
			if ((userHash <= 0L ? 1 : 0) != (useUserHashes ? 0 : 1))
				throw new RuntimeException
						((new StringBuilder
							("Invalid UserHash arg to this method - useUserHashes:"))
								.append
							(useUserHashes).append
							(" but userhash:").append
							(userHash).toString());
			if ((null == displayName) == useDisplayNames)
				throw new RuntimeException
						((new StringBuilder
							("Invalid DisplayName arg to this method - useDisplayNames:"))
								.append
							(useDisplayNames).append
							(" but displayname:").append
							(displayName).toString());
			// Grows the arrays to five slots past the current count when the hash or name array
			// has no free slot.
			if ((~userHash < -1L
					&& (memberHashes == null
						|| (memberHashes.length <= memberCount)))
					|| (displayName != null
						&& (memberNames == null
							|| ~memberCount
									<= ~memberNames.length)))
				resizeMemberArrays(5 + memberCount, 80);
			if (memberHashes != null)
				memberHashes[memberCount] = userHash;
			if (memberNames != null)
				memberNames[memberCount] = displayName;
			// The first member added while no member is marked gets rank 126 and becomes the
			// marked member. Every later member starts at rank 0.
			if (lowestRankIndex == -1) {
				lowestRankIndex = memberCount;
				memberRanks[memberCount] = (byte) 126;
			} else
				memberRanks[memberCount] = (byte) 0;
			memberInts[memberCount] = 0;
			sortedIndices = null;
			if (check != -28935)
				setMemberLong(47, -35L, 97);
			memberCount++;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("tn.V(").append
							(userHash).append
							(',').append
							(displayName != null
								? "{...}" : "null")
							.append
							(',').append
							(check).append
							(')').toString());
		}
	}

	final int findMemberIndex(int check, String name) {
		findCalls++;
		if (name == null || ~name.length() == -1)
			return -1;
		// Any check other than -2807 returns 81 without searching. The search is a linear,
		// case-sensitive equals over memberNames.
		if (check != -2807)
			return 81;
		for (int index = 0; ~index > ~memberCount; index++) {
			if (memberNames[index].equals(name))
				return index;
		}
		return -1;
	}

	Output(Streams stream) {
		decode((byte) 0, stream);
	}

	final int setMemberBitField(int endBit, byte check, int index, int value,
			int startBit) {
		setBitFieldCalls++;
		// Builds the same startBit..endBit mask as setMemberBits. The call returns -1 when the
		// field already holds the value and returns index after a change.
		int lowMask = -1 + (1 << startBit);
		if (check != -96)
			memberNames = null;
		int mask = (~endBit == -32 ? -1 : (1 << 1 + endBit) - 1);
		value <<= startBit;
		mask ^= lowMask;
		value &= mask;
		int bits = memberInts[index];
		if ((mask & bits) == value)
			return -1;
		// Clears the field's bits before PlayerComposite.combineBits merges in the new ones.
		bits &= mask ^ 0xffffffff;
		memberInts[index]
				= PlayerComposite.combineBits(value, bits);
		return index;
	}

	final boolean setMemberInt(int value, boolean check, int key) {
		setIntCalls++;
		if (table != null) {
			Resource resource = table.get(113, key);
			if (resource != null) {
				if (resource instanceof IntNode) {
					IntNode intNode
							= (IntNode) resource;
					if (~intNode.value == ~value)
						return false;
					intNode.value = value;
					return true;
				}
				resource.unlink((byte) 77);
			}
		} else
			table = new TrigTable(4);
		table.put(4070, key, new IntNode(value));
		// A false check sets secondLowestRankIndex to -93, and this happens only on the path that
		// creates a new entry.
		if (!check)
			secondLowestRankIndex = -93;
		return true;
	}

	final boolean setMemberString(int key, String value, int check) {
		setStringCalls++;
		// A null value is stored as an empty string, and longer values are cut to 80 characters.
		if (value == null)
			value = "";
		else if (value.length() > 80)
			value = value.substring(0, 80);
		if (table == null)
			table = new TrigTable(4);
		else {
			Resource resource = table.get(126, key);
			if (resource != null) {
				if (resource instanceof StringNode) {
					StringNode stringNode
							= (StringNode) resource;
					// Returns false when the text is unchanged.
					if (stringNode.text.equals(value))
						return false;
					stringNode.text = value;
					return true;
				}
				resource.unlink((byte) 54);
			}
		}
		// A check above -32 returns true without storing a new entry, even after an entry of
		// another type has been unlinked.
		if (check > -32)
			return true;
		table.put(4070, key, new StringNode(value));
		return true;
	}

	final Long getMemberLong(int key, byte check) {
		getLongCalls++;
		// Any check other than -68 returns null.
		if (table == null || check != -68)
			return null;
		Resource resource = table.get(115, key);
		if (resource == null
				|| (resource instanceof LongNode) == false)
			return null;
		return new Long(((LongNode) resource).value);
	}

	final String getMemberString(int key, boolean check) {
		getStringCalls++;
		if (table == null)
			return null;
		// A false check returns null without a lookup.
		if (!check)
			return null;
		Resource resource = table.get(90, key);
		if (resource == null
				|| (resource instanceof StringNode) == false)
			return null;
		return ((StringNode) resource).text;
	}

	private Output() {
	}

	private final void updateOwnerIndex(boolean check) {
		updateRankCalls++;
		if (memberCount == 0) {
			secondLowestRankIndex = -1;
			lowestRankIndex = -1;
		} else {
			// Finds the member with the highest rank, taking the first one on ties.
			// secondLowestRankIndex records a member of rank 125, either one passed over as the
			// best or the first such member seen after it.
			secondLowestRankIndex = -1;
			lowestRankIndex = -1;
			int bestIndex = 0;
			byte bestRank = memberRanks[0];
			for (int index = 1; memberCount > index; index++) {
				if (~bestRank > ~memberRanks[index]) {
					if (~bestRank == -126)
						secondLowestRankIndex = bestIndex;
					bestIndex = index;
					bestRank = memberRanks[index];
				} else if (secondLowestRankIndex == -1
						&& ~memberRanks[index] == -126)
					secondLowestRankIndex = index;
			}
			// A false check sets sortState to -23.
			if (!check)
				sortState = -23;
			lowestRankIndex = bestIndex;
			if (lowestRankIndex != -1)
				memberRanks[lowestRankIndex] = (byte) 126;
		}
	}

	private final void resizeIgnoreArrays(int size, int check) {
		// Nothing is resized unless check is -1. Only the arrays whose flags are on are grown, and
		// the first ignoreCount entries are copied.
		if (check == -1) {
			resizeIgnoreCalls++;
			if (useUserHashes) {
				if (ignoreHashes == null)
					ignoreHashes = new long[size];
				else {
					long[] hashes = new long[size];
					ArrayCopier.copy(ignoreHashes, 0, hashes, 0,
							ignoreCount);
					ignoreHashes = hashes;
				}
			}
			if (useDisplayNames) {
				if (ignoreNames != null) {
					String[] names = new String[size];
					ArrayCopier.copy(ignoreNames, 0, names, 0,
							ignoreCount);
					ignoreNames = names;
				} else
					ignoreNames = new String[size];
			}
		}
	}
	static int resizeIgnoreCalls;
	public static void reset(int check) {
		// A check above -94 sets sortState to 73. The static language list and booleanBlend are
		// cleared in every case.
		if (check > -94)
			sortState = 73;
		LANGUAGES = null;
		booleanBlend = null;
	}
}
