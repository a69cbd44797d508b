/*
 * Provides a blocking input stream, a player-action sender and a reader for reflection requests.
 * Each read() sleeps for thirty seconds and then reports end of stream. sendPlayerCommand finds a
 * named player among the active indices and sends one action packet that carries that player's
 * index. When nobody matches, it shows a message instead. readPacketData parses a list of field
 * and method requests into a CallTable and resolves each request through the SignLink. It records
 * a per-entry error code and queues the table on PendingHolder.pending.
 */
import java.io.InputStream;

final class IdleInputStream extends InputStream {

	static int sendCount;
	static int[] cachedIds;
	static int readCount;
	static int readCallCount;

	@Override
	public final int read() {
		FrameUtil.sleep(30000L, false);
		readCallCount++;
		// Returning -1 is end of stream under the InputStream contract, so any reader stops after
		// the delay.
		return -1;
	}

	/**
	 * Walks the first EntityNode.unusedCounter entries of ModelRenderer.indices, each of which
	 * indexes DoublyLinkedList.playersArray.
	 */
	static final void sendPlayerCommand(String name, int action, int param) {
		sendCount++;
		int count = EntityNode.unusedCounter;
		int[] ids = ModelRenderer.indices;
		boolean found = false;
		int idx = 0;
		while (count > idx) {
			Player node = DoublyLinkedList.playersArray[ids[idx]];
			// Empty slots, the local player and unnamed players are skipped, and names are matched
			// without regard to case.
			if (node == null || node == LocalPlayerHolder.localPlayer || node.name == null
					|| !node.name.equalsIgnoreCase(name)) {
				idx++;
				continue;
			}
			found = true;
			// ~action != -2 means action != 1. Action 1 falls to the last branch and writes the
			// index as a short. Actions 4, 5, 6, 7 and 9 each use their own packet cache and byte
			// encoding. Any other action sends nothing but still counts as found.
			if (~action != -2) {
				if (action == 4) {
					ActionStats.actionCount++;
					OutgoingPacket packet = GroupLoader.createPacket(PacketCacheA.cache, 0, ConnectionState.cipher);
					packet.buffer.writeNegatedByte((byte) -122, 0);
					packet.buffer.writeByteAdd128((byte) -71, ids[idx]);
					PacketSender.sendPacket((byte) -100, packet);
				} else if (action != 5) {
					if (action != 6) {
						if (action != 7) {
							if (action == 9) {
								// For param 9, param - 9 passes 0, the same value the other
								// branches pass.
								OutgoingPacket packet = GroupLoader.createPacket(PacketCacheB.cache, param - 9,
										ConnectionState.cipher);
								packet.buffer.writeByteAdd128((byte) -90, ids[idx]);
								packet.buffer.writeByte(0, 82);
								PacketSender.sendPacket((byte) -100, packet);
							}
						} else {
							CommandStats.commandCount++;
							OutgoingPacket packet = GroupLoader.createPacket(ResetHandler.cache, 0,
									ConnectionState.cipher);
							packet.buffer.writeByteAdd128((byte) -101, ids[idx]);
							packet.buffer.writeNegatedByte((byte) -121, 0);
							PacketSender.sendPacket((byte) -100, packet);
						}
					} else {
						SoundMixer.pauseCount++;
						OutgoingPacket packet = GroupLoader.createPacket(PacketCacheC.cache, 0,
								ConnectionState.cipher);
						packet.buffer.writeByteAdd128((byte) -104, ids[idx]);
						packet.buffer.writeByteNegate128(0, (byte) -111);
						PacketSender.sendPacket((byte) -100, packet);
					}
				} else {
					ReadAheadBuffer.unusedCounter++;
					OutgoingPacket packet = GroupLoader.createPacket(PlayerOptionPackets.option5, 0, ConnectionState.cipher);
					packet.buffer.writeByteAdd128((byte) -128, ids[idx]);
					packet.buffer.writeByteNegate128(0, (byte) -121);
					PacketSender.sendPacket((byte) -100, packet);
				}
			} else {
				RenderFlags.stepCount++;
				// param ^ 9 is 0 when param is 9.
				OutgoingPacket packet = GroupLoader.createPacket(EquipmentModelBuilder.cache, param ^ 9,
						ConnectionState.cipher);
				packet.buffer.writeShortAdd128((byte) -34, ids[idx]);
				packet.buffer.writeNegatedByte((byte) -84, 0);
				PacketSender.sendPacket((byte) -100, packet);
			}
			// Only the first matching player receives a packet.
			break;
		}
		if (!found) {
			// For param 9 the first argument is 9 ^ 0xffffff8a = -125. The text is the formatter's
			// entry for lastSetValue followed by the name.
			MovementHelper.sendMessage(param ^ 0xffffff8a, 4,
					new StringBuilder(String.valueOf(Script.formatter.getText(DeveloperConsole.lastSetValue, (byte) 48)))
							.append(name).toString());
		}
		if (param != 9) {
			readPacketData(null, null, -86, -24);
		}
	}

