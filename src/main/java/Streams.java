/*
 * Wraps a byte array and a cursor to encode and decode binary data. It handles integers of one to
 * eight bytes in big-endian, little-endian and mixed byte orders, bytes stored with 128 added or
 * negated, one- or two-byte smart values, 7-bit varints, zero-terminated strings via StringCodec,
 * in-place XTEA blocks, RSA over the whole contents and a trailing checksum. Every reader and
 * writer starts at position and moves it past the bytes it handles, so data must be read back with
 * the methods that mirror the writers, in the same order. The length patchers and checksum code
 * index back from position, so they must run right after the payload they cover. Static members
 * also hold caches, an OpenGL mipmap uploader and scene helpers for tiles and plane tests.
 */
import jaggl.OpenGL;

import java.math.BigInteger;

class Streams extends Resource {
	/** The world map data being read, dropped when the map is reset (AwtKeyboard.resetGlobals). */
	static Streams current;

	/**
	 * Each ...Count field here is bumped by the method it names, except that readByteAddCount
	 * counts readUByteOffset, readNullableStringCount counts readStringOrNull and
	 * readLargeSmartCount counts readSmartBig. Several methods bump theirs only on some paths,
	 * after a guard check.
	 */
	static int readIntReverseCount;
	static int readNullableStringCount;
	static ObjectDefinition objectDefinitionCache;
	static int writeByteSubtractCount;
	static int writeJString2Count;
	/**
	 * Index in data of the next byte to read or write; the read and write methods move it forward
	 * past the bytes they handle, and the length-prefix patchers index backwards from it.
	 */
	int position;
	static int readLargeSmartCount;
	static int readLongUnsignedCount;
	static int writeMediumCount;
	static int writeByteAtCount;
	static int writeSmartCount;
	static int readNegatedSignedByteCount;
	static int readSignedShortAltCount;
	/**
	 * Static cache shared by all instances; clearCaches sets it to null.
	 */
	static Cache2 cache = new Cache2(61, 7);
	static int readBytesReversedCount;
	static int writeIntCount;
	static int writeShortAdd128Count;
	static int writeByteAdd128Count;
	static int writeIntLittleEndianCount;
	static int writeMediumSignedCount;
	static int writeBytesCount;
	static int readIntMixedCount;
	static int readMediumUnsignedCount;
	static int writeIntLittleCount;
	static int writeShortCount;
	static int writeNegatedByteCount;
	static int writeByteNegate128Count;
	static int readGJStringCount;
	static int writeShortLECount;
	static int readShortCount;
	static int readByteNegOffsetCount;
	static int readUShortCount;
	static int readSignedByteOffsetCount;
	static int readShortOffsetCount;
	static int writeJStringCount;
	/**
	 * Set to true by readUShort when called with a guard below 1; nothing in this class sets it
	 * back to false.
	 */
	static boolean flagged = false;
	/**
	 * Set when the login reply asks for the browser page to be "zapped" (InvertOperation
	 * .handleLoginState calls the page's script with it).
	 */
	static boolean zapRequested;
	static int readLongIntsCount;
	static int readMediumCount;
	static int readUShortOffsetCount;
	static int readSignedByteCount;
	static int writeLongCount;
	static int checkPlaneOverlapCount;
	static int readVarIntCount;
	static int readEncodedIntCount;
	static int readLongSignedCount;
	static int writeShortOptionalCount;
	static int readIntAltCount;
	static int buildMipmapsCount;
	static int readCStringCount;
	static int encryptXteaCount;
	static int releaseCount;
	static int decryptXteaCount;
	static int verifyChecksumCount;
	static int readIntLECount;
	static int readByteAddCount;
	static int readUByteCount;
	static int readNegatedUnsignedByteCount;
	static int patchShortCount;
	static int readUShortLECount;
	static int writeIntConditionalCount;
	static int readSmartCount;
	static int writeRsaEncryptedCount;
	static int readShortBECount;
	static int writeByteCount;
	static int writeLongBytesCount;
	static int readIntCount;
	static int writeVarIntCount;
	static int writeIntReversedCount;
	static int readBytesCount;
	/**
	 * Backing array, set by the constructors and cleared by release.
	 */
	byte[] data;
	static int readByteSubtractCount;
	static int readLongBytesCount;
	static int readUShortSmartCount;

	/**
	 * Reads a signed value in one or two bytes. A first byte of 128 or more starts a big-endian
	 * two-byte form biased by 49152 (range -16384 to 16383); otherwise the single byte is biased
	 * by 64 (range -64 to 63). For example, byte 0x05 gives 5 - 64 = -59, and bytes 0x80 0x00 give
	 * 32768 - 49152 = -16384.
	 */
	final int readSmart(int guard) {
		readSmartCount++;
		// Peeks without advancing; the reader chosen below consumes the byte.
		int peek = data[position] & 0xff;
		if (guard != -16443)
			writeIntConditional(-120, (byte) -53);
		if (peek >= 128)
			return readUShort((byte) 57) - 49152;
		return readUByte((byte) 64) - 64;
	}

	/**
	 * Writes the value as eight big-endian bytes.
	 */
	final void writeLong(int guard, long value) {
		try {
			writeLongCount++;
			if (guard >= 27) {
				// Java masks long shift counts to their low six bits, so these shifts are 56, 48,
				// 40, 32, 24, 16 and 8 in turn.
				data[position++] = (byte) (int) (value >> -1699332552);
				data[position++] = (byte) (int) (value >> -1908307792);
				data[position++] = (byte) (int) (value >> -534134680);
				data[position++] = (byte) (int) (value >> 1167284384);
				data[position++] = (byte) (int) (value >> 1765344792);
				data[position++] = (byte) (int) (value >> 1870219216);
				data[position++] = (byte) (int) (value >> 698081672);
				data[position++] = (byte) (int) value;
			}
		} catch (RuntimeException e) {
			// Wraps any runtime failure, such as running past the end of data, with a label built
			// from the arguments.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dt.SA(").append(guard).append(',').append(value).append(')').toString());
		}
	}

