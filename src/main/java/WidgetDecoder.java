import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class WidgetDecoder {
	static int toStringCalls = 0;
	static int updateCalls = 0;
	static int applyCalls = 0;
	static int setCalls = 0;
	static int timeout = 100;
	static int startCalls = 0;
	static int decodeCalls = 0;

	static final void setFileSystem(boolean reset, FileSystem fileSystem) {
		if (!reset)
			timeout = -125;
		FileSystemHolder.fileSystem = fileSystem;
		setCalls++;
	}

	static final void decodeEntries(int mode) {
		decodeCalls++;
		while (Connection.inStream.bitsRemaining(-126, PacketTimer.length) >= 15) {
			int id = Connection.inStream.readBits(15, 1);
			if (id == 32767)
				break;
			boolean created = false;
			NpcNode node = (NpcNode) GlobalTables.npcTable.get(90, id);
			if (node == null) {
				Npc npc = new Npc();
				npc.index = id;
				node = new NpcNode(npc);
				GlobalTables.npcTable.put(4070, id, node);
				RateTables.npcNodes[NpcCounters.nodeCount++] = node;
				created = true;
			}
			Npc npc = node.npc;
			NpcUpdateList.indices[NpcUpdateCount.count++] = id;
			npc.lastUpdateCycle = PlayerMenuBuilder.menuResetValue;
			if (npc.definition != null
					&& npc.definition.isActive(0))
				ProfileGatedOption.clearInteraction(npc, -12);
			int x = Connection.inStream.readBits(2, mode - 1);
			int shifted = (Connection.inStream.readBits(3, 1) - -4 & 0xa5200007) << -710276853;
			int offsetX = Connection.inStream.readBits(5, 1);
			if (offsetX > 15)
				offsetX -= 32;
			int flagBit = Connection.inStream.readBits(1, 1);
			if (flagBit == 1)
				MaskUpdateList.pending[MaskUpdateCount.unusedCount++] = id;
			int offsetY = Connection.inStream.readBits(5, 1);
			if (~offsetY < -16)
				offsetY -= 32;
			int flagBit2 = Connection.inStream.readBits(1, 1);
			npc.setDefinition((byte) -123,
					LoaderRegistry.textureSums.getEntry(Connection.inStream.readBits(14, 1), 0));
			npc.setSize((byte) -81, npc.definition.size);
			npc.turnSpeed = npc.definition.speed
					<< 1795860323;
			if (created)
				npc.setOrientation(false, true, shifted);
			npc.setPosition(flagBit2 == 1, npc.getSize(-12840),
					LocalPlayerHolder.localPlayer.pathY[0] + offsetY, x,
					LocalPlayerHolder.localPlayer.pathX[0] - -offsetX, (byte) 15);
			if (npc.definition.isActive(0))
				EntitySounds.update(0, npc.plane, null, 19515,
						npc.pathX[0], npc,
						npc.pathY[0], null);
		}
		Connection.inStream.endBitAccess((byte) -37);
		if (mode != 2)
			timeout = -92;
	}

	static final void startLoader(int seed) {
		int unused = 101 % ((seed - 12) / 55);
		startCalls++;
		if (ServerInfo.server != null) {
			ModelLoader.worker = new ConnectionWorker();
			ModelLoader.worker.init((byte) 9, ServerInfo.server.port,
					ServerInfo.server.address.resolve(DeveloperConsole.lastSetValue, (byte) 92),
					SessionId.value, ServerInfo.server);
			TileChecker.workerThread = new Thread(ModelLoader.worker, "");
			TileChecker.workerThread.start();
		}
	}

	// Answers the first queued reflection request once none of its lookups is still pending.
	static final void sendReflectionData(Streams holder, int bias) {
		applyCalls++;
		ReflectionRequest request = (ReflectionRequest) ReflectionQueue.requests.first((byte) -86);
		if (request != null) {
			boolean pending = false;
			int index = 0;
			while (true) {
				if (index >= request.regionX) {
					if (!pending) {
						int savedPosition = holder.position;
						holder.writeInt(123, request.sizeX);
						if (bias != -20)
							sendReflectionData(null, -94);
						for (int index2 = 0; ~index2 > ~request.regionX; index2++) {
							if (~request.results[index2] != -1)
								holder.writeByte(request.results[index2], bias + 56);
							else {
								try {
									int kind = request.types[index2];
									if (kind != 0) {
										if (kind != 1) {
											if (kind == 2) {
												Field field = (Field) request.fieldRequests[index2].result;
												int modifiers = field.getModifiers();
												holder.writeByte(0, 22);
												holder.writeInt(bias - 50, modifiers);
											}
										} else {
											Field field = (Field) request.fieldRequests[index2].result;
											field.setInt(null, request.intValues[index2]);
											holder.writeByte(0, 114);
										}
									} else {
										Field field = (Field) request.fieldRequests[index2].result;
										int value = field.getInt(null);
										holder.writeByte(0, 79);
										holder.writeInt(bias ^ 0x44, value);
									}
									if (kind == 3) {
										Method method = (Method) request.methodRequests[index2].result;
										byte[][] serialized = request.arguments[index2];
										Object[] objects = new Object[serialized.length];
										for (int index3 = 0; ~index3 > ~serialized.length; index3++) {
											ObjectInputStream in = new ObjectInputStream(
													new ByteArrayInputStream(serialized[index3]));
											objects[index3] = in.readObject();
										}
										Object object = method.invoke(null, objects);
										if (object != null) {
											if (object instanceof Number) {
												holder.writeByte(1, 19);
												holder.writeLong(119, ((Number) object).longValue());
											} else if (!(object instanceof String)) {
												holder.writeByte(4, 49);
											} else {
												holder.writeByte(2, 103);
												holder.writeJString((String) object, (byte) 53);
											}
										} else
											holder.writeByte(0, bias ^ 0xffffffa1);
									} else if (~kind == -5) {
										Method method = (Method) request.methodRequests[index2].result;
										int modifiers = method.getModifiers();
										holder.writeByte(0, bias ^ 0xffffffa2);
										holder.writeInt(87, modifiers);
									}
								} catch (ClassNotFoundException e) {
									holder.writeByte(-10, 64);
								} catch (InvalidClassException e) {
									holder.writeByte(-11, 69);
								} catch (StreamCorruptedException e) {
									holder.writeByte(-12, bias + 107);
								} catch (OptionalDataException e) {
									holder.writeByte(-13, 114);
								} catch (IllegalAccessException e) {
									holder.writeByte(-14, bias + 137);
								} catch (IllegalArgumentException e) {
									holder.writeByte(-15, bias + 143);
								} catch (InvocationTargetException e) {
									holder.writeByte(-16, 95);
								} catch (SecurityException e) {
									holder.writeByte(-17, bias ^ 0xffffffde);
								} catch (IOException e) {
									holder.writeByte(-18, 41);
								} catch (NullPointerException e) {
									holder.writeByte(-19, 63);
								} catch (Exception e) {
									holder.writeByte(-20, 40);
								} catch (Throwable e) {
									holder.writeByte(-21, 59);
								}
							}
						}
						holder.readEncodedInt((byte) -20, savedPosition);
						request.unlink((byte) 100);
						return;
					}
					return;
				}
				if (request.fieldRequests[index] != null) {
					if (request.fieldRequests[index].status == 2)
						request.results[index] = -5;
					if (~request.fieldRequests[index].status == -1)
						pending = true;
				}
				if (request.methodRequests[index] != null) {
					if (~request.methodRequests[index].status == -3)
						request.results[index] = -6;
					if (request.methodRequests[index].status == 0)
						pending = true;
				}
				index++;
			}
		}
	}

	@Override
	public final String toString() {
		toStringCalls++;
		throw new IllegalStateException();
	}

	public WidgetDecoder() {
	}

	static final void clearTileObjects(int level, int x, int y) {
		SceneTile tile = SocketStreamBuffer.sceneTiles[level][x][y];
		if (tile != null) {
			SceneObjectRemover.remove(tile.floor);
			SceneObjectRemover.remove(tile.secondaryFloor);
			if (tile.floor != null)
				tile.floor = null;
			if (tile.secondaryFloor != null)
				tile.secondaryFloor = null;
		}
	}

	static final void sendUpdate(int value, byte code, int shortValue) {
		PacketStats.created++;
		updateCalls++;
		OutgoingPacket packet = GroupLoader.createPacket(PacketTypes.updatePacket, 0,
				ConnectionState.cipher);
		packet.buffer.writeIntLittleEndian(-516533072, value);
		if (code == -72) {
			packet.buffer.writeShortOptional(shortValue, true);
			PacketSender.send((byte) -100, packet);
		}
	}
}