	// Resolves the requested fields and methods through the sign link and queues the results.
	static final void readPacketData(Streams stream, SignLink link, int tag, int extra) {
		try {
			readCount++;
			// Any tag other than -6176 clears cachedIds.
			if (tag != -6176) {
				cachedIds = null;
			}
			CallTable table = new CallTable();
			// The entry count is an unsigned byte (0 to 255), and all six per-entry arrays are
			// sized to it.
			table.regionX = stream.readUByte((byte) 64);
			table.sizeX = stream.readInt(-16516);
			table.resultCodes = new int[table.regionX];
			table.methodHandles = new LocObject[table.regionX];
			table.argData = new byte[table.regionX][][];
			table.kinds = new int[table.regionX];
			table.intArgs = new int[table.regionX];
			table.fieldHandles = new LocObject[table.regionX];
			for (int index = 0; index < table.regionX; index++) {
				try {
					int kind = stream.readUByte((byte) 64);
					// ~kind == -3 is kind 2, so kinds 0, 1 and 2 are field requests. Only kind 1
					// (~kind == -2) carries an extra int.
					if (kind == 0 || kind == 1 || ~kind == -3) {
						String className = stream.readCString(-113);
						String fieldName = stream.readCString(-71);
						int intArg = 0;
						if (~kind == -2) {
							// With the usual tag of -6176, tag - 10340 gives -16516, the same
							// argument passed to readInt above.
							intArg = stream.readInt(tag - 10340);
						}
						table.kinds[index] = kind;
						table.intArgs[index] = intArg;
						table.fieldHandles[index] = link.findField(fieldName, ClassResolver.resolveClass(className, (byte) -104), 9);
					} else if (kind == 3 || ~kind == -5) {
						String returnType = stream.readCString(-91);
						String methodName = stream.readCString(-84);
						int paramCount = stream.readUByte((byte) 64);
						String[] paramNames = new String[paramCount];
						// ~paramCount < ~p means p < paramCount.
						for (int p = 0; ~paramCount < ~p; p++) {
							paramNames[p] = stream.readCString(-108);
						}
						byte[][] argBytes = new byte[paramCount][];
						if (kind == 3) {
							for (int q = 0; ~paramCount < ~q; q++) {
								int len = stream.readInt(-16516);
								argBytes[q] = new byte[len];
								stream.readBytes(0, -122, argBytes[q], len);
							}
						}
						table.kinds[index] = kind;
						Class[] paramClasses = new Class[paramCount];
						for (int r = 0; paramCount > r; r++) {
							paramClasses[r] = ClassResolver.resolveClass(paramNames[r], (byte) -100);
						}
						table.methodHandles[index] = link.findMethod(paramClasses, 0, ClassResolver.resolveClass(returnType, (byte) -127), methodName);
						table.argData[index] = argBytes;
					}
				} catch (ClassNotFoundException notFound) {
					table.resultCodes[index] = -1;
				} catch (SecurityException security) {
					table.resultCodes[index] = -2;
				} catch (NullPointerException nullPointer) {
					table.resultCodes[index] = -3;
				} catch (Exception generic) {
					table.resultCodes[index] = -4;
				} catch (Throwable throwable) {
					table.resultCodes[index] = -5;
				}
			}
			// With tag -6176, tag ^ 0xffffe788 is 104.
			PendingHolder.pending.addFirst(table, tag ^ 0xffffe788);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "em.B(" + (stream != null ? "{...}" : "null") + ',' + (link != null ? "{...}" : "null") + ',' + tag + ',' + extra + ')');
		}
	}

	/**
	 * Only a key of -120 clears cachedIds.
	 */
	public static void clearPendingIds(byte key) {
		if (key == -120) {
			cachedIds = null;
		}
	}
}