	/**
	 * Reads a signed big-endian 16-bit value whose low byte was stored with 128 added, the
	 * counterpart of writeByteAdd128.
	 */
	final int readShort(byte guard) {
		if (guard > -84) {
			data = null;
		}
		position += 2;
		readShortCount++;
		// The low byte has 128 taken off before masking, and the high byte is shifted by 8 (the
		// count is masked to five bits). Bytes 0x01 0x85 give 256 + 5 = 261.
		int value = (0xff & data[position - 1] - 128) + ((0xff & data[-2 + position]) << -1017013176);
		// ~value < -32768 means value > 32767, so results above the signed range wrap: 0x80 0x85
		// gives 32773 - 65536 = -32763.
		if (~value < -32768) {
			value -= 65536;
		}
		return value;
	}

	/**
	 * Reads four bytes as a big-endian int; decryptXtea and encryptXtea rely on this order to load
	 * each block word.
	 */
	final int readInt(int guard) {
		readIntCount++;
		position += 4;
		if (guard != -16516)
			writeMedium(92, (byte) 102);
		// The shift counts reduce to 8, 16 and 24 once masked to five bits.
		return (0xff00 & data[-2 + position] << -607590264) + ((0xff & data[position - 3]) << 492835984) + (data[-4 + position] << 187449496 & ~0xffffff) + (0xff & data[-1 + position]);
	}

	/**
	 * Reads 0 to 32767 in one or two bytes. A first byte below 128 is the value itself; otherwise
	 * the result is the big-endian two-byte value minus 32768. writeSmart produces this form, so
	 * 0x81 0x2C gives 33068 - 32768 = 300.
	 */
	final int readUShortSmart(int guard) {
		readUShortSmartCount++;
		if (guard != -32768) {
			data = null;
		}
		int peek = 0xff & data[position];
		// ~peek <= -129 is peek >= 128, the high bit that marks the two-byte form.
		if (~peek <= -129) {
			return -32768 + readUShort((byte) 11);
		}
		return readUByte((byte) 64);
	}

	/**
	 * Reads length bytes (1 to 8) as a big-endian unsigned number; any other length throws
	 * IllegalArgumentException. For length 3 and bytes 01 02 03, the loop shifts by 16, 8 and 0,
	 * giving 0x010203.
	 */
	final long readLongBytes(int guard, int length) {
		length--;
		readLongBytesCount++;
		// After the decrement this accepts 0 through 7, the index of the highest byte.
		if (~length <= -1 && ~length >= -8) {
			long value = 0L;
			for (int shift = length * 8; shift >= 0; shift -= 8)
				value |= (0xffL & data[position++]) << shift;
			if (guard <= 92)
				position = -60;
			return value;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Uploads the texture and every smaller mipmap level, each level built by averaging 2x2 blocks of the previous one.
	 */
	static final void buildMipmaps(int internalFormat, int height, int guard, int format, int width, int target, byte[] pixels) {
		// Each positive dimension must be a power of two, otherwise IllegalArgumentException is
		// thrown. The loop uploads a level and stops once the smaller side is 1, so a 4x2 texture
		// gets only level 0 (4x2) and level 1 (2x1).
		buildMipmapsCount++;
		if (~width < -1 && !BitTest.isPowerOfTwo(0, width))
			throw new IllegalArgumentException("");
		if (height > 0 && !BitTest.isPowerOfTwo(0, height))
			throw new IllegalArgumentException("");
		if (guard >= 118) {
			int bytesPerPixel = PixelFormats.bytesPerPixel(format, (byte) 106);
			int level = 0;
			int size;
			// ~height >= ~width is height <= width, so size tracks the smaller side.
			if (~height >= ~width)
				size = height;
			else
				size = width;
			// Shift counts reduce to 1, so the next level's dimensions are half the current ones.
			int halfWidth = width >> 979551105;
			int halfHeight = height >> 21630177;
			byte[] source = pixels;
			// This scratch array only fits the first halved level. The two buffers then swap
			// roles, so the caller's pixels array is overwritten from the second halving on.
			byte[] scaled = new byte[bytesPerPixel * halfHeight * halfWidth];
			for (;;) {
				// 5121 is GL_UNSIGNED_BYTE, one byte per channel.
				OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, format, 5121, source, 0);
				if (~size >= -2)
					break;
				int rowStride = bytesPerPixel * width;
				byte[] next = scaled;
				// Each channel is averaged on its own: rowA walks one source row and rowB the row
				// below it, two pixels each per output pixel.
				for (int channel = 0; ~channel > ~bytesPerPixel; channel++) {
					int out = channel;
					int rowA = channel;
					int rowB = rowA - -rowStride;
					for (int y = 0; y < halfHeight; y++) {
						for (int x = 0; ~halfWidth < ~x; x++) {
							int sum = source[rowA] & 0xff;
							rowA += bytesPerPixel;
							sum += source[rowA] & 0xff;
							rowA += bytesPerPixel;
							sum += source[rowB] & 0xff;
							rowB += bytesPerPixel;
							sum += source[rowB] & 0xff;
							rowB += bytesPerPixel;
							// The shift count reduces to 2, so the 2x2 sum is divided by 4 with
							// truncation: 10, 11, 12 and 13 give 46 / 4 = 11.
							scaled[out] = (byte) (sum >> -969207102);
							out += bytesPerPixel;
						}
						// Both pointers have just crossed one full row, so skipping one more row
						// lands them on the next pair of rows.
						rowA += rowStride;
						rowB += rowStride;
					}
				}
				// Swap so the level just built becomes the source and the old source becomes
				// scratch for the next, smaller level.
				scaled = source;
				source = next;
				width = halfWidth;
				height = halfHeight;
				level++;
				size >>= 1;
				halfWidth >>= 1;
				halfHeight >>= 1;
			}
		}
	}

	/**
	 * Reads one byte stored with 128 added and returns it unsigned: 0x85 gives 5, and 0x00 gives
	 * 128.
	 */
	final int readUByteOffset(int guard) {
		readByteAddCount++;
		if (guard != 255)
			return 62;
		return 0xff & -128 + data[position++];
	}

	/**
	 * Writes a zero version byte, the encoded text and a zero terminator, the layout readGJString
	 * expects. Text containing U+0000 is rejected, since that byte would end the string early.
	 * position advances by the byte count StringCodec.encodeString returns.
	 */
	final void writeJString2(String text, int guard) {
		writeJString2Count++;
		int nulIndex = text.indexOf(0);
		if (~nulIndex <= -1)
			throw new IllegalArgumentException(new StringBuilder().append("NUL character at ").append(nulIndex).append(" - cannot pjstr2").toString());
		data[position++] = (byte) 0;
		position += StringCodec.encodeString(data, text.length(), position, text, (byte) -124, guard);
		data[position++] = (byte) 0;
	}

	/**
	 * Writes the same layout as writeJString2 but without the leading zero byte; readCString reads
	 * it back.
	 */
	final void writeJString(String text, byte guard) {
		writeJStringCount++;
		if (guard <= 31)
			cache = null;
		int nulIndex = text.indexOf(0);
		if (~nulIndex <= -1)
			throw new IllegalArgumentException(new StringBuilder().append("NUL character at ").append(nulIndex).append(" - cannot pjstr").toString());
		position += StringCodec.encodeString(data, text.length(), position, text, (byte) -124, 0);
		data[position++] = (byte) 0;
	}

	/**
	 * Reads four bytes least significant first; the shift counts reduce to 8, 16 and 24. Bytes 44
	 * 33 22 11 give 0x11223344.
	 */
	final int readIntLE(int guard) {
		if (guard != -3)
			cache = null;
		readIntLECount++;
		position += 4;
		return (data[-4 + position] & 0xff) + (((data[position - 3] & 0xff) << -1199505400) + ((0xff & data[-2 + position]) << 1344343856)) + (~0xffffff & data[-1 + position] << 207137240);
	}

	/**
	 * Returns 128 minus the stored byte, truncated to a signed byte: a stored 0x7B (123) gives 5.
	 */
	final byte readByteSubtract(int guard) {
		if (guard >= -62)
			readUShort((byte) 54);
		readByteSubtractCount++;
		return (byte) (-data[position++] + 128);
	}

	/**
	 * Stores the negated value; readNegatedSignedByte and readNegatedUnsignedByte undo it.
	 */
	final void writeNegatedByte(byte guard, int value) {
		data[position++] = (byte) -value;
		writeNegatedByteCount++;
		if (guard >= -57)
			objectDefinitionCache = null;
	}

	final void writeMedium(int value, byte guard) {
		int unused = 102 / ((guard - 1) / 56);
		// Writes the low 24 bits big-endian; these shifts reduce to 16 and 8.
		data[position++] = (byte) (value >> 1209848016);
		writeMediumCount++;
		data[position++] = (byte) (value >> 2043586376);
		data[position++] = (byte) value;
	}

	/**
	 * Returns the stored byte negated as a signed byte; a stored -128 stays -128 because the cast
	 * wraps.
	 */
	final byte readNegatedSignedByte(int guard) {
		if (guard != -32070)
			writeByteAdd128((byte) 95, 77);
		readNegatedSignedByteCount++;
		return (byte) -data[position++];
	}

	/**
	 * Projects the three points in turn and returns false as soon as any projection fails.
	 * PlaneOverlapTest.overlaps decides the result only when all three succeed.
	 */
	static final boolean checkPlaneOverlap(int x1, int y1, int y3, int x3, int z1, int x2, int z3, int y2, boolean guard, int z2) {
		checkPlaneOverlapCount++;
		if (!FrameDefinition.projectPoint(z1, x1, y1, true))
			return false;
		// projectPoint leaves its result in Record.intBuffer, so each point must be copied out
		// before the next call overwrites it.
		y1 = Record.intBuffer[1];
		z1 = Record.intBuffer[2];
		x1 = Record.intBuffer[0];
		if (!FrameDefinition.projectPoint(z2, x2, y2, true))
			return false;
		x2 = Record.intBuffer[0];
		z2 = Record.intBuffer[2];
		y2 = Record.intBuffer[1];
		if (!FrameDefinition.projectPoint(z3, x3, y3, true))
			return false;
		x3 = Record.intBuffer[0];
		if (guard)
			objectDefinitionCache = null;
		z3 = Record.intBuffer[2];
		y3 = Record.intBuffer[1];
		return PlaneOverlapTest.overlaps(x2, x3, z2, y1, y2, y3, x1, -5630, z3, z1);
	}

	/**
	 * When guard is 119, writes the int in the byte order bits 8-15, 0-7, 24-31, 16-23, which
	 * readIntReverse reads back: 0x11223344 becomes 33 44 11 22. Any other guard writes only the
	 * first of these bytes.
	 */
	final void writeIntConditional(int value, byte guard) {
		writeIntConditionalCount++;
		data[position++] = (byte) (value >> -1309669176);
		if (guard == 119) {
			data[position++] = (byte) value;
			data[position++] = (byte) (value >> -983799688);
			data[position++] = (byte) (value >> -807597520);
		}
	}

	/**
	 * Writes the int big-endian (the shifts reduce to 24, 16 and 8); readInt is its counterpart.
	 */
	final void writeInt(int guard, int value) {
		data[position++] = (byte) (value >> 2135752920);
		writeIntCount++;
		int unused = 18 % ((-3 - guard) / 39);
		data[position++] = (byte) (value >> 1321706704);
		data[position++] = (byte) (value >> -735371160);
		data[position++] = (byte) value;
	}

	/**
	 * Returns the stored byte minus 128 as a signed byte: 0x85 gives 5, and 0x05 gives -123.
	 */
	final byte readSignedByteOffset(int guard) {
		if (guard != -128)
			writeNegatedByte((byte) -46, -21);
		readSignedByteOffsetCount++;
		return (byte) (-128 + data[position++]);
	}

	/**
	 * Writes the form readUShortSmart reads. Values 0 to 127 take one byte; 128 to 32767 take a
	 * big-endian short with 32768 added to set the top bit; anything else throws
	 * IllegalArgumentException. For 300 it writes 33068 as 0x81 0x2C. Nothing is written when
	 * guard is false.
	 */
	final void writeSmart(int value, boolean guard) {
		if (guard) {
			writeSmartCount++;
			if (value >= 0 && ~value > -129)
				writeByte(value, 51);
			else {
				if (value < 0 || value >= 32768)
					throw new IllegalArgumentException();
				writeShort(value + 32768, -32466);
			}
		}
	}

	/**
	 * Reads three big-endian bytes as a signed 24-bit value; the shifts reduce to 8 and 16.
	 */
	final int readMedium(byte guard) {
		readMediumCount++;
		position += 3;
		int value = (data[-1 + position] & 0xff) + ((data[position - 2] & 0xff) << 776718472) + (0xff0000 & data[position - 3] << 1339299632);
		// Values above 2^23 - 1 wrap negative: FF FF FE gives 16777214 - 16777216 = -2.
		if (value > 8388607)
			value -= 16777216;
		if (guard < 106)
			readBytesReversed((byte) 45, 23, -95, null);
		return value;
	}

	/**
	 * Writes the int least significant byte first (the shifts reduce to 8, 16 and 24), the order
	 * readIntLE reads.
	 */
	final void writeIntLittleEndian(int guard, int value) {
		data[position++] = (byte) value;
		writeIntLittleEndianCount++;
		data[position++] = (byte) (value >> 1232411016);
		data[position++] = (byte) (value >> -516533072);
		data[position++] = (byte) (value >> -1989399592);
		if (guard != -516533072)
			readBytesReversed((byte) -66, 124, 27, null);
	}

	/**
	 * Returns the stored byte negated and masked to 0-255: a stored 0xFB (-5) gives 5, and a
	 * stored 5 gives 251.
	 */
	final int readNegatedUnsignedByte(int guard) {
		if (guard <= 74)
			objectDefinitionCache = null;
		readNegatedUnsignedByteCount++;
		return -data[position++] & 0xff;
	}

	/**
	 * Hands the tile's decoration to SceneObjectRemover.remove, then drops it from the tile. An
	 * empty slot in SocketStreamBuffer.sceneTiles is left alone, and the three indices must lie
	 * inside that array.
	 */
	static final void clearTile(int plane, int x, int y) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[plane][x][y];
		if (tile != null) {
			SceneObjectRemover.remove(tile.decoration);
			if (tile.decoration != null)
				tile.decoration = null;
		}
	}

	/**
	 * Reads two little-endian ints, the first as the low 32 bits and the second as the high 32
	 * bits. Masking with 0xffffffffL keeps a negative low half from spilling into the high half,
	 * and the shift count reduces to 32.
	 */
	final long readLongInts(int guard) {
		readLongIntsCount++;
		if (guard != 2042275360)
			return -72L;
		long low = 0xffffffffL & readIntLE(-3);
		long high = readIntLE(-3) & 0xffffffffL;
		return (high << 2042275360) - -low;
	}

	/**
	 * Returns null and consumes one byte when the next byte equals nullMarker; otherwise reads a
	 * zero-terminated string through readCString. The comparison is against the signed byte, so
	 * only markers from -128 to 127 can match.
	 */
	final String readStringOrNull(int nullMarker) {
		readNullableStringCount++;
		if (nullMarker == data[position]) {
			position++;
			return null;
		}
		return readCString(nullMarker ^ 0xffffffa1);
	}

	/**
	 * Reads a signed big-endian short with no byte offset: 0xFF 0xFE gives 65534 - 65536 = -2.
	 */
	final int readShortBE(int guard) {
		if (guard != 423951304)
			writeIntLittleEndian(19, 112);
		position += 2;
		readShortBECount++;
		int value = ((0xff & data[-2 + position]) << 423951304) - -(data[-1 + position] & 0xff);
		if (value > 32767)
			value -= 65536;
		return value;
	}

	/**
	 * Writes the int little-endian, the same byte order as writeIntLittleEndian.
	 */
	final void writeIntLittle(int value, byte guard) {
		writeIntLittleCount++;
		data[position++] = (byte) value;
		data[position++] = (byte) (value >> 155218632);
		data[position++] = (byte) (value >> -774997488);
		data[position++] = (byte) (value >> -1509979016);
		if (guard != 39)
			readLongInts(-109);
	}

	/**
	 * Writes the low byte, then the high byte only when writeHigh is set, giving a little-endian
	 * short; with writeHigh false, position moves by one.
	 */
	final void writeShortOptional(int value, boolean writeHigh) {
		writeShortOptionalCount++;
		data[position++] = (byte) value;
		if (writeHigh)
			data[position++] = (byte) (value >> 2091551720);
	}

	/**
	 * Reads four bytes least significant first (the shifts reduce to 8, 16 and 24), the same order
	 * as readIntLE. A guard of 69 or less returns -47 without reading.
	 */
	final int readIntMixed(byte guard) {
		if (guard <= 69)
			return -47;
		position += 4;
		readIntMixedCount++;
		return (data[position - 4] & 0xff) + ((0xff0000 & data[-2 + position] << 2077525040) + ((~0xffffff & data[position - 1] << 1270566328) + ((0xff & data[position - 3]) << 2085880712)));
	}

	/**
	 * Reads bytes up to a zero byte and decodes the ones before it with StringCodec.decode. The
	 * terminator is consumed, and an immediate zero yields the empty string. A guard of -58 or
	 * more returns null without reading. The data must hold a terminator, since the scan has no
	 * other stop.
	 */
	final String readCString(int guard) {
		readCStringCount++;
		if (guard >= -58)
			return null;
		int start = position;
		while (data[position++] != 0) {
			/* empty */
		}
		int length = -start + (-1 + position);
		if (~length == -1)
			return "";
		return StringCodec.decode((byte) 109, data, length, start);
	}

	/**
	 * Back-fills a two-byte length prefix by writing length big-endian into the two bytes just
	 * before the last length bytes written. Reserving two bytes at offset p and then writing 10
	 * bytes leaves position at p + 12, so the prefix lands at p and p + 1.
	 */
	final void patchShort(int length, int guard) {
		patchShortCount++;
		data[-length + (-2 + position)] = (byte) (length >> -1219475576);
		data[-length + (-1 + position)] = (byte) length;
		if (guard < 57)
			data = null;
	}

	/**
	 * Sets both cache and objectDefinitionCache to null, whatever guard is.
	 */
	public static void clearCaches(byte guard) {
		if (guard != -50)
			objectDefinitionCache = null;
		cache = null;
		objectDefinitionCache = null;
	}

	/**
	 * Reads an int in 7-bit groups, most significant first. Each byte with its top bit set adds
	 * its low 7 bits, then the total shifts left by 7 (the count reduces to 7); the first byte
	 * without that bit is OR'd in last. Bytes 0x82 0x2C give (2 << 7) | 44 = 300, matching
	 * writeVarInt.
	 */
	final int readVarInt(boolean guard) {
		readVarIntCount++;
		int current = data[position++];
		int result = 0;
		if (!guard)
			encryptXtea(-35, 20, null, 77);
		for (; current < 0; current = data[position++])
			result = (result | 0x7f & current) << -755189689;
		return current | result;
	}

	/**
	 * Reads an unsigned little-endian short whose low byte carries +128, the order
	 * writeShortAdd128 writes: 0x85 0x01 gives 256 + 5 = 261.
	 */
	final int readShortOffset(byte guard) {
		if (guard <= 66)
			encryptXtea(31, -36, null, -114);
		readShortOffsetCount++;
		position += 2;
		return (data[-1 + position] << -774503992 & 0xff00) - -(0xff & data[-2 + position] - 128);
	}

	/**
	 * XTEA-decrypts the 8-byte blocks between start and end in place, keeping the current position.
	 */
	final void decryptXtea(int end, int[] key, int start, boolean guard) {
		decryptXteaCount++;
		// position is saved, moved to start for the block reads and restored at the end, so
		// callers keep their place. Only whole 8-byte blocks are processed: start 0 and end 20
		// decrypt two blocks and leave bytes 16 to 19 as they are.
		int savedPosition = position;
		position = start;
		int blocks = (end + -start) / 8;
		for (int block = 0; ~block > ~blocks; block++) {
			int v0 = readInt(-16516);
			int v1 = readInt(-16516);
			// 0xC6EF3720 is 32 times the XTEA delta 0x9E3779B9, the sum left after 32 encryption
			// rounds, so the rounds run backwards from there. key needs at least four entries.
			int sum = -957401312;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				// (sum & 0x18ea) >>> 11 picks bits 11-12 of sum, the key index 0-3 used by
				// standard XTEA; the other shifts reduce to 4 and 5.
				v1 -= key[(0x18ea & sum) >>> 1180450027] + sum ^ v0 + (v0 << 817336100 ^ v0 >>> -1903573019);
				sum -= delta;
				v0 -= ((v1 << 1559879588 ^ v1 >>> 196240741) + v1 ^ sum + key[3 & sum]);
			}
			// Steps back over the two words just read and overwrites them in place with writeInt,
			// keeping the big-endian word order.
			position -= 8;
			writeInt(-74, v0);
			writeInt(100, v1);
		}
		if (guard)
			data = null;
		position = savedPosition;
	}

	/**
	 * Reads the format writeJString2 writes: a version byte that must be 0 (else
	 * IllegalStateException), then bytes up to a zero terminator, decoded with StringCodec.decode.
	 * An immediate terminator gives the empty string.
	 */
	final String readGJString(byte guard) {
		readGJStringCount++;
		int unused = 0 / ((guard - -50) / 35);
		byte version = data[position++];
		if (version != 0)
			throw new IllegalStateException("Bad version number in gjstr2");
		int start = position;
		while (~data[position++] != -1) {
			/* empty */
		}
		int length = -start + position - 1;
		if (~length == -1)
			return "";
		return StringCodec.decode((byte) 100, data, length, start);
	}

	/**
	 * Reads four bytes in the order bits 16-23, 24-31, 0-7, 8-15, the order writeMediumSigned
	 * writes when its guard matches: bytes 22 11 44 33 give 0x11223344.
	 */
	final int readIntAlt(int guard) {
		readIntAltCount++;
		position += 4;
		if (guard >= -29)
			readVarInt(true);
		return (data[position - 3] << -214466312 & ~0xffffff) - -(data[-4 + position] << 1939150288 & 0xff0000) + (0xff00 & data[-1 + position] << 1985961512) + (0xff & data[-2 + position]);
	}

	/**
	 * Adds up readUShortSmart values while each equals 32767, then adds the first smaller one, so
	 * large numbers take several chunks: 32767 followed by 5 gives 32772.
	 */
	final int readSmartBig(int guard) {
		readLargeSmartCount++;
		int total = 0;
		int chunk;
		for (chunk = readUShortSmart(guard); ~chunk == -32768; chunk = readUShortSmart(guard))
			total += 32767;
		total += chunk;
		return total;
	}

	/**
	 * Computes Checksums.compute over data from start up to position, appends the result as a
	 * big-endian int and returns it. verifyChecksum checks such a trailer when start was 0.
	 */
	final int readEncodedInt(byte guard, int start) {
		int unused = -21 % ((85 - guard) / 35);
		readEncodedIntCount++;
		int checksum = Checksums.compute(start, position, -1, data);
		writeInt(94, checksum);
		return checksum;
	}

	/**
	 * Fills a four-byte big-endian length prefix before the last length bytes written. The top
	 * byte goes to offset + position - length, so offset must be -4 for it to sit just before the
	 * other three. For length 10 and position p + 14, the bytes go to p through p + 3.
	 */
	final void writeIntReversed(int length, int offset) {
		data[offset + position - length] = (byte) (length >> -651036744);
		writeIntReversedCount++;
		data[-length + (-3 + position)] = (byte) (length >> 1058334032);
		data[-2 + -length + position] = (byte) (length >> -1243848216);
		data[position + -length - 1] = (byte) length;
	}

	/**
	 * Writes the value in 7-bit groups, most significant first, with the top bit set on every byte
	 * but the last, the form readVarInt reads. Each threshold (7, 14, 21 and 28 bits) adds a
	 * leading byte, and the shifts reduce to 28, 21, 14 and 7. For 300 it writes 0x80 | 2 = 0x82,
	 * then 300 & 0x7f = 0x2C. mask must be 0x7f for the last group; the guards derived from it are
	 * then 53, 89 and 94, all at least 18, so writeByte writes each byte.
	 */
	final void writeVarInt(int value, int mask) {
		writeVarIntCount++;
		if (~(value & ~0x7f) != -1) {
			if ((~0x3fff & value) != 0) {
				if (~(value & ~0x1fffff) != -1) {
					if ((value & 0xf0000000) != 0)
						writeByte(0x80 | value >>> 1912459004, 54);
					writeByte(0x80 | value >>> -1313371435, 61);
				}
				// OR-ing in 0x20365b sets bit 21, which after the 14-bit shift becomes the
				// continuation bit 0x80; its other set bits lie below bit 14 and are shifted out.
				writeByte((value | 0x20365b) >>> 1810642062, mask ^ 0x26);
			}
			writeByte(0x80 | value >>> 1165046343, mask ^ 0x4a);
		}
		writeByte(value & mask, mask - 33);
	}

	/**
	 * Returns 128 minus the stored byte, masked to 0-255: 0x7B gives 5, and 0x85 gives 251. A
	 * guard above -114 returns 15 without reading.
	 */
	final int readByteNegOffset(int guard) {
		readByteNegOffsetCount++;
		if (guard > -114)
			return 15;
		return 0xff & 128 + -data[position++];
	}

	/**
	 * Reads an unsigned big-endian short whose low byte carries +128, the order writeByteAdd128
	 * writes; unlike readShort, it never returns a negative value.
	 */
	final int readUShortOffset(int guard) {
		position += 2;
		if (guard != 0)
			objectDefinitionCache = null;
		readUShortOffsetCount++;
		return (data[position - 1] - 128 & 0xff) + (0xff00 & data[-2 + position] << 246641640);
	}

	/**
	 * Writes a big-endian short with 128 added to the low byte (the shift reduces to 8); readShort
	 * or readUShortOffset reads it back.
	 */
	final void writeByteAdd128(byte guard, int value) {
		data[position++] = (byte) (value >> 741015464);
		if (guard >= -54)
			data = null;
		writeByteAdd128Count++;
		data[position++] = (byte) (value - -128);
	}

	/**
	 * Copies length bytes from the stream into dest, from dest[offset + length - 1] down to
	 * dest[offset], reversing their order.
	 */
	final void readBytesReversed(byte guard, int offset, int length, byte[] dest) {
		if (guard <= 115)
			cache = null;
		for (int index = offset + length - 1; index >= offset; index--)
			dest[index] = data[position++];
		readBytesReversedCount++;
	}

	/**
	 * Stores value minus offset as one byte.
	 */
	final void writeByteSubtract(int offset, int value) {
		data[position++] = (byte) (value + -offset);
		writeByteSubtractCount++;
	}

	/**
	 * Copies length bytes from src, starting at src[offset], into the stream.
	 */
	final void writeBytes(byte[] src, int length, int offset, boolean guard) {
		if (!guard)
			writeIntLittleEndian(-122, 45);
		for (int index = offset; index < length + offset; index++)
			data[position++] = src[index];
		writeBytesCount++;
	}

	/**
	 * XTEA-encrypts the 8-byte blocks between start and end in place, keeping the current position.
	 */
	final void encryptXtea(int end, int guard, int[] key, int start) {
		// Mirrors decryptXtea: position is saved and restored, only whole 8-byte blocks from start
		// are encrypted, and each block is read and written back as two big-endian ints.
		encryptXteaCount++;
		int savedPosition = position;
		position = start;
		int blocks = (end + -start) / 8;
		if (guard != 16101)
			readMediumUnsigned(true);
		for (int block = 0; block < blocks; block++) {
			// guard ^ 0xffff8199 is -16516 when guard is 16101, the value readInt expects.
			int v0 = readInt(guard ^ 0xffff8199);
			int v1 = readInt(-16516);
			int sum = 0;
			int delta = -1640531527;
			int rounds = 32;
			while (rounds-- > 0) {
				// A standard XTEA round with delta 0x9E3779B9. The key index is sum & 3 in this
				// half and (sum & 0x1a59) >>> 11, bits 11-12 of sum, in the second half; the
				// shifts reduce to 5 and 4.
				v0 += (v1 >>> 940608645 ^ v1 << -695659644) - -v1 ^ key[3 & sum] + sum;
				sum += delta;
				v1 += sum + key[(sum & 0x1a59) >>> -1144065301] ^ (v0 << -860610204 ^ v0 >>> 1642285445) - -v0;
			}
			position -= 8;
			writeInt(-118, v0);
			writeInt(-111, v1);
		}
		position = savedPosition;
	}

	/**
	 * When guard is -34, writes a little-endian short with 128 added to the low byte, the order
	 * readShortOffset and readSignedShortAlt read; any other guard writes nothing.
	 */
	final void writeShortAdd128(byte guard, int value) {
		writeShortAdd128Count++;
		if (guard == -34) {
			data[position++] = (byte) (value + 128);
			data[position++] = (byte) (value >> 511561480);
		}
	}

	/**
	 * Writes the low byte, then the high byte (the shift reduces to 8).
	 */
	final void writeShortLE(int guard, int value) {
		writeShortLECount++;
		data[position++] = (byte) value;
		data[position++] = (byte) (value >> -1581584792);
		if (guard < 123)
			readSmart(39);
	}

	/**
	 * Writes bits 16-23 first. Only when guard is -721660400 does it add bits 24-31, 0-7 and 8-15,
	 * completing the four-byte order readIntAlt reads; any other guard writes one byte.
	 */
	final void writeMediumSigned(int guard, int value) {
		data[position++] = (byte) (value >> -721660400);
		writeMediumSignedCount++;
		if (guard == -721660400) {
			data[position++] = (byte) (value >> 1009227960);
			data[position++] = (byte) value;
			data[position++] = (byte) (value >> 1929754120);
		}
	}

	/**
	 * Reads a little-endian short with +128 on the low byte, like readShortOffset, but wraps
	 * results above 32767 to negative: 0x85 0x80 gives 32773 - 65536 = -32763.
	 */
	final int readSignedShortAlt(byte guard) {
		position += 2;
		readSignedShortAltCount++;
		int value = ((0xff & data[-1 + position]) << 382267720) + (-128 + data[-2 + position] & 0xff);
		if (guard != 2)
			readShortOffset((byte) 123);
		if (~value < -32768)
			value -= 65536;
		return value;
	}

	/**
	 * Reads three big-endian bytes as 0 to 16777215; the shifts reduce to 8 and 16.
	 */
	final int readMediumUnsigned(boolean guard) {
		readMediumUnsignedCount++;
		position += 3;
		if (guard)
			objectDefinitionCache = null;
		return (0xff & data[position - 1]) + ((data[-2 + position] & 0xff) << -1129799736) + ((0xff & data[-3 + position]) << -1083630992);
	}

	/**
	 * Reads two big-endian ints, high half first, into a 64-bit value. guard ^ 0xffffea5f is
	 * -16516 for the expected guard 21795, and the shift count reduces to 32.
	 */
	final long readLongSigned(int guard) {
		readLongSignedCount++;
		if (guard != 21795)
			return -107L;
		long high = readInt(guard ^ 0xffffea5f) & 0xffffffffL;
		long low = 0xffffffffL & readInt(-16516);
		return (high << 365510304) + low;
	}

	/**
	 * Reads four bytes in the order bits 8-15, 0-7, 24-31, 16-23, matching writeIntConditional
	 * with guard 119: 33 44 11 22 gives 0x11223344. position advances by four before the guard
	 * check, so the early return of 14 still skips the bytes.
	 */
	final int readIntReverse(int guard) {
		position += 4;
		readIntReverseCount++;
		if (guard != 0)
			return 14;
		return (data[position - 2] << 1378794072 & ~0xffffff) + (((data[position - 1] & 0xff) << 148774192) + ((0xff00 & data[-4 + position] << -890197336) + (data[-3 + position] & 0xff)));
	}

	/**
	 * Writes the low 8 bits of value only when guard is at least 18; smaller guards write nothing
	 * and leave position alone.
	 */
	final void writeByte(int value, int guard) {
		if (guard >= 18) {
			data[position++] = (byte) value;
			writeByteCount++;
		}
	}

	/**
	 * When guard is -125 or less, back-fills a one-byte length prefix at the byte just before the
	 * last length bytes written.
	 */
	final void writeByteAt(byte guard, int length) {
		if (guard <= -125) {
			data[-1 + (-length + position)] = (byte) length;
			writeByteAtCount++;
		}
	}

	/**
	 * Replaces the buffer's contents with their RSA form. The bytes from 0 to position become a
	 * BigInteger, which is raised to exponent mod modulus. The result is written from offset 0 as
	 * a big-endian two-byte length followed by its bytes.
	 */
	final void writeRsaEncrypted(BigInteger modulus, byte guard, BigInteger exponent) {
		try {
			writeRsaEncryptedCount++;
			int length = position;
			position = 0;
			byte[] raw = new byte[length];
			readBytes(0, -128, raw, length);
			if (guard <= 22)
				position = -30;
			// BigInteger(byte[]) reads the bytes as big-endian two's complement, so a first byte
			// with its top bit set gives a negative number.
			BigInteger message = new BigInteger(raw);
			BigInteger encrypted = message.modPow(exponent, modulus);
			// toByteArray may add a leading zero byte to keep the sign, so the written length can
			// exceed the modulus size by one.
			byte[] encryptedBytes = encrypted.toByteArray();
			position = 0;
			writeShort(encryptedBytes.length, -32466);
			writeBytes(encryptedBytes, encryptedBytes.length, 0, true);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dt.DA(").append(modulus != null ? "{...}" : "null").append(',').append(guard).append(',').append(exponent != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * Reads an unsigned big-endian short, 0 to 65535; a guard below 1 sets flagged first.
	 */
	final int readUShort(byte guard) {
		if (guard < 1)
			flagged = true;
		readUShortCount++;
		position += 2;
		return (data[position - 2] << -1842178424 & 0xff00) + (data[-1 + position] & 0xff);
	}

	/**
	 * Treats the four bytes before position as a big-endian checksum over everything before them,
	 * recomputes it with Checksums.compute and compares. position ends where it started, since
	 * readInt moves it forward again over those four bytes.
	 */
	final boolean verifyChecksum(int guard) {
		verifyChecksumCount++;
		position -= 4;
		int computed = Checksums.compute(0, position, -1, data);
		int stored = readInt(-16516);
		if (guard != -2)
			cache = null;
		if (~computed == ~stored)
			return true;
		return false;
	}

	/**
	 * Writes the low length bytes (1 to 8) of value big-endian: value 0x010203 with length 3 gives
	 * 01 02 03. Other lengths throw IllegalArgumentException, which the catch wraps like any other
	 * runtime failure; the wrapped message shows length after its decrement.
	 */
	final void writeLongBytes(long value, int length, int guard) {
		try {
			if (guard != -8)
				readByteNegOffset(97);
			length--;
			writeLongBytesCount++;
			if (~length <= -1 && ~length >= -8) {
				for (int shift = 8 * length; shift >= 0; shift -= 8)
					data[position++] = (byte) (int) (value >> shift);
			} else
				throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dt.DC(").append(value).append(',').append(length).append(',').append(guard).append(')').toString());
		}
	}

	/**
	 * Reads one byte as 0 to 255.
	 */
	final int readUByte(byte guard) {
		readUByteCount++;
		if (guard != 64)
			readIntAlt(-125);
		return data[position++] & 0xff;
	}

	/**
	 * Stores 128 minus value, which readByteNegOffset turns back into value.
	 */
	final void writeByteNegate128(int value, byte guard) {
		data[position++] = (byte) (128 + -value);
		writeByteNegate128Count++;
		if (guard >= -107)
			position = -86;
	}

	/**
	 * Writes the high byte (the shift reduces to 8), then the low byte only when guard is -32466;
	 * other guards leave a single byte.
	 */
	final void writeShort(int value, int guard) {
		writeShortCount++;
		data[position++] = (byte) (value >> -1141210808);
		if (guard == -32466)
			data[position++] = (byte) value;
	}

	/**
	 * With guard -1, returns data to BufferPool and clears it; a second call finds data null and
	 * skips the pool. Later reads or writes on this instance fail with NullPointerException.
	 */
	final void release(int guard) {
		if (guard == -1) {
			if (data != null)
				BufferPool.releaseBuffer(data, (byte) 119);
			releaseCount++;
			data = null;
		}
	}

	/**
	 * Copies length bytes from the stream into dest, starting at dest[offset].
	 */
	final void readBytes(int offset, int guard, byte[] dest, int length) {
		readBytesCount++;
		int unused = 7 % ((guard - -78) / 43);
		for (int index = offset; ~index > ~(offset + length); index++)
			dest[index] = data[position++];
	}

	/**
	 * Takes its array from BufferPool; release hands it back.
	 */
	Streams(int size) {
		position = 0;
		data = BufferPool.acquireBuffer(true, size);
	}

	/**
	 * Uses the given array as is, with the cursor at its start, so reads and writes go straight
	 * into the caller's array.
	 */
	Streams(byte[] buffer) {
		data = buffer;
		position = 0;
	}

	/**
	 * Reads an unsigned little-endian short; the shift reduces to 8.
	 */
	final int readUShortLE(int guard) {
		int unused = -27 / ((60 - guard) / 57);
		position += 2;
		readUShortLECount++;
		return (data[-2 + position] & 0xff) + ((data[position - 1] & 0xff) << -1492687672);
	}

	/**
	 * Returns the next byte as stored, from -128 to 127.
	 */
	final byte readSignedByte(boolean guard) {
		readSignedByteCount++;
		if (!guard)
			readStringOrNull(99);
		return data[position++];
	}

	/**
	 * Reads one unsigned byte as bits 32-39 and a big-endian int as the low 32 bits, a 40-bit
	 * value: 01 00 00 00 02 gives 2^32 + 2 = 4294967298. The shift count reduces to 32.
	 */
	final long readLongUnsigned(int guard) {
		readLongUnsignedCount++;
		if (guard != -1)
			return -44L;
		long high = 0xffffffffL & readUByte((byte) 64);
		long low = readInt(-16516) & 0xffffffffL;
		return (high << -1980119200) - -low;
	}

	/**
	 * readUByte under the name the map, login, frame and region readers use; their guards are
	 * their own, not readUByte's.
	 */
	final int readUnsignedByte(int guard) {
		return readUByte((byte) 64);
	}

	/** readUShort under the name the map, login, frame and region readers use. */
	final int readUnsignedShort(int guard) {
		// The int guard is cast to byte before readUShort sees it, so only its low 8 bits decide
		// whether flagged is set.
		return readUShort((byte) guard);
	}
}
