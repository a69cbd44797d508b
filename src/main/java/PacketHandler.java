import java.io.IOException;

abstract class PacketHandler {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
    /**
     * Ring of the last 100 chat message keys. A handler writes its key at
     * LocalPlayerHolder.historyIndex and advances that index modulo 100, so each new key
     * overwrites the oldest one. Six chat handlers in readPacket scan all 100 entries, so a key
     * seen by any one of them suppresses a repeat that arrives through any other.
     */
    private static long[] recentKeys = new long[100];
    static FileSystem fileSystem;
    /**
     * Counts readPacket calls, including the ones that return early for lack of data.
     */
    static int callCount;
    /**
     * In the shown code this array is only ever set to null: by clearState, and by initRenderer
     * unless attempt is 3.
     */
    static TimedEntry[] pendingInterfaces = new TimedEntry[75];
    /**
     * Incremented once per initRenderer call, so a fallback retry counts as a further call.
     */
    static int initCount;
    /**
     * Incremented once per renderFrame call.
     */
    static int drawCount;

    /**
     * Drops the references held by recentKeys, pendingInterfaces and fileSystem, whatever mode is.
     * recentKeys is private and is never reassigned afterwards, so chat packets that scan it must
     * not be handled after this call.
     */
    public static void clearState(byte mode) {
        pendingInterfaces = null;
        recentKeys = null;
        fileSystem = null;
        if (mode != 4) {
            pendingInterfaces = null;
        }
    }

    /**
     * Subclass hook that maps a PacketEntry and a byte to a PacketEntry. This class neither calls
     * nor implements it.
     */
    abstract PacketEntry processEntry(PacketEntry packetEntry, byte b);

    /**
     * Works in three resumable stages, each gated by soundBase.hasData so that no read is ever
     * partial: the opcode (one or two bytes), an optional length prefix, and then the payload.
     * After the payload it dispatches to a handler. It returns false when bytes are missing,
     * leaving the stage markers set so the next call continues where this one stopped. It also
     * returns false after the disconnect, logout and close handlers and for HintArrow.cache. Every
     * other handled packet, and the unknown-type path, returns true.
     */
    static final boolean readPacket(int dummy) throws IOException {
        callCount++;
        // With no stream there is nothing to read, and currentState is left as it is.
        if (ClientSession.soundBase == null) {
            return false;
        }
        // A non-null currentState means the header was decoded on an earlier call and only the
        // length or payload is still outstanding, so the opcode step is skipped.
        if (PacketState.currentState == null) {
            // ready is true while the first opcode byte has not been consumed. It is cleared right
            // after that byte is read, so that if the second byte is missing the retry does not
            // read the first byte again.
            if (MapHeightLimit.ready) {
                if (!ClientSession.soundBase.hasData((byte) 77, 1)) {
                    return false;
                }
                // The first opcode byte goes into data[0]. spareCount accumulates the number of
                // bytes taken from the stream, and NodeCache.mark is zeroed after every successful
                // read, here and in the later stages.
                ClientSession.soundBase.readBytes((byte) -74, 1, ByteBufferHolder.buffer.data, 0);
                SoundBase.spareCount++;
                NodeCache.mark = 0;
                MapHeightLimit.ready = false;
            }
            // hasLargeOpcode and readOpcode decode from data starting at index 0, so the position
            // is rewound before they run.
            ByteBufferHolder.buffer.position = 0;
            if (ByteBufferHolder.buffer.hasLargeOpcode((byte) -72)) {
                if (!ClientSession.soundBase.hasData((byte) 77, 1)) {
                    return false;
                }
                // A two-byte opcode puts its second byte at data[1], next to the first, so that
                // readOpcode can combine the two.
                ClientSession.soundBase.readBytes((byte) -74, 1, ByteBufferHolder.buffer.data, 1);
                NodeCache.mark = 0;
                SoundBase.spareCount++;
            }
            // The opcode is complete, so the next packet must start again from its first byte.
            MapHeightLimit.ready = true;
            Cache[] types = ResourceCache3.getAllTypes(-21565);
            int typeIndex = ByteBufferHolder.buffer.readOpcode((byte) -61);
            // The index must fall in 0 to types.length - 1. With 200 types, an index of 200 makes
            // both sides of the second test -201, so the test holds and an IOException naming the
            // index and the buffer position is thrown. A negative index fails the first test,
            // because ~(-1) is 0.
            if (~typeIndex > -1 || ~types.length >= ~typeIndex) {
                throw new IOException("invo:" + typeIndex + " ip:" + ByteBufferHolder.buffer.position);
            }
            PacketState.currentState = types[typeIndex];
            // typeId gives the payload length. A value above zero is a fixed size, -1 means a
            // one-byte length follows, -2 means a two-byte length follows, and 0 means there is no
            // payload at all.
            PacketTimer.length = PacketState.currentState.typeId;
        }
        // Length -1: the prefix byte is read into data[0] and masked to 0–255, so a stored byte of
        // -56 gives a length of 200. Once set, the length is no longer -1, so a later retry for
        // the payload skips this stage.
        if (~PacketTimer.length == 0) {
            if (!ClientSession.soundBase.hasData((byte) 77, 1)) {
                return false;
            }
            ClientSession.soundBase.readBytes((byte) -74, 1, ByteBufferHolder.buffer.data, 0);
            PacketTimer.length = ByteBufferHolder.buffer.data[0] & 0xff;
            NodeCache.mark = 0;
            SoundBase.spareCount++;
        }
        // Length -2: two bytes are read and decoded with readUShort from position 0, giving
        // 0–65535. The one-byte case above can never produce -2, so the two prefixes never both
        // run.
        if (~PacketTimer.length == 1) {
            if (!ClientSession.soundBase.hasData((byte) 77, 2)) {
                return false;
            }
            ClientSession.soundBase.readBytes((byte) -74, 2, ByteBufferHolder.buffer.data, 0);
            ByteBufferHolder.buffer.position = 0;
            PacketTimer.length = ByteBufferHolder.buffer.readUShort((byte) 49);
            SoundBase.spareCount += 2;
            NodeCache.mark = 0;
        }
        // Only a positive length reads a payload. The whole payload is read in one call, so
        // handlers can decode from position 0 without any further hasData checks.
        if (~PacketTimer.length < -1) {
            if (!ClientSession.soundBase.hasData((byte) 77, PacketTimer.length)) {
                return false;
            }
            ByteBufferHolder.buffer.position = 0;
            ClientSession.soundBase.readBytes((byte) -74, PacketTimer.length, ByteBufferHolder.buffer.data, 0);
            SoundBase.spareCount += PacketTimer.length;
            NodeCache.mark = 0;
        }
        // Shifts the three-entry history of packet types. Afterwards CacheReference.cache holds
        // the current type, TileOverlay.cache the previous one and ClippedRenderer.cache the one
        // before that; the error report for unknown types prints the last two.
        ClippedRenderer.cache = TileOverlay.cache;
        TileOverlay.cache = CacheReference.cache;
        CacheReference.cache = PacketState.currentState;
        // Reads a component hash, a root id and a sprite id, closes any SpriteNode already stored
        // under that hash, and then applies the new id with LocationTable.applyLocation.
        // closeSubInterface's second argument is true only when the stored node's spriteId differs
        // from the incoming one.
        if (FriendEntry.cache == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            int rootId = ByteBufferHolder.buffer.readByteAlt(-121);
            int spriteId = ByteBufferHolder.buffer.readUShortAlt(120);
            PacketFlusher.flushOutput(true);
            SpriteNode sprite = (SpriteNode) SessionHolder.spriteTable.get(99, componentHash);
            if (sprite != null) {
                WaterConfig.closeSubInterface(sprite, spriteId != sprite.spriteId, -103, false);
            }
            LocationTable.applyLocation(spriteId, -117, rootId, componentHash, false);
            PacketState.currentState = null;
            return true;
        }
        if (VoiceMixStream.bufferCache == PacketState.currentState) {
            int type = ByteBufferHolder.buffer.readUShortSmart(-32768);
            int effects = ByteBufferHolder.buffer.readIntAlt(-16516);
            int flags = ByteBufferHolder.buffer.readUByte((byte) 64);
            String name = "";
            String displayName = name;
            // Bit 0 of flags says that a name string is present, and bit 1 then says whether a
            // separate display name follows or the name doubles as it. flags 3 reads two strings,
            // flags 1 reads one and copies it, and flags 0 reads none, so both names stay empty.
            if (~(1 & flags) != -1) {
                name = ByteBufferHolder.buffer.readString(-119);
                if ((2 & flags) != 0) {
                    displayName = ByteBufferHolder.buffer.readString(-101);
                } else {
                    displayName = name;
                }
            }
            String message = ByteBufferHolder.buffer.readString(-66);
            // Type 99 goes to Logger.printLine and skips the ignore check. Every other type is
            // dropped when a non-empty display name is on the ignore list, and is otherwise added
            // with ChatBox.addChat.
            if (~type != -100) {
                if (!displayName.equals("") && client.isIgnored(displayName, false)) {
                    // Returning without reading the rest of the payload is harmless, because the
                    // next packet's stages rewind the position and overwrite data from index 0.
                    PacketState.currentState = null;
                    return true;
                }
                ChatBox.addChat(effects, message, -111, name, type, name, displayName);
            } else {
                Logger.printLine((byte) 88, message);
            }
            PacketState.currentState = null;
            return true;
        }
        // Applies a settings value to each slot from fromSlot to toSlot of one interface, keeping
        // the first constructor value of any existing flag entry.
        if (TileEntry.cache == PacketState.currentState) {
            int interfaceId = ByteBufferHolder.buffer.readShortAlt((byte) 103);
            int settings = ByteBufferHolder.buffer.readUShort((byte) 65);
            int fromSlot = ByteBufferHolder.buffer.readUShortBE((byte) 67);
            // Both slot bounds map 65535 to -1. If fromSlot and toSlot are both 65535, the loop
            // runs exactly once, with slot -1.
            if (~fromSlot == -65536) {
                fromSlot = -1;
            }
            int toSlot = ByteBufferHolder.buffer.readUShortAlt(126);
            if (~toSlot == -65536) {
                toSlot = -1;
            }
            PacketFlusher.flushOutput(true);
            // The range is inclusive: slots 0 to 3 update four entries, and a fromSlot above
            // toSlot updates none.
            for (int slot = fromSlot; slot <= toSlot; slot++) {
                // The long key is interfaceId shifted left by 32 plus the slot. The shift count
                // -310504544 reduces to 32 because Java masks long shift distances to 6 bits. For
                // example, interfaceId 5 and slot 2 give 5 × 2^32 + 2.
                long key = ((long) interfaceId << -310504544) + slot;
                ImageFormatFlags flagEntry = (ImageFormatFlags) FlagTables.flagTable.get(118, key);
                ImageFormatFlags replacement;
                // The new entry keeps the old entry's first value and takes settings as its
                // second. The old node is unlinked before the replacement is put under the same
                // key. With no old entry, slot -1 starts from the component definition's flags and
                // any other slot starts from 0.
                if (flagEntry != null) {
                    replacement = new ImageFormatFlags(flagEntry.flags, settings);
                    flagEntry.unlink((byte) 123);
                } else if (~slot == 0) {
                    replacement = new ImageFormatFlags(EntityLookup.findEntity(interfaceId, (byte) 126).definitionData.flags,
                            settings);
                } else {
                    replacement = new ImageFormatFlags(0, settings);
                }
                FlagTables.flagTable.put(4070, key, replacement);
            }
            PacketState.currentState = null;
            return true;
        }
        // Public chat from one player: a player index, an effects word, a rights byte, and then
        // either plain text or a quick-chat record.
        if (PacketState.currentState == ItemAppearance.cache) {
            int playerIndex = ByteBufferHolder.buffer.readUShort((byte) 19);
            Player player;
            // The local player is found through LocationDefinition.cachedId instead of the players
            // array. An index past the array end yields null, and the packet is then dropped.
            if (~LocationDefinition.cachedId != ~playerIndex) {
                player = playerIndex < DoublyLinkedList.playersArray.length
                        ? DoublyLinkedList.playersArray[playerIndex] : null;
            } else {
                player = LocalPlayerHolder.localPlayer;
            }
            if (player == null) {
                PacketState.currentState = null;
                return true;
            }
            int effects = ByteBufferHolder.buffer.readUShort((byte) 68);
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            // Bit 15 of the effects word marks quick chat, so 0x8312 is a quick-chat message and
            // 0x0312 is not.
            boolean quickChat = (effects & 0x8000) != 0;
            if (player.name != null && player.appearanceModel != null) {
                boolean ignored = false;
                // Only rights 0 and 1 are filtered, because ~rights >= -2 holds exactly for rights
                // ≤ 1; higher rights skip both checks. Plain text is dropped when
                // ChatSettings.friendsOnly is on without friendsChatOnly, or when
                // GuestFlag.guestFlag is set. Quick chat, and plain text that passes those
                // settings, is then checked against the ignore list.
                if (~rights >= -2) {
                    if (!quickChat && (ChatSettings.friendsOnly && !FriendsChatState.friendsChatOnly
                            || GuestFlag.guestFlag)) {
                        ignored = true;
                    } else if (client.isIgnored(player.name, false)) {
                        ignored = true;
                    }
                }
                // Nothing is shown while UnderlayTileOffsets.chatMuted is non-zero; ~x == -1 is
                // the same test as x == 0.
                if (!ignored && ~UnderlayTileOffsets.chatMuted == -1) {
                    int quickChatId = -1;
                    String message;
                    if (!quickChat) {
                        message = ItemDefinitionLoader.formatText(SceneData.readPacketName(ByteBufferHolder.buffer, 2510), false);
                    } else {
                        // The quick-chat bit is cleared here so that it does not leak into the
                        // colour and effect values below.
                        effects &= 0x7fff;
                        DefaultPlaneY quickMessage = PlaneOverlapTest.readPlane(14442, ByteBufferHolder.buffer);
                        quickChatId = quickMessage.quickChatId;
                        message = quickMessage.planeText.describe(0, ByteBufferHolder.buffer);
                    }
                    // The trimmed text is stored on the player, and chatTimer is started at 150.
                    player.chatText = message.trim();
                    player.chatTimer = 150;
                    // The low byte becomes the colour and the high byte the effect, since the
                    // shift -1032196312 masks to 8. Effects 0x8312 becomes 0x0312 above, giving
                    // colour 0x12 and effect 3.
                    player.chatColor = effects & 0xff;
                    player.chatEffect = effects >> -1032196312;
                    int messageType;
                    // Plain text is type 1 for rights 1 and 2, and type 2 for any other rights.
                    // Quick chat is always type 17.
                    if (~rights != -2 && rights != 2) {
                        messageType = !quickChat ? 2 : 17;
                    } else {
                        messageType = !quickChat ? 1 : 17;
                    }
                    // Rights 2 prefixes both names with the img=1 icon, rights 1 with img=0, and
                    // any other rights pass the names unchanged. plainName is always passed
                    // without an icon.
                    if (~rights == -3) {
                        MinimapSpanArray.addMessage(quickChatId, message, 0, null, messageType,
                                "<img=1>" + player.getDisplayName((byte) 40, true), -1,
                                "<img=1>" + player.getName(0, false), player.plainName);
                    } else if (~rights != -2) {
                        MinimapSpanArray.addMessage(quickChatId, message, 0, null, messageType,
                                player.getDisplayName((byte) 40, true), -1, player.getName(0, false),
                                player.plainName);
                    } else {
                        MinimapSpanArray.addMessage(quickChatId, message, 0, null, messageType,
                                "<img=0>" + player.getDisplayName((byte) 40, true), -1,
                                "<img=0>" + player.getName(0, false), player.plainName);
                    }
                }
            }
            PacketState.currentState = null;
            return true;
        }
        // Stores a new int and queues a script only when the value differs from
        // ResourceCache4.trackedValue, so sending the same value again triggers nothing.
        if (GlHandle.cache == PacketState.currentState) {
            int value = ByteBufferHolder.buffer.readIntLE(-30);
            if (value != ResourceCache4.trackedValue) {
                ResourceCache4.trackedValue = value;
                ScriptExecutor.queueScript(SmoothAngle.emptyText, -1, -1);
            }
            PacketState.currentState = null;
            return true;
        }
        // Adds a friend or renames one, with bit 0 of flags choosing rename. An empty display name
        // falls back to the matching plain name before it is used.
        if (NodeCache.cache == PacketState.currentState) {
            int flags = ByteBufferHolder.buffer.readUByte((byte) 64);
            boolean rename = (flags & 1) == 1;
            String name = ByteBufferHolder.buffer.readString(-120);
            String displayName = ByteBufferHolder.buffer.readString(-88);
            if (displayName.equals("")) {
                displayName = name;
            }
            String previousName = ByteBufferHolder.buffer.readString(-70);
            String previousDisplayName = ByteBufferHolder.buffer.readString(-80);
            if (previousDisplayName.equals("")) {
                previousDisplayName = previousName;
            }
            // Adding is refused once friendCount has reached the length of any of the five
            // parallel arrays, so the append below cannot run past the shortest one. Renames never
            // grow the list and skip this test.
            if (!rename && (FriendList.friendCount >= FriendNames.friendNameA.length
                    || FriendList.friendCount >= ByteBufferHolder.friendNameB.length
                    || FriendList.friendCount >= TextValue.friendNameC.length
                    || FriendList.friendCount >= MapHeightLimit.friendNameD.length
                    || FriendList.friendCount >= FriendFlags.friendFlags.length)) {
                PacketState.currentState = null;
                return true;
            }
            // A rename finds the entry whose friendNameB equals the previous display name and
            // overwrites its four name slots. If no entry matches, nothing changes, but lastUpdate
            // is still stamped.
            if (rename) {
                for (int index = 0; FriendList.friendCount > index; index++) {
                    if (ByteBufferHolder.friendNameB[index].equals(previousDisplayName)) {
                        FriendNames.friendNameA[index] = name;
                        ByteBufferHolder.friendNameB[index] = displayName;
                        TextValue.friendNameC[index] = previousName;
                        MapHeightLimit.friendNameD[index] = previousDisplayName;
                        break;
                    }
                }
            } else {
                FriendNames.friendNameA[FriendList.friendCount] = name;
                ByteBufferHolder.friendNameB[FriendList.friendCount] = displayName;
                TextValue.friendNameC[FriendList.friendCount] = previousName;
                MapHeightLimit.friendNameD[FriendList.friendCount] = previousDisplayName;
                // The flag is true only when Cache.bitAnd(flags, 2) returns 2, since ~x == -3
                // holds only for x == 2.
                FriendFlags.friendFlags[FriendList.friendCount] = ~Cache.bitAnd(flags, 2) == -3;
                FriendList.friendCount++;
            }
            // Each friend handler records a change by stamping lastUpdate with the current
            // TimeSource value.
            FriendListState.lastUpdate = TimeSource.defaultValue;
            PacketState.currentState = null;
            return true;
        }
        // Reads four values and an index, then writes one entry in each of five parallel arrays.
        // An index past the end of any array drops the packet before flushOutput runs.
        if (ActionState.cache == PacketState.currentState) {
            int valueB = ByteBufferHolder.buffer.readByteAlt(-121);
            int index = ByteBufferHolder.buffer.readUByteC(255);
            int valueC = ByteBufferHolder.buffer.readUByte((byte) 64);
            int valueA = ByteBufferHolder.buffer.readUShortD(114);
            int valueD = ByteBufferHolder.buffer.readUShortBE((byte) 77);
            if (index >= DisplayModeSetting.flagArrayA.length || index >= SkillLevels.valueArrayA.length
                    || index >= CurrentTick.valueArrayB.length || index >= SkillTable.valueArrayC.length
                    || index >= SkillExtras.valueArrayD.length) {
                PacketState.currentState = null;
                return true;
            }
            PacketFlusher.flushOutput(true);
            DisplayModeSetting.flagArrayA[index] = true;
            SkillLevels.valueArrayA[index] = valueA;
            CurrentTick.valueArrayB[index] = valueB;
            SkillTable.valueArrayC[index] = valueC;
            SkillExtras.valueArrayD[index] = valueD;
            PacketState.currentState = null;
            return true;
        }
        // Reads one int for each index from fromIndex up to, but not including, toIndex: 2 to 5
        // reads three ints, for indexes 2, 3 and 4. Each int becomes the flagValue of that
        // definition. Out-of-range or null entries still consume their int, but when the outer
        // array entry is null no ints are read at all.
        if (PacketState.currentState == ClientCache.cache) {
            int interfaceId = ByteBufferHolder.buffer.readUShort((byte) 31);
            int fromIndex = ByteBufferHolder.buffer.readUShort((byte) 47);
            int toIndex = ByteBufferHolder.buffer.readUShort((byte) 86);
            PacketFlusher.flushOutput(true);
            if (ResourceCache.objectDefinitions[interfaceId] != null) {
                for (int index = fromIndex; ~index > ~toIndex; index++) {
                    int value = ByteBufferHolder.buffer.readInt(false);
                    if (ResourceCache.objectDefinitions[interfaceId].length > index
                            && ResourceCache.objectDefinitions[interfaceId][index] != null) {
                        ResourceCache.objectDefinitions[interfaceId][index].flagValue = value;
                    }
                }
            }
            PacketState.currentState = null;
            return true;
        }
        // Plays a graphic on a tile, a player or an NPC. Bits 0–2 of settings give the rotation,
        // and the step value is (settings & 0x7a) >> 3, because the shift -1605919965 masks to 3.
        // For example, settings 0x7d gives rotation 5 and step 15, and step 15 becomes -1.
        if (PacketState.currentState == ActiveLoadHandle.cache) {
            int graphicId = ByteBufferHolder.buffer.readUShort((byte) 8);
            int targetHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            int settings = ByteBufferHolder.buffer.readByteAlt(-127);
            int heightOffset = ByteBufferHolder.buffer.readUShortAlt(-66);
            int delay = ByteBufferHolder.buffer.readUShortAlt(127);
            int slot = ByteBufferHolder.buffer.readUByte((byte) 64);
            int rotation = 7 & settings;
            int stepValue = (0x7a & settings) >> -1605919965;
            if (stepValue == 15) {
                stepValue = -1;
            }
            // The target hash decides the kind of target. Any of bits 30–31 set means a tile;
            // otherwise bit 29 set means an NPC; otherwise bit 28 set means a player; a hash with
            // none of these bits set does nothing. The shift counts -1807226370, 775427613 and
            // 662836956 mask to 30, 29 and 28.
            if (targetHash >> -1807226370 != 0) {
                // target is a tile
                int plane = targetHash >> -964530916 & 3;
                int localX = (0x3fff & targetHash >> 1863460366) - MapOrigin.baseX;
                int localY = -MapOrigin.lastFlag + (0x3fff & targetHash);
                // The effect is added only for a local tile with 0 ≤ x < ByteStore.mapSize and 0 ≤
                // y < SceneSize.mapLength; the ~ comparisons are these bounds written with
                // inverted operands.
                if (~localX <= -1 && localY >= 0 && ~ByteStore.mapSize < ~localX && ~SceneSize.mapLength < ~localY) {
                    // The formula treats a tile as 512 scene units, with 256 placing the point at
                    // the tile centre. Local tile (3, 5) becomes scene point (1792, 2816).
                    int sceneX = 256 + 512 * localX;
                    int sceneY = 256 + localY * 512;
                    int level = plane;
                    // The drawing level is raised by one, up to a maximum of 3, when
                    // TileFlags.isBlockedTile reports the tile. The effect keeps the original
                    // plane alongside the raised level.
                    if (level < 3 && TileFlags.isBlockedTile(localX, localY, (byte) 123)) {
                        level++;
                    }
                    // The height is the sampled ground height at the scene point minus
                    // heightOffset. The tile is passed as both bounds of the x range and of the y
                    // range.
                    SceneEffect effect = new SceneEffect(graphicId, delay, TimeSource.defaultValue, plane, level,
                            sceneX, -heightOffset + TimedEntry.sampleSceneObject(sceneY, (byte) -124, sceneX, plane),
                            sceneY, localX, localX, localY, localY, rotation);
                    SceneState.effects.addFirst(new EffectWrapper(effect), -31);
                }
            } else if (~(targetHash >> 775427613) == -1) {
                if (~(targetHash >> 662836956) != -1) {
                    // target is a player
                    int playerIndex = 0xffff & targetHash;
                    Player player;
                    // Same lookup as in the public chat handler: the local player through
                    // cachedId, and anyone else from the array after a bounds check.
                    if (~playerIndex == ~LocationDefinition.cachedId) {
                        player = LocalPlayerHolder.localPlayer;
                    } else {
                        player = playerIndex < DoublyLinkedList.playersArray.length
                                ? DoublyLinkedList.playersArray[playerIndex] : null;
                    }
                    // slot selects one of the player's animation slots. A missing player or an
                    // out-of-range slot drops the packet.
                    if (player != null && slot < player.animSlots.length) {
                        if (~graphicId == -65536) {
                            graphicId = -1;
                        }
                        AnimSlot animSlot = player.animSlots[slot];
                        boolean apply = true;
                        int currentId = animSlot.animId;
                        // Whether a running graphic is replaced depends on the two graphics'
                        // animation sequences. A different id loses when its sequence priority is
                        // lower than the running one's. The same id is refused for animType 0 or 2
                        // when the definition's flag is set. If either id is -1, or a definition
                        // has no animation, the new graphic applies.
                        if (~graphicId != 0 && currentId != -1) {
                            if (~currentId != ~graphicId) {
                                ModelDefinition definition = DefinitionStores.modelStore.loadEntry(graphicId, 64);
                                ModelDefinition otherDefinition = DefinitionStores.modelStore.loadEntry(currentId, 64);
                                if (~definition.animationId != 0 && ~otherDefinition.animationId != 0) {
                                    ErrorWrapper sequence = AngleMath.animationLoader.getDefinition(definition.animationId, 0);
                                    ErrorWrapper otherSequence = AngleMath.animationLoader.getDefinition(otherDefinition.animationId, 0);
                                    if (~sequence.priority > ~otherSequence.priority) {
                                        apply = false;
                                    }
                                }
                            } else {
                                ModelDefinition definition = DefinitionStores.modelStore.loadEntry(graphicId, 64);
                                if (definition.flag && ~definition.animationId != 0) {
                                    ErrorWrapper sequence = AngleMath.animationLoader.getDefinition(definition.animationId, 0);
                                    int animType = sequence.animType;
                                    if (animType != 0 && animType != 2) {
                                        if (~animType == -2) {
                                            apply = true;
                                        }
                                    } else {
                                        apply = false;
                                    }
                                }
                            }
                        }
                        // Applying the graphic resets the slot to frame 0 with a loop count of 1
                        // and records the finish tick as now plus delay. flagA becomes -1 while
                        // that tick is still in the future, and 0 otherwise.
                        if (apply) {
                            animSlot.flagA = 0;
                            animSlot.delay = heightOffset;
                            animSlot.animId = graphicId;
                            animSlot.frame = 0;
                            animSlot.loopCount = 1;
                            animSlot.ticks = stepValue;
                            animSlot.endTick = delay + TimeSource.defaultValue;
                            animSlot.slot = rotation;
                            if (~animSlot.animId == -65536) {
                                animSlot.animId = -1;
                            }
                            if (~animSlot.endTick < ~TimeSource.defaultValue) {
                                animSlot.flagA = -1;
                            }
                            // With a delay of 0, the sequence starts at once through
                            // AnimationUtils.startSequence, unless it has no frames or the player
                            // is hidden. A delayed graphic is not started here.
                            if (animSlot.animId != -1 && TimeSource.defaultValue == animSlot.endTick) {
                                int sequenceId = DefinitionStores.modelStore.loadEntry(animSlot.animId, 64).animationId;
                                if (~sequenceId != 0) {
                                    ErrorWrapper sequence = AngleMath.animationLoader.getDefinition(sequenceId, 0);
                                    if (sequence != null && sequence.frameIds != null && !player.hidden) {
                                        AnimationUtils.startSequence(player, sequence, -29701, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // target is an npc
                int npcIndex = targetHash & 0xffff;
                // NPC targets are looked up in GlobalTables.npcTable by the low 16 bits. The
                // priority and apply steps mirror the player branch and give the same results for
                // the same inputs.
                NpcNode npcNode = (NpcNode) GlobalTables.npcTable.get(123, npcIndex);
                if (npcNode != null && slot < npcNode.npc.animSlots.length) {
                    Npc npc = npcNode.npc;
                    if (graphicId == 65535) {
                        graphicId = -1;
                    }
                    AnimSlot animSlot = npc.animSlots[slot];
                    boolean apply = true;
                    int currentId = animSlot.animId;
                    if (graphicId != -1 && currentId != -1) {
                        if (~graphicId != ~currentId) {
                            ModelDefinition definition = DefinitionStores.modelStore.loadEntry(graphicId, 64);
                            ModelDefinition otherDefinition = DefinitionStores.modelStore.loadEntry(currentId, 64);
                            if (~definition.animationId != 0 && ~otherDefinition.animationId != 0) {
                                ErrorWrapper sequence = AngleMath.animationLoader.getDefinition(definition.animationId, 0);
                                ErrorWrapper otherSequence = AngleMath.animationLoader.getDefinition(otherDefinition.animationId, 0);
                                if (sequence.priority < otherSequence.priority) {
                                    apply = false;
                                }
                            }
                        } else {
                            ModelDefinition definition = DefinitionStores.modelStore.loadEntry(graphicId, 64);
                            if (definition.flag && ~definition.animationId != 0) {
                                ErrorWrapper sequence = AngleMath.animationLoader.getDefinition(definition.animationId, 0);
                                int animType = sequence.animType;
                                if (animType != 0 && animType != 2) {
                                    if (animType == 1) {
                                        apply = true;
                                    }
                                } else {
                                    apply = false;
                                }
                            }
                        }
                    }
                    if (apply) {
                        animSlot.flagA = 0;
                        animSlot.slot = rotation;
                        animSlot.loopCount = 1;
                        animSlot.animId = graphicId;
                        animSlot.ticks = stepValue;
                        animSlot.endTick = TimeSource.defaultValue + delay;
                        animSlot.frame = 0;
                        animSlot.delay = heightOffset;
                        if (~animSlot.endTick < ~TimeSource.defaultValue) {
                            animSlot.flagA = -1;
                        }
                        if (animSlot.animId == 65535) {
                            animSlot.animId = -1;
                        }
                        if (animSlot.animId != -1 && animSlot.endTick == TimeSource.defaultValue) {
                            int sequenceId = DefinitionStores.modelStore.loadEntry(animSlot.animId, 64).animationId;
                            if (~sequenceId != 0) {
                                ErrorWrapper sequence = AngleMath.animationLoader.getDefinition(sequenceId, 0);
                                if (sequence != null && sequence.frameIds != null && !npc.hidden) {
                                    AnimationUtils.startSequence(npc, sequence, -29701, 0);
                                }
                            }
                        }
                    }
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (EdgeScanner.cache == PacketState.currentState) {
            LogoutHandler.openUrl(ByteBufferHolder.buffer.readString(-92), (byte) -71);
            PacketState.currentState = null;
            return true;
        }
        // While a root interface is active (activeIndex is not -1), this calls
        // ClientStateMgr.setSet with 0; the move handler for LoadHandle.cache makes the same call
        // with 1.
        if (GameCanvas.cache == PacketState.currentState) {
            if (~TileEntry.activeIndex != 0) {
                ClientStateMgr.setSet(-13540, TileEntry.activeIndex, 0);
            }
            PacketState.currentState = null;
            return true;
        }
        // The text is read before the component hash, the same order as in LoadState.cache;
        // BrightnessSetting.cache sends the hash first.
        if (PacketState.currentState == OverlayColorLookupSegmented.sharedStyleCache) {
            String text = ByteBufferHolder.buffer.readString(-86);
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            PacketFlusher.flushOutput(true);
            FrameUtil.openDialog((byte) 124, componentHash, text);
            PacketState.currentState = null;
            return true;
        }
        // Both this handler and CipherStream.cache call ActionUtil.applyAction, passing 78 and 47
        // respectively as the middle argument. This one takes a full int component hash, while the
        // other takes a signed byte.
        if (PacketState.currentState == DecorationEntity.cacheA) {
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            int value = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            ActionUtil.applyAction(componentHash, 78, value);
            PacketState.currentState = null;
            return true;
        }
        // One of a group of packets that each carry a single scene update. The body is decoded by
        // the named decoder through SceneOpcodes.handleSceneOpcode, always with 305 as the first
        // argument.
        if (PacketState.currentState == QueuedTask.cache) {
            SceneOpcodes.handleSceneOpcode(305, CustomLocOpcodes.customLocPacket);
            PacketState.currentState = null;
            return true;
        }
        // Disconnects and returns false, unlike ordinary packets, which return true.
        if (LookupCache.cache == PacketState.currentState) {
            LogoutNode.disconnect((byte) 106);
            PacketState.currentState = null;
            return false;
        }
        int divisorCheck = -106 / ((66 - dummy) / 32);
        // Stores a signed short and stamps TileShapeBuilder.tickMark with the current time, as the
        // InventoryStore.cache and FieldDecoder.cache handlers also do.
        if (PlainLoadingBar.cache == PacketState.currentState) {
            CounterState.unusedCounterD = ByteBufferHolder.buffer.readShortBE(423951304);
            TileShapeBuilder.tickMark = TimeSource.defaultValue;
            PacketState.currentState = null;
            return true;
        }
        // Sets volume A for one sound. Here the volume is a signed byte with an offset, while
        // VoiceMixStream.cache reads it with readSmallA and sends the two fields in the other
        // order.
        if (PacketState.currentState == FiveLevelStateHandler.cache) {
            int soundId = ByteBufferHolder.buffer.readUShortLE(0);
            byte volume = ByteBufferHolder.buffer.readSignedByteOffset(-128);
            AudioHolder.soundMixer.setVolumeA(volume, -103, soundId);
            PacketState.currentState = null;
            return true;
        }
        // Uses the same flag table and key layout as TileEntry.cache but changes the other value.
        // The incoming flags become the first constructor value, and the old entry's second value
        // is kept. With no old entry, slot -1 takes extraFlags from the component definition and
        // any other slot takes -1. toSlot is sent before fromSlot.
        if (PacketState.currentState == GlyphRenderer.cache) {
            int toSlot = ByteBufferHolder.buffer.readUShortLE(0);
            if (~toSlot == -65536) {
                toSlot = -1;
            }
            int fromSlot = ByteBufferHolder.buffer.readUShort((byte) 42);
            if (fromSlot == 65535) {
                fromSlot = -1;
            }
            int flags = ByteBufferHolder.buffer.readSmallA(0);
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            PacketFlusher.flushOutput(true);
            for (int slot = fromSlot; toSlot >= slot; slot++) {
                // The long shift -2138912 masks to 32, giving the same key layout as
                // TileEntry.cache.
                long key = slot + ((long) componentHash << -2138912);
                ImageFormatFlags flagEntry = (ImageFormatFlags) FlagTables.flagTable.get(92, key);
                ImageFormatFlags replacement;
                if (flagEntry == null) {
                    if (~slot == 0) {
                        replacement = new ImageFormatFlags(flags,
                                EntityLookup.findEntity(componentHash, (byte) 112).definitionData.extraFlags);
                    } else {
                        replacement = new ImageFormatFlags(flags, -1);
                    }
                } else {
                    replacement = new ImageFormatFlags(flags, flagEntry.extraFlags);
                    flagEntry.unlink((byte) 118);
                }
                FlagTables.flagTable.put(4070, key, replacement);
            }
            PacketState.currentState = null;
            return true;
        }
        // The text comes before the component hash here but after it in BrightnessSetting.cache.
        // Both open a box through ComponentTextChanges.openBox, passing 90 and 101 as the last
        // argument.
        if (LoadState.cache == PacketState.currentState) {
            String text = ByteBufferHolder.buffer.readString(-104);
            int componentHash = ByteBufferHolder.buffer.readUShortAlt(-58);
            PacketFlusher.flushOutput(true);
            ComponentTextChanges.openBox(componentHash, text, 90);
            PacketState.currentState = null;
            return true;
        }
        // Sets a varp from bit 0 of the flags byte, then records varpId in
        // ModelDefinition.scratch. The slot is Cache.bitAnd of SceneCache.counter and 31, and the
        // counter advances on each use; KeyboardInput.cache and ShadowSetting.cache write
        // container ids into the same array.
        if (GlCubeMapTexture.cache == PacketState.currentState) {
            int varpId = ByteBufferHolder.buffer.readUShortLE(0);
            int flags = ByteBufferHolder.buffer.readUByteC(255);
            boolean enabled = (flags & 1) == 1;
            VarpHandler.setVarp(7627, enabled, varpId);
            ModelDefinition.scratch[Cache.bitAnd(SceneCache.counter++, 31)] = varpId;
            PacketState.currentState = null;
            return true;
        }
        // Sets the base of an 8×8 tile area. Both signed bytes are shifted left by 3, because
        // -1740399613 and -744099453 mask to 3, so a byte of 4 becomes 32. PlaneState.createCount
        // takes the plane. SkillTable.cache and MinimapState.cache set the same three fields,
        // reading them in different orders.
        if (ViewportType.cache == PacketState.currentState) {
            ChunkX.unusedA = ByteBufferHolder.buffer.readSignedByte(true) << -1740399613;
            PlaneState.createCount = ByteBufferHolder.buffer.readByteNegOffset(-120);
            ChunkY.offset = ByteBufferHolder.buffer.readNegatedSignedByte(-32070) << -744099453;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == NoiseOp.cache) {
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            int graphicId = ByteBufferHolder.buffer.readUShort((byte) 22);
            int slot = ByteBufferHolder.buffer.readUByte((byte) 64);
            int delay = ByteBufferHolder.buffer.readUShortAlt(-67);
            PacketFlusher.flushOutput(true);
            RegionTextureOperation.spawnEffect((byte) -93, componentHash, slot, delay, graphicId);
            PacketState.currentState = null;
            return true;
        }
        // Quick-chat message of type 18 from a named sender, deduplicated through recentKeys.
        if (PooledEntry.cache == PacketState.currentState) {
            boolean hasDisplayName = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            String name = ByteBufferHolder.buffer.readString(-102);
            String displayName = name;
            if (hasDisplayName) {
                displayName = ByteBufferHolder.buffer.readString(-123);
            }
            long high = ByteBufferHolder.buffer.readUShort((byte) 41);
            long low = ByteBufferHolder.buffer.readInt(false);
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            int quickChatId = ByteBufferHolder.buffer.readUShort((byte) 5);
            // The key combines the 16-bit high part and the int low part: high is shifted left by
            // 32 (the long shift -594762656 masks to 32) and low is added. Every recentKeys
            // handler uses the same formula, so equal parts always give equal keys.
            long messageKey = low + (high << -594762656);
            boolean ignored = false;
            int index = 0;
            // The loop first compares against all 100 stored keys and stops at the first match.
            // Only after a full scan without a match does it apply the ignore list to rights 0 and
            // 1.
            while (true) {
                if (~index <= -101) {
                    if (rights <= 1 && client.isIgnored(displayName, false)) {
                        ignored = true;
                    }
                    break;
                }
                if (~recentKeys[index] == ~messageKey) {
                    ignored = true;
                    break;
                }
                index++;
            }
            // A message that passes is recorded before it is displayed. With historyIndex 99, the
            // key goes into slot 99 and the index wraps to 0.
            if (!ignored && UnderlayTileOffsets.chatMuted == 0) {
                recentKeys[LocalPlayerHolder.historyIndex] = messageKey;
                LocalPlayerHolder.historyIndex = (LocalPlayerHolder.historyIndex + 1) % 100;
                String message = EntryRegistry.entryList.getEntry(quickChatId, 44)
                        .describe(0, ByteBufferHolder.buffer);
                // Rights 2 gets the img=1 prefix, rights 1 gets img=0, and any other value gets
                // none. The sender's plain name is passed last, without an icon.
                if (rights != 2) {
                    if (rights == 1) {
                        MinimapSpanArray.addMessage(quickChatId, message, 0, null, 18, "<img=0>" + name, -1,
                                "<img=0>" + displayName, name);
                    } else {
                        MinimapSpanArray.addMessage(quickChatId, message, 0, null, 18, name, -1, displayName, name);
                    }
                } else {
                    MinimapSpanArray.addMessage(quickChatId, message, 0, null, 18, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        // Plain-text message of type 24. Unlike the quick-chat handlers it has no recentKeys
        // check. For rights 0 and 1, the friends-only and guest settings can drop it before the
        // ignore list is consulted.
        if (DecorationEntity.cacheB == PacketState.currentState) {
            boolean hasDisplayName = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            String name = ByteBufferHolder.buffer.readString(-100);
            String displayName = name;
            if (hasDisplayName) {
                displayName = ByteBufferHolder.buffer.readString(-123);
            }
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            boolean ignored = false;
            if (~rights >= -2) {
                if (ChatSettings.friendsOnly && !FriendsChatState.friendsChatOnly || GuestFlag.guestFlag) {
                    ignored = true;
                } else if (~rights >= -2 && client.isIgnored(displayName, false)) {
                    ignored = true;
                }
            }
            if (!ignored && ~UnderlayTileOffsets.chatMuted == -1) {
                String message = ItemDefinitionLoader.formatText(SceneData.readPacketName(ByteBufferHolder.buffer, 2510), false);
                if (rights != 2) {
                    if (~rights == -2) {
                        MinimapSpanArray.addMessage(-1, message, 0, null, 24, "<img=0>" + name, -1,
                                "<img=0>" + displayName, name);
                    } else {
                        MinimapSpanArray.addMessage(-1, message, 0, null, 24, name, -1, displayName, name);
                    }
                } else {
                    MinimapSpanArray.addMessage(-1, message, 0, null, 24, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (HslAdjustOperation.searchCache == PacketState.currentState) {
            SceneOpcodes.handleSceneOpcode(305, TileProjectileOpcodes.tileProjectilePacket);
            PacketState.currentState = null;
            return true;
        }
        // Puts an item on a component. An itemId of 65535 becomes -1. The item definition's
        // widthParam, heightParam and offsetX then go to MapCache.setMapRegion, and its tile
        // values to RecyclableNode.setPosition.
        if (ChatFilter.cache == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            int itemId = ByteBufferHolder.buffer.readUShortLE(0);
            if (~itemId == -65536) {
                itemId = -1;
            }
            int amount = ByteBufferHolder.buffer.readShortAlt((byte) 112);
            PacketFlusher.flushOutput(true);
            CacheLoader.scheduleTask(0, itemId, componentHash, amount);
            ItemDefinition itemDefinition = DefinitionStore.itemDefinitionLoader.getItemDefinition(itemId, 25928);
            MapCache.setMapRegion(componentHash, itemDefinition.widthParam, true, itemDefinition.heightParam,
                    itemDefinition.offsetX);
            RecyclableNode.setPosition(itemDefinition.tileX, componentHash, itemDefinition.tileY, (byte) 114,
                    itemDefinition.tileZ);
            PacketState.currentState = null;
            return true;
        }
        // Replaces the whole friend list. The count is the sent value capped by the shortest of
        // the five parallel arrays, so with arrays of 5 entries a count of 7 reads 5 records and
        // leaves the rest of the payload unread.
        if (PacketState.currentState == HslAdjustOperation.paletteCache) {
            FriendList.friendCount = Math.min(ByteBufferHolder.buffer.readUByte((byte) 64),
                    Math.min(Math.min(FriendNames.friendNameA.length, ByteBufferHolder.friendNameB.length),
                            Math.min(Math.min(TextValue.friendNameC.length, MapHeightLimit.friendNameD.length),
                                    FriendFlags.friendFlags.length)));
            for (int index = 0; ~index > ~FriendList.friendCount; index++) {
                FriendNames.friendNameA[index] = ByteBufferHolder.buffer.readString(-89);
                ByteBufferHolder.friendNameB[index] = ByteBufferHolder.buffer.readString(-99);
                // An empty display name falls back to the plain name, and an empty fourth string
                // falls back to the third. The flag is reset to false for every rebuilt entry.
                if (ByteBufferHolder.friendNameB[index].equals("")) {
                    ByteBufferHolder.friendNameB[index] = FriendNames.friendNameA[index];
                }
                TextValue.friendNameC[index] = ByteBufferHolder.buffer.readString(-98);
                MapHeightLimit.friendNameD[index] = ByteBufferHolder.buffer.readString(-77);
                if (MapHeightLimit.friendNameD[index].equals("")) {
                    MapHeightLimit.friendNameD[index] = TextValue.friendNameC[index];
                }
                FriendFlags.friendFlags[index] = false;
            }
            PacketState.currentState = null;
            FriendListState.lastUpdate = TimeSource.defaultValue;
            return true;
        }
        if (AudioThread.secondCache == PacketState.currentState) {
            int nameIndex = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            TextLookup.closeRecord(0, nameIndex);
            PacketState.currentState = null;
            return true;
        }
        // Decodes a ChannelDelta from the rest of the payload and applies it to the private
        // channel when the first byte is 1, or to the public channel otherwise. MirrorOp.cache
        // replaces or clears the same two channels.
        if (WaveOperation.cache == PacketState.currentState) {
            ChannelTimer.lastUpdate = TimeSource.defaultValue;
            boolean isPrivate = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            ChannelDelta delta = new ChannelDelta(ByteBufferHolder.buffer);
            Output channel;
            if (isPrivate) {
                channel = ChannelHolder.privateChannel;
            } else {
                channel = ClanChannel.publicChannel;
            }
            delta.apply(channel, 12345678);
            PacketState.currentState = null;
            return true;
        }
        // The whole payload length is passed on so the decoder knows where the payload ends;
        // NpcUpdate.decode below gets it for the same purpose.
        if (PacketState.currentState == OverlayLoader.cache) {
            PacketBufferProcessor.processPacketBuffer(PacketTimer.length, ByteBufferHolder.buffer, 0);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == NpcUpdate.cache) {
            NpcUpdate.decode(PacketTimer.length, ByteBufferHolder.buffer);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == SocketStreamBuffer.cache) {
            int value = ByteBufferHolder.buffer.readSignedShortAlt((byte) 2);
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            PacketFlusher.flushOutput(true);
            TextInputState.queueEvent(value, (byte) -126, componentHash);
            PacketState.currentState = null;
            return true;
        }
        // Replaces the clan member list. An empty payload clears the members, owner, count and
        // channel name, then returns.
        if (ProfiledTerrainBuilder.cache == PacketState.currentState) {
            ErrorWrapper.lastUpdate = TimeSource.defaultValue;
            if (~PacketTimer.length == -1) {
                PacketState.currentState = null;
                ClanMembers.members = null;
                ClanInfo.ownerName = null;
                ClanCount.memberCount = 0;
                ClanTitle.channelName = null;
                return true;
            }
            ClanTitle.channelName = ByteBufferHolder.buffer.readString(-97);
            // A second name string may follow the channel name; it is read only to move past it.
            boolean hasName = ~ByteBufferHolder.buffer.readUByte((byte) 64) == -2;
            if (hasName) {
                ByteBufferHolder.buffer.readString(-72);
            }
            // The owner is sent as a long and turned into a name with Crc.hash.
            long encodedOwner = ByteBufferHolder.buffer.readLongSigned(21795);
            ClanInfo.ownerName = Crc.hash(72, encodedOwner);
            LoginState.minKickRank = ByteBufferHolder.buffer.readSignedByte(true);
            int count = ByteBufferHolder.buffer.readUByte((byte) 64);
            // A member count of 255 ends the packet after the header fields and leaves the
            // previous member array and count in place.
            if (~count == -256) {
                PacketState.currentState = null;
                return true;
            }
            // At most 100 members are read, matching the 100-slot array.
            ClanCount.memberCount = Math.min(count, 100);
            ClanMember[] members = new ClanMember[100];
            for (int index = 0; ~index > ~ClanCount.memberCount; index++) {
                members[index] = new ClanMember();
                members[index].displayName = ByteBufferHolder.buffer.readString(-108);
                // A flag byte of 1 means a separate name follows; otherwise the display name is
                // used as the name. The sort key is the normalised name.
                hasName = ~ByteBufferHolder.buffer.readUByte((byte) 64) == -2;
                if (!hasName) {
                    members[index].name = members[index].displayName;
                } else {
                    members[index].name = ByteBufferHolder.buffer.readString(-73);
                }
                members[index].sortKey = NameNormalizer.normalize(members[index].name, (byte) -84);
                members[index].world = ByteBufferHolder.buffer.readUShort((byte) 12);
                members[index].rank = ByteBufferHolder.buffer.readSignedByte(true);
                members[index].worldName = ByteBufferHolder.buffer.readString(-85);
                // When a member's name equals the local player's name, that member's rank is
                // stored as the player's own rank.
                if (members[index].name.equals(LocalPlayerHolder.localPlayer.name)) {
                    ClanRankHolder.ownRank = members[index].rank;
                }
            }
            // bubble sort by sort key
            boolean sorted = false;
            // Sorts in ascending sortKey order, swapping neighbours whose comparison is above
            // zero. It stops after the first pass with no swaps, or when remaining reaches 0. For
            // keys c, a, b, the first pass swaps twice to give a, b, c; the second pass makes no
            // swap and exits.
            int remaining = ClanCount.memberCount;
            sortLoop: while (remaining > 0) {
                sorted = true;
                remaining--;
                int index = 0;
                while (true) {
                    if (remaining <= index) {
                        if (sorted) {
                            break;
                        }
                        continue sortLoop;
                    }
                    // ~x < -1 holds exactly when x > 0, so only pairs that are strictly out of
                    // order swap, and equal keys keep their order.
                    if (~members[index].sortKey.compareTo(members[1 + index].sortKey) < -1) {
                        ClanMember swap = members[index];
                        members[index] = members[1 + index];
                        sorted = false;
                        members[1 + index] = swap;
                    }
                    index++;
                }
                break;
            }
            ClanMembers.members = members;
            PacketState.currentState = null;
            return true;
        }
        // Quick-chat message of type 25 with no recentKeys check. For rights 0 and 1, only the
        // ignore list filters it.
        if (PacketState.currentState == AudioThread.cache) {
            boolean hasDisplayName = ~ByteBufferHolder.buffer.readUByte((byte) 64) == -2;
            String name = ByteBufferHolder.buffer.readString(-95);
            String displayName = name;
            if (hasDisplayName) {
                displayName = ByteBufferHolder.buffer.readString(-109);
            }
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            int quickChatId = ByteBufferHolder.buffer.readUShort((byte) 39);
            boolean ignored = false;
            if (~rights >= -2 && client.isIgnored(displayName, false)) {
                ignored = true;
            }
            if (!ignored && UnderlayTileOffsets.chatMuted == 0) {
                String message = EntryRegistry.entryList.getEntry(quickChatId, 52)
                        .describe(0, ByteBufferHolder.buffer);
                if (~rights == -3) {
                    MinimapSpanArray.addMessage(quickChatId, message, 0, null, 25, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                } else if (~rights != -2) {
                    MinimapSpanArray.addMessage(quickChatId, message, 0, null, 25, name, -1, displayName, name);
                } else {
                    MinimapSpanArray.addMessage(quickChatId, message, 0, null, 25, "<img=0>" + name, -1,
                            "<img=0>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        // A readByteNegOffset result of 1 sets the members flag; any other value clears it.
        if (PacketState.currentState == HslAdjustOperation.hslCache) {
            NamedType.members = ByteBufferHolder.buffer.readByteNegOffset(-116) == 1;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == VarbitNode.cache) {
            ResetHandler.reset(true);
            PacketState.currentState = null;
            return true;
        }
        if (ModeDependentOption.cache == PacketState.currentState) {
            int modelId = ByteBufferHolder.buffer.readUShortBE((byte) 101);
            int componentHash = ByteBufferHolder.buffer.readIntLE(-117);
            PacketFlusher.flushOutput(true);
            ModelDefinition.queueEffect(componentHash, -3, modelId);
            PacketState.currentState = null;
            return true;
        }
        // Friend status updates. Records are read until the position reaches the payload length.
        // Each carries a rename flag, two names, a world and a rank, and for a world above 0 also
        // a world name and a lobby flag.
        if (RenderContext.cache == PacketState.currentState) {
            while (~ByteBufferHolder.buffer.position > ~PacketTimer.length) {
                boolean renamed = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
                String name = ByteBufferHolder.buffer.readString(-75);
                String otherName = ByteBufferHolder.buffer.readString(-98);
                int world = ByteBufferHolder.buffer.readUShort((byte) 31);
                int rank = ByteBufferHolder.buffer.readUByte((byte) 64);
                String worldName = "";
                boolean inLobby = false;
                if (world > 0) {
                    worldName = ByteBufferHolder.buffer.readString(-124);
                    inLobby = ~ByteBufferHolder.buffer.readUByte((byte) 64) == -2;
                }
                // Only the first AwtKeyboard.pendingFlag entries of the friend arrays are
                // searched; that value is the count this handler appends at and increments.
                for (int index = 0; ~AwtKeyboard.pendingFlag < ~index; index++) {
                    // For a rename, the entry stored under otherName takes the new name, and
                    // otherName is kept in cachedNames. Setting name to null marks the record as
                    // handled.
                    if (renamed) {
                        if (otherName.equals(FriendList.friends[index])) {
                            FriendList.friends[index] = name;
                            name = null;
                            Player.cachedNames[index] = otherName;
                            break;
                        }
                    } else if (name.equals(FriendList.friends[index])) {
                        // A world change is recorded as a login notice unless an opposite notice
                        // for the same name is pending. A pending notice with world 0 followed by
                        // a non-zero world, or the reverse, removes the old notice and adds none,
                        // so two opposite changes in a row cancel out. The world is stored in
                        // either case.
                        if (~FriendWorlds.worlds[index] != ~world) {
                            boolean addNotice = true;
                            FriendNotice notice = (FriendNotice) ItemDefinitionLoader.loginNotices.first((byte) 91);
                            while (true) {
                                if (notice == null) {
                                    if (addNotice) {
                                        ItemDefinitionLoader.loginNotices.add((byte) 31, new FriendNotice(name, world));
                                    }
                                    FriendWorlds.worlds[index] = world;
                                    break;
                                }
                                if (notice.name.equals(name)) {
                                    if (~world != -1 && ~notice.world == -1) {
                                        notice.remove(30305);
                                        addNotice = false;
                                    } else if (world == 0 && notice.world != 0) {
                                        addNotice = false;
                                        notice.remove(30305);
                                    }
                                }
                                notice = (FriendNotice) ItemDefinitionLoader.loginNotices.next(0);
                            }
                        }
                        // A matched entry has its display name, world name, rank and lobby flag
                        // refreshed; a rename updates only the names.
                        Player.cachedNames[index] = otherName;
                        SettingState.friendWorldNames[index] = worldName;
                        FriendRanks.ranks[index] = rank;
                        FriendLobbyFlags.inLobby[index] = inLobby;
                        name = null;
                        break;
                    }
                }
                // A record that matched nothing is appended while fewer than 200 friends are held.
                // A rename whose old name is absent is appended under its new name.
                if (name != null && ~AwtKeyboard.pendingFlag > -201) {
                    FriendList.friends[AwtKeyboard.pendingFlag] = name;
                    Player.cachedNames[AwtKeyboard.pendingFlag] = otherName;
                    FriendWorlds.worlds[AwtKeyboard.pendingFlag] = world;
                    SettingState.friendWorldNames[AwtKeyboard.pendingFlag] = worldName;
                    FriendRanks.ranks[AwtKeyboard.pendingFlag] = rank;
                    FriendLobbyFlags.inLobby[AwtKeyboard.pendingFlag] = inLobby;
                    AwtKeyboard.pendingFlag++;
                }
            }
            FriendListState.lastUpdate = TimeSource.defaultValue;
            // Status 2 is set after a status-update packet; the PlayerOptions.cache handler sets
            // status 1.
            ChatBox.friendListStatus = 2;
            // bubble sort so that friends on the local world and online friends come first
            boolean sorted = false;
            // Uses the same pass structure as the clan sort. An entry moves down when it is on
            // another world and the next entry is on ByteStore.resourceKey.keyHash, or when it has
            // world 0 and the next entry has a non-zero world. All six parallel arrays are swapped
            // together, so each index keeps describing one friend.
            int remaining = AwtKeyboard.pendingFlag;
            sortLoop: while (remaining > 0) {
                remaining--;
                sorted = true;
                int index = 0;
                while (true) {
                    if (remaining <= index) {
                        if (sorted) {
                            break;
                        }
                        continue sortLoop;
                    }
                    if (FriendWorlds.worlds[index] != ByteStore.resourceKey.keyHash
                            && ~ByteStore.resourceKey.keyHash == ~FriendWorlds.worlds[1 + index]
                            || FriendWorlds.worlds[index] == 0 && ~FriendWorlds.worlds[index - -1] != -1) {
                        int swapWorld = FriendWorlds.worlds[index];
                        FriendWorlds.worlds[index] = FriendWorlds.worlds[index + 1];
                        FriendWorlds.worlds[index + 1] = swapWorld;
                        String swapWorldName = SettingState.friendWorldNames[index];
                        SettingState.friendWorldNames[index] = SettingState.friendWorldNames[index - -1];
                        SettingState.friendWorldNames[1 + index] = swapWorldName;
                        String swapName = FriendList.friends[index];
                        FriendList.friends[index] = FriendList.friends[index - -1];
                        FriendList.friends[1 + index] = swapName;
                        String swapDisplayName = Player.cachedNames[index];
                        Player.cachedNames[index] = Player.cachedNames[index + 1];
                        Player.cachedNames[index - -1] = swapDisplayName;
                        int swapRank = FriendRanks.ranks[index];
                        FriendRanks.ranks[index] = FriendRanks.ranks[1 + index];
                        FriendRanks.ranks[index + 1] = swapRank;
                        boolean swapLobby = FriendLobbyFlags.inLobby[index];
                        FriendLobbyFlags.inLobby[index] = FriendLobbyFlags.inLobby[index - -1];
                        FriendLobbyFlags.inLobby[1 + index] = swapLobby;
                        sorted = false;
                    }
                    index++;
                }
                break;
            }
            PacketState.currentState = null;
            return true;
        }
        // Spawns an object. The location word is shifted left by 2 (1030951714 masks to 2) before
        // use, and the delay, type and rotation follow it.
        if (SpriteNode.cache == PacketState.currentState) {
            int location = ByteBufferHolder.buffer.readUShortAlt(126) << 1030951714;
            int objectId = ByteBufferHolder.buffer.readUShortD(87);
            int delay = ByteBufferHolder.buffer.readUShortD(106);
            int type = ByteBufferHolder.buffer.readUByteC(255);
            int rotation = ByteBufferHolder.buffer.readUByte((byte) 64);
            PacketFlusher.flushOutput(true);
            FileLoader.spawnObject(objectId, location, delay, true, rotation, type, (byte) 88);
            PacketState.currentState = null;
            return true;
        }
        // A target type of 255 clears the hint target, and both values are then passed as -1.
        if (PacketState.currentState == DefinitionCache.cache) {
            int targetIndex = ByteBufferHolder.buffer.readByteAlt(-121);
            int targetType = ByteBufferHolder.buffer.readUByte((byte) 64);
            if (~targetType == -256) {
                targetIndex = -1;
                targetType = -1;
            }
            SessionControl.setHintTarget(0, targetType, targetIndex);
            PacketState.currentState = null;
            return true;
        }
        if (LoginState.cache == PacketState.currentState) {
            SceneOpcodes.handleSceneOpcode(305, StackOpcodes.updateStackPacket);
            PacketState.currentState = null;
            return true;
        }
        // Clan channel message for the main clan, or for the guest clan when the first byte is 1.
        // If no clan of that kind is held, the message is dropped.
        if (RenderLayer.cache == PacketState.currentState) {
            boolean guest = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            String name = ByteBufferHolder.buffer.readString(-125);
            long high = ByteBufferHolder.buffer.readUShort((byte) 10);
            long low = ByteBufferHolder.buffer.readInt(false);
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            long messageKey = (high << -1186478880) - -low;
            boolean ignored = false;
            Object placeholder = null;
            ClanChannel clan = guest ? GuestClanHolder.clan : MainClanHolder.clan;
            if (clan != null) {
                int index = 0;
                while (true) {
                    if (~index <= -101) {
                        // After the duplicate scan, rights 0 and 1 can be dropped by the
                        // friends-only and guest settings or by the ignore list; rights 2 and
                        // above always pass.
                        if (~rights >= -2) {
                            if (ChatSettings.friendsOnly && !FriendsChatState.friendsChatOnly || GuestFlag.guestFlag) {
                                ignored = true;
                                break;
                            }
                            if (client.isIgnored(name, false)) {
                                ignored = true;
                            }
                        }
                        break;
                    }
                    if (~messageKey == ~recentKeys[index]) {
                        ignored = true;
                        break;
                    }
                    index++;
                }
            } else {
                ignored = true;
            }
            if (!ignored && ~UnderlayTileOffsets.chatMuted == -1) {
                recentKeys[LocalPlayerHolder.historyIndex] = messageKey;
                LocalPlayerHolder.historyIndex = (1 + LocalPlayerHolder.historyIndex) % 100;
                String message = ItemDefinitionLoader.formatText(SceneData.readPacketName(ByteBufferHolder.buffer, 2510), false);
                // Guest clan messages are type 41 and main clan messages type 44. Rights 2 and 3
                // get the img=1 prefix and rights 1 gets img=0. Both name arguments carry the same
                // name, because no display name is sent.
                int messageType = !guest ? 44 : 41;
                if (rights != 2 && rights != 3) {
                    if (rights != 1) {
                        MinimapSpanArray.addMessage(-1, message, 0, clan.channelName, messageType, name, -1, name,
                                name);
                    } else {
                        MinimapSpanArray.addMessage(-1, message, 0, clan.channelName, messageType,
                                "<img=0>" + name, -1, "<img=0>" + name, name);
                    }
                } else {
                    MinimapSpanArray.addMessage(-1, message, 0, clan.channelName, messageType,
                            "<img=1>" + name, -1, "<img=1>" + name, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        // Resets the sound mixer and adds 32 to MovementHelper.counter.
        if (QuestList.cache == PacketState.currentState) {
            AudioHolder.soundMixer.reset((byte) -71);
            PacketState.currentState = null;
            MovementHelper.counter += 32;
            return true;
        }
        // Consumes nothing and returns false, the same result as a read that is still waiting for
        // data.
        if (PacketState.currentState == HintArrow.cache) {
            PacketState.currentState = null;
            return false;
        }
        if (DisplayListCache.modelCache == PacketState.currentState) {
            int componentId = ByteBufferHolder.buffer.readUShortBE((byte) 99);
            int value = ByteBufferHolder.buffer.readUShort((byte) 9);
            PacketFlusher.flushOutput(true);
            WindowModeSetting.setComponent(3, componentId, value, 0);
            PacketState.currentState = null;
            return true;
        }
        if (CachedSprite.cache == PacketState.currentState) {
            SceneLighting.resetCamera(22447);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ClanChat.cache) {
            SceneOpcodes.handleSceneOpcode(305, ReadAheadBuffer.decoder);
            PacketState.currentState = null;
            return true;
        }
        // Runs a script whose argument types are given by a string. args has one more slot than
        // the string has characters, and the values are read from the last type character back to
        // the first.
        if (MaskRaster.cache == PacketState.currentState) {
            String argTypes = ByteBufferHolder.buffer.readString(-110);
            Object[] args = new Object[argTypes.length() - -1];
            for (int index = -1 + argTypes.length(); ~index <= -1; index--) {
                // 's' marks a string argument
                if (~argTypes.charAt(index) != -116) {
                    args[index - -1] = new Integer(ByteBufferHolder.buffer.readIntAlt(-16516));
                } else {
                    args[1 + index] = ByteBufferHolder.buffer.readString(-97);
                }
            }
            // For argTypes "is", args has three slots: the string for 's' goes to args[2], the int
            // for 'i' to args[1], and this final int to args[0].
            args[0] = new Integer(ByteBufferHolder.buffer.readIntAlt(-16516));
            PacketFlusher.flushOutput(true);
            ScriptEvent scriptEvent = new ScriptEvent();
            scriptEvent.args = args;
            ScriptExecutor.runScript(scriptEvent);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == SpriteNode.cache2) {
            SceneOpcodes.handleSceneOpcode(305, Actor.removeLocPacket);
            PacketState.currentState = null;
            return true;
        }
        // Applies a ClanDelta to the main clan, or to the guest clan when the first byte is 1, and
        // stamps ClanTimer.lastUpdate.
        if (PacketState.currentState == ValueDefinition.cache) {
            ClanTimer.lastUpdate = TimeSource.defaultValue;
            boolean guest = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            ClanDelta delta = new ClanDelta(ByteBufferHolder.buffer);
            ClanChannel clan;
            if (!guest) {
                clan = MainClanHolder.clan;
            } else {
                clan = GuestClanHolder.clan;
            }
            delta.apply(clan, 3);
            PacketState.currentState = null;
            return true;
        }
        // TextureSlot.queueMessage is called in this file with 1, 2, 3, 5 and 7 as its fourth
        // argument. Here the value 5 comes with LocationDefinition.cachedId and 0, while
        // ModelRenderer.cache also passes 5 but with an item id and an amount.
        if (DefinitionLoader.cache == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            PacketFlusher.flushOutput(true);
            TextureSlot.queueMessage(LocationDefinition.cachedId, (byte) 98, componentHash, 5, 0);
            PacketState.currentState = null;
            return true;
        }
        // Moves a sub-interface from fromHash to toHash. Whatever sits at toHash is closed first,
        // with the flag true unless the moving node has the same spriteId. The moving node is then
        // unlinked and stored under toHash.
        if (LoadHandle.cache == PacketState.currentState) {
            int toHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            int fromHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            PacketFlusher.flushOutput(true);
            SpriteNode moved = (SpriteNode) SessionHolder.spriteTable.get(110, fromHash);
            SpriteNode existing = (SpriteNode) SessionHolder.spriteTable.get(123, toHash);
            if (existing != null) {
                WaterConfig.closeSubInterface(existing, moved == null || ~moved.spriteId != ~existing.spriteId, 85, false);
            }
            if (moved != null) {
                moved.unlink((byte) 75);
                SessionHolder.spriteTable.put(4070, toHash, moved);
            }
            // The old and new parent components are both invalidated, and the new one is also laid
            // out again.
            ObjectDefinition component = EntityLookup.findEntity(fromHash, (byte) 125);
            if (component != null) {
                ComponentHelper.invalidate((byte) -108, component);
            }
            component = EntityLookup.findEntity(toHash, (byte) 119);
            if (component != null) {
                ComponentHelper.invalidate((byte) -127, component);
                ComponentLayout.relayout(true, component, -1);
            }
            if (~TileEntry.activeIndex != 0) {
                ClientStateMgr.setSet(-13540, TileEntry.activeIndex, 1);
            }
            PacketState.currentState = null;
            return true;
        }
        if (SceneState.cache == PacketState.currentState) {
            SceneOpcodes.handleSceneOpcode(305, LocModelOpcodes.locModelPacket);
            PacketState.currentState = null;
            return true;
        }
        // Sets one of eight options: slot 1–8 maps to index 0–7. The text "null", in any letter
        // case, clears the label; a cursor of 65535 becomes -1; and the flag is true only for
        // priority 0. Slots outside 1–8 are read and ignored.
        if (PacketState.currentState == RegionTextureOperation.cache) {
            String option = ByteBufferHolder.buffer.readString(-94);
            int cursor = ByteBufferHolder.buffer.readUShortBE((byte) 68);
            if (cursor == 65535) {
                cursor = -1;
            }
            int slot = ByteBufferHolder.buffer.readUByteC(255);
            int priority = ByteBufferHolder.buffer.readUByteC(255);
            if (slot >= 1 && slot <= 8) {
                if (option.equalsIgnoreCase("null")) {
                    option = null;
                }
                MinimapTileMarker.labels[-1 + slot] = option;
                OptionCursors.cursors[slot - 1] = cursor;
                ConnectionState.flags[slot - 1] = ~priority == -1;
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == BrightnessSetting.cache) {
            int componentHash = ByteBufferHolder.buffer.readUShort((byte) 57);
            String text = ByteBufferHolder.buffer.readString(-69);
            PacketFlusher.flushOutput(true);
            ComponentTextChanges.openBox(componentHash, text, 101);
            PacketState.currentState = null;
            return true;
        }
        // Full container update. The container is reset, then count slots are read in order. An
        // amount byte of 255 means the real amount follows, read with readSmallA. The item id is
        // stored minus one, so 0 is stored as -1 and id 1 as 0.
        if (KeyboardInput.cache == PacketState.currentState) {
            int containerId = ByteBufferHolder.buffer.readUShort((byte) 53);
            int flags = ByteBufferHolder.buffer.readUByte((byte) 64);
            boolean flag = (flags & 1) == 1;
            ItemContainerUpdates.resetContainer(flag, (byte) 123, containerId);
            int count = ByteBufferHolder.buffer.readUShort((byte) 66);
            for (int slot = 0; ~slot > ~count; slot++) {
                int amount = ByteBufferHolder.buffer.readUByteC(255);
                if (amount == 255) {
                    amount = ByteBufferHolder.buffer.readSmallA(0);
                }
                int itemId = ByteBufferHolder.buffer.readUShortLE(0);
                ContainerHelper.setSlot(flag, amount, -1 + itemId, containerId, slot, 32753);
            }
            ModelDefinition.scratch[Cache.bitAnd(31, SceneCache.counter++)] = containerId;
            PacketState.currentState = null;
            return true;
        }
        if (InvertOperation.cache == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readShortAlt((byte) 127);
            int modelId = ByteBufferHolder.buffer.readUShort((byte) 82);
            PacketFlusher.flushOutput(true);
            if (~modelId == -65536) {
                modelId = -1;
            }
            TextureSlot.queueMessage(modelId, (byte) -100, componentHash, 2, -1);
            PacketState.currentState = null;
            return true;
        }
        // Logs out and returns false.
        if (PacketState.currentState == GradientOp.cache) {
            LoginState.logout(false, -113);
            PacketState.currentState = null;
            return false;
        }
        if (GrandExchange.cache == PacketState.currentState) {
            SceneOpcodes.handleSceneOpcode(305, ResourceCache4.textDecoder);
            PacketState.currentState = null;
            return true;
        }
        // A payload longer than 2 bytes carries a C-string name; otherwise the name is taken from
        // Script.messages. Any non-empty payload then carries a status id, with 65535 meaning -1.
        // So a 2-byte payload gives the message-table name and one ushort, and an empty payload
        // gives status -1.
        if (GlowEffect.cache == PacketState.currentState) {
            ResourceCache3.name = ~PacketTimer.length < -3 ? ByteBufferHolder.buffer.readCString(-126)
                    : Script.messages.getText(DeveloperConsole.lastSetValue, (byte) 83);
            SkillTable.statusId = PacketTimer.length <= 0 ? -1 : ByteBufferHolder.buffer.readUShort((byte) 68);
            PacketState.currentState = null;
            if (~SkillTable.statusId == -65536) {
                SkillTable.statusId = -1;
            }
            return true;
        }
        if (PacketState.currentState == ModelRenderer.cache) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-76);
            int amount = ByteBufferHolder.buffer.readIntAlt(-16516);
            int itemId = ByteBufferHolder.buffer.readUShortAlt(-118);
            PacketFlusher.flushOutput(true);
            TextureSlot.queueMessage(itemId, (byte) -108, componentHash, 5, amount);
            PacketState.currentState = null;
            return true;
        }
        // Adds a type 6 chat line with effects 0 and the same name in all three name arguments.
        if (MusicPlayer.cache == PacketState.currentState) {
            String name = ByteBufferHolder.buffer.readString(-71);
            String message = ItemDefinitionLoader.formatText(SceneData.readPacketName(ByteBufferHolder.buffer, 2510), false);
            ChatBox.addChat(0, message, -92, name, 6, name, name);
            PacketState.currentState = null;
            return true;
        }
        if (InventoryStore.cache == PacketState.currentState) {
            TimeSource.statValue = ByteBufferHolder.buffer.readUByte((byte) 64);
            PacketState.currentState = null;
            TileShapeBuilder.tickMark = TimeSource.defaultValue;
            return true;
        }
        // Outside the lobby state the timer is 30 times the sent value; in the lobby it is 2.5
        // times the value, truncated. A value of 10 gives 300 or 25, and a value of 3 gives 90 or
        // 7.
        if (FieldDecoder.cache == PacketState.currentState) {
            if (!ModeCheck.isLobbyState(true, GraphicsMode.currentMode)) {
                SpriteNode.updateTimer = 30 * ByteBufferHolder.buffer.readUShort((byte) 30);
            } else {
                SpriteNode.updateTimer = (int) (ByteBufferHolder.buffer.readUShort((byte) 100) * 2.5F);
            }
            PacketState.currentState = null;
            TileShapeBuilder.tickMark = TimeSource.defaultValue;
            return true;
        }
        // Animates a location object. settings holds the object type above bit 2 and the rotation
        // in bits 0–1 (the shift -1121250398 masks to 2), so 0x2B gives type 10 and rotation 3.
        // The type selects its group from LocTypes.groups.
        if (IndexedBuffer.cache == PacketState.currentState) {
            int animId = ByteBufferHolder.buffer.readUShortBE((byte) 94);
            if (~animId == -65536) {
                animId = -1;
            }
            int settings = ByteBufferHolder.buffer.readUByteC(255);
            int objectType = settings >> -1121250398;
            int rotation = settings & 3;
            int typeSlot = LocTypes.groups[objectType];
            int location = ByteBufferHolder.buffer.readIntAlt(-16516);
            // The location int holds the plane in bits 28–29 (shift -1167969892 masks to 28), x
            // from bit 14 upward (1069652014 masks to 14), and y in bits 0–13. x and y are made
            // local before use.
            int plane = 3 & location >> -1167969892;
            int localX = (0xfffe969 & location) >> 1069652014;
            localX -= MapOrigin.baseX;
            int localY = location & 0x3fff;
            localY -= MapOrigin.lastFlag;
            LocAnimator.animateLoc(objectType, rotation, localX, plane, false, localY, typeSlot, animId);
            PacketState.currentState = null;
            return true;
        }
        // Logs out with PlayerOptions.lobbyFlag and returns false.
        if (LoadingStep.cache == PacketState.currentState) {
            LoginState.logout(PlayerOptions.lobbyFlag, -72);
            PacketState.currentState = null;
            return false;
        }
        // Opens a root interface. Mode 2 first resets the view. The root is then recorded in
        // TileEntry.activeIndex, loaded, laid out and passed to ScriptExecutor.onInterfaceOpened,
        // and the first 100 dirty flags are set.
        if (SceneStatics.aCache == PacketState.currentState) {
            int rootId = ByteBufferHolder.buffer.readUShortAlt(-45);
            int mode = ByteBufferHolder.buffer.readUByte((byte) 64);
            PacketFlusher.flushOutput(true);
            if (mode == 2) {
                ClanTimer.resetView(11);
            }
            TileEntry.activeIndex = rootId;
            RootLoader.loadRoot(rootId, (byte) -107);
            LayoutHelper.relayoutAll(78, false);
            ScriptExecutor.onInterfaceOpened(TileEntry.activeIndex);
            for (int index = 0; index < 100; index++) {
                DirtyFlags.dirty[index] = true;
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == VoiceMixStream.cache) {
            int volume = ByteBufferHolder.buffer.readSmallA(0);
            int soundId = ByteBufferHolder.buffer.readUShortLE(0);
            AudioHolder.soundMixer.setVolumeA(volume, -101, soundId);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == WorldEntry.cache) {
            PacketFlusher.flushOutput(true);
            SessionControl.resetInterfaces((byte) 102);
            PacketState.currentState = null;
            return true;
        }
        // Music event: an id of 65535 becomes -1, then the volume, delay, loop count and fade are
        // queued together.
        if (WorldConfig.cache == PacketState.currentState) {
            int musicId = ByteBufferHolder.buffer.readUShort((byte) 120);
            if (~musicId == -65536) {
                musicId = -1;
            }
            int volume = ByteBufferHolder.buffer.readUByte((byte) 64);
            int delay = ByteBufferHolder.buffer.readUShort((byte) 18);
            int loops = ByteBufferHolder.buffer.readUByte((byte) 64);
            int fade = ByteBufferHolder.buffer.readUShort((byte) 16);
            SoundEventQueue.queueEvent(musicId, delay, loops, fade, 2003865932, volume);
            PacketState.currentState = null;
            return true;
        }
        // Sets one entry of StyleHolder.styles; an index past the end of the array drops the
        // packet.
        if (PacketState.currentState == FontNode.cache) {
            int styleIndex = ByteBufferHolder.buffer.readUByte((byte) 64);
            if (styleIndex >= StyleHolder.styles.length) {
                PacketState.currentState = null;
                return true;
            }
            // A leading 0 byte means a default Style. Otherwise the position steps back one byte,
            // so the Style constructor reads that byte as part of its own data.
            if (ByteBufferHolder.buffer.readUByte((byte) 64) == 0) {
                StyleHolder.styles[styleIndex] = new Style();
            } else {
                ByteBufferHolder.buffer.position--;
                StyleHolder.styles[styleIndex] = new Style(ByteBufferHolder.buffer);
            }
            ModelHolder.lastStyleUpdate = TimeSource.defaultValue;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ShadowFootprint.cache) {
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            int animId = ByteBufferHolder.buffer.readUShortLE(0);
            if (~animId == -65536) {
                animId = -1;
            }
            PacketFlusher.flushOutput(true);
            TextureSlot.queueMessage(animId, (byte) -116, componentHash, 1, -1);
            PacketState.currentState = null;
            return true;
        }
        // Plain-text message with recentKeys deduplication. Rights 1 and 2 produce type 7 with the
        // img=0 and img=1 prefixes; every other rights value produces type 3 with no icon.
        if (LoadHandle.cache2 == PacketState.currentState) {
            boolean hasDisplayName = ~ByteBufferHolder.buffer.readUByte((byte) 64) == -2;
            String name = ByteBufferHolder.buffer.readString(-87);
            String displayName = name;
            if (hasDisplayName) {
                displayName = ByteBufferHolder.buffer.readString(-63);
            }
            long high = ByteBufferHolder.buffer.readUShort((byte) 103);
            long low = ByteBufferHolder.buffer.readInt(false);
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            long messageKey = low + (high << -1351390816);
            boolean ignored = false;
            int index = 0;
            while (true) {
                if (~index <= -101) {
                    if (~rights >= -2) {
                        if (ChatSettings.friendsOnly && !FriendsChatState.friendsChatOnly || GuestFlag.guestFlag) {
                            ignored = true;
                        } else if (client.isIgnored(displayName, false)) {
                            ignored = true;
                        }
                    }
                    break;
                }
                if (recentKeys[index] == messageKey) {
                    ignored = true;
                    break;
                }
                index++;
            }
            if (!ignored && UnderlayTileOffsets.chatMuted == 0) {
                recentKeys[LocalPlayerHolder.historyIndex] = messageKey;
                LocalPlayerHolder.historyIndex = (1 + LocalPlayerHolder.historyIndex) % 100;
                String message = ItemDefinitionLoader.formatText(SceneData.readPacketName(ByteBufferHolder.buffer, 2510), false);
                if (~rights != -3) {
                    if (rights == 1) {
                        MinimapSpanArray.addMessage(-1, message, 0, null, 7, "<img=0>" + name, -1,
                                "<img=0>" + displayName, name);
                    } else {
                        MinimapSpanArray.addMessage(-1, message, 0, null, 3, name, -1, displayName, name);
                    }
                } else {
                    MinimapSpanArray.addMessage(-1, message, 0, null, 7, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == FogSetting.cache) {
            SceneOpcodes.handleSceneOpcode(305, ClientStatus.areaEffectPacket);
            PacketState.currentState = null;
            return true;
        }
        if (MapRegion.cache == PacketState.currentState) {
            EntityLookup.flagValueA = ByteBufferHolder.buffer.readUShortD(79);
            TileFlags.extraFlag = ByteBufferHolder.buffer.readUByteC(255);
            PacketState.currentState = null;
            return true;
        }
        // Sets a selected tile position from a packed location, or clears both values when the
        // location is -1.
        if (ModeCheck.cache == PacketState.currentState) {
            int location = ByteBufferHolder.buffer.readSmallA(0);
            PacketFlusher.flushOutput(true);
            if (location == -1) {
                MenuCounter.menuMode = -1;
                QuickChatLoader.selectY = -1;
            } else {
                // x comes from bit 14 upward (920959118 masks to 14) and y from bits 0–13. Both
                // are made local and clamped: a negative value becomes 0, and a value at or past
                // the map size becomes the size itself.
                int localX = (location & 0xffff505) >> 920959118;
                int localY = 0x3fff & location;
                localX -= MapOrigin.baseX;
                if (~localX <= -1) {
                    if (~ByteStore.mapSize >= ~localX) {
                        localX = ByteStore.mapSize;
                    }
                } else {
                    localX = 0;
                }
                localY -= MapOrigin.lastFlag;
                // The result is in scene units, 256 + 512 × local, because the shifts 1979149353
                // and 163935625 both mask to 9. A local x of 3 gives 1792.
                MenuCounter.menuMode = 256 + (localX << 1979149353);
                if (localY >= 0) {
                    if (SceneSize.mapLength <= localY) {
                        localY = SceneSize.mapLength;
                    }
                } else {
                    localY = 0;
                }
                QuickChatLoader.selectY = 256 + (localY << 163935625);
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == TextureData.cache) {
            int entryId = ByteBufferHolder.buffer.readIntAlt(-16516);
            CursorHolder.activeMenu = GlCubeMapTexture.signLink.resolve((byte) -10, entryId);
            PacketState.currentState = null;
            return true;
        }
        // Partial container update: slot and item pairs are read until the payload ends. A zero
        // item id carries no amount and empties the slot; otherwise an amount byte of 255 is
        // followed by the real amount as an int.
        if (ShadowSetting.cache == PacketState.currentState) {
            int containerId = ByteBufferHolder.buffer.readUShort((byte) 77);
            int flags = ByteBufferHolder.buffer.readUByte((byte) 64);
            boolean flag = (1 & flags) == 1;
            while (PacketTimer.length > ByteBufferHolder.buffer.position) {
                int slot = ByteBufferHolder.buffer.readUShortSmart(-32768);
                int itemId = ByteBufferHolder.buffer.readUShort((byte) 65);
                int amount = 0;
                if (itemId != 0) {
                    amount = ByteBufferHolder.buffer.readUByte((byte) 64);
                    if (amount == 255) {
                        amount = ByteBufferHolder.buffer.readIntAlt(-16516);
                    }
                }
                ContainerHelper.setSlot(flag, amount, -1 + itemId, containerId, slot, 32753);
            }
            ModelDefinition.scratch[Cache.bitAnd(SceneCache.counter++, 31)] = containerId;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ActionNode.cache) {
            int soundId = ByteBufferHolder.buffer.readUShortLE(0);
            int volume = ByteBufferHolder.buffer.readUShortD(127);
            AudioHolder.soundMixer.setVolumeB(volume, soundId, 109);
            PacketState.currentState = null;
            return true;
        }
        if (MapSection.cache == PacketState.currentState) {
            SceneOpcodes.handleSceneOpcode(305, GameClock.addLocPacket);
            PacketState.currentState = null;
            return true;
        }
        // The whole payload length is passed to readPacketData together with the buffer and the
        // sign link.
        if (PacketState.currentState == LobbyState.cache) {
            IdleInputStream.readPacketData(ByteBufferHolder.buffer, GlCubeMapTexture.signLink, -6176, PacketTimer.length);
            PacketState.currentState = null;
            return true;
        }
        // Queues a sound with its loops, delay and volume, passing a fixed 256 as the first
        // argument and true as the fifth. ItemContainer.cache reads that first value from the
        // packet and passes false as the fifth.
        if (PacketState.currentState == PendingLoad.cache) {
            int soundId = ByteBufferHolder.buffer.readUShort((byte) 6);
            if (~soundId == -65536) {
                soundId = -1;
            }
            int loops = ByteBufferHolder.buffer.readUByte((byte) 64);
            int delay = ByteBufferHolder.buffer.readUShort((byte) 118);
            int volume = ByteBufferHolder.buffer.readUByte((byte) 64);
            DefaultOnStateHandler.addPendingEntry(256, loops, soundId, volume, true, delay, true);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == GlyphRenderer.cache2) {
            PacketFlusher.flushOutput(true);
            SceneResetter.resetScene(false);
            PacketState.currentState = null;
            return true;
        }
        if (ClanSettings.cache == PacketState.currentState) {
            int value = ByteBufferHolder.buffer.readUByte((byte) 64);
            PacketFlusher.flushOutput(true);
            PacketState.currentState = null;
            LevelTable.settingValue = value;
            return true;
        }
        if (PacketState.currentState == ActiveLoadHandle.cache2) {
            int itemId = ByteBufferHolder.buffer.readUShortLE(0);
            if (~itemId == -65536) {
                itemId = -1;
            }
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            PacketFlusher.flushOutput(true);
            OptionFlags.setComponentItem(componentHash, -71, itemId);
            PacketState.currentState = null;
            return true;
        }
        if (ActionNode.cache2 == PacketState.currentState) {
            SceneOpcodes.handleSceneOpcode(305, LookupCache.decoder);
            PacketState.currentState = null;
            return true;
        }
        // Adds, updates or removes one clan member. A rank of -128 (the test ~rank == 127) marks a
        // removal, which sends no world name.
        if (PacketState.currentState == GroundItem.cache) {
            String displayName = ByteBufferHolder.buffer.readString(-90);
            boolean hasName = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            String name;
            if (!hasName) {
                name = displayName;
            } else {
                name = ByteBufferHolder.buffer.readString(-128);
            }
            int world = ByteBufferHolder.buffer.readUShort((byte) 45);
            byte rank = ByteBufferHolder.buffer.readSignedByte(true);
            boolean removed = false;
            if (~rank == 127) {
                removed = true;
            }
            if (!removed) {
                String worldName = ByteBufferHolder.buffer.readString(-100);
                ClanMember member = new ClanMember();
                member.displayName = displayName;
                member.name = name;
                member.sortKey = NameNormalizer.normalize(member.name, (byte) 119);
                member.rank = rank;
                member.world = world;
                member.worldName = worldName;
                int index;
                // The list is kept sorted by sortKey. Scanning back from the end, an equal key
                // updates the world, rank and world name in place and ends the packet. The first
                // smaller key stops the scan, and the new member goes after it.
                for (index = ClanCount.memberCount - 1; index >= 0; index--) {
                    int comparison = ClanMembers.members[index].sortKey.compareTo(member.sortKey);
                    if (comparison == 0) {
                        ClanMembers.members[index].world = world;
                        ClanMembers.members[index].rank = rank;
                        ClanMembers.members[index].worldName = worldName;
                        if (name.equals(LocalPlayerHolder.localPlayer.name)) {
                            ClanRankHolder.ownRank = rank;
                        }
                        PacketState.currentState = null;
                        ErrorWrapper.lastUpdate = TimeSource.defaultValue;
                        return true;
                    }
                    if (~comparison > -1) {
                        break;
                    }
                }
                // A full array drops the new member without stamping lastUpdate.
                if (ClanMembers.members != null && ClanCount.memberCount >= ClanMembers.members.length) {
                    PacketState.currentState = null;
                    return true;
                }
                // Entries after the insertion point move up one slot. With keys a, c, e and a new
                // d, the scan stops at c (index 1), e moves to index 3, and d goes to index 2. An
                // empty list gives index -1, so the member lands at index 0.
                for (int shift = ClanCount.memberCount - 1; ~shift < ~index; shift--) {
                    ClanMembers.members[shift + 1] = ClanMembers.members[shift];
                }
                // members may be null after the list was cleared, so an empty list gets a fresh
                // 100-slot array before the insertion.
                if (ClanCount.memberCount == 0) {
                    ClanMembers.members = new ClanMember[100];
                }
                ClanMembers.members[index + 1] = member;
                ClanCount.memberCount++;
                if (name.equals(LocalPlayerHolder.localPlayer.name)) {
                    ClanRankHolder.ownRank = rank;
                }
            } else {
                // A removal on an empty list ends without stamping lastUpdate.
                if (~ClanCount.memberCount == -1) {
                    PacketState.currentState = null;
                    return true;
                }
                boolean found = false;
                int index;
                // A removal must match both name and world. Without a match nothing changes;
                // otherwise the later entries shift down one slot and the last slot is set to
                // null.
                for (index = 0; ~ClanCount.memberCount < ~index
                        && (!ClanMembers.members[index].name.equals(name)
                        || ~ClanMembers.members[index].world != ~world); index++) {}
                if (ClanCount.memberCount > index) {
                    for (; ~(-1 + ClanCount.memberCount) < ~index; index++) {
                        ClanMembers.members[index] = ClanMembers.members[index - -1];
                    }
                    ClanCount.memberCount--;
                    ClanMembers.members[ClanCount.memberCount] = null;
                }
            }
            ErrorWrapper.lastUpdate = TimeSource.defaultValue;
            PacketState.currentState = null;
            return true;
        }
        // Sets the same area base as ViewportType.cache (both shifts mask to 3). It then reads one
        // update-type byte at a time until the payload ends and decodes each with the matching
        // entry of RegionUpdateTypes.getAll, so every update in the batch uses this base.
        if (SkillTable.cache == PacketState.currentState) {
            PlaneState.createCount = ByteBufferHolder.buffer.readByteNegOffset(-121);
            ChunkX.unusedA = ByteBufferHolder.buffer.readSignedByte(true) << 1076353603;
            ChunkY.offset = ByteBufferHolder.buffer.readSignedByte(true) << 1126767043;
            while (PacketTimer.length > ByteBufferHolder.buffer.position) {
                TextDecoder update = RegionUpdateTypes.getAll((byte) 54)[ByteBufferHolder.buffer.readUByte((byte) 64)];
                SceneOpcodes.handleSceneOpcode(305, update);
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == DecoderStage.cache) {
            NativeRenderContext.environment = HintArrow.environmentFor(ByteBufferHolder.buffer.readUByte((byte) 64),
                    8352);
            PacketState.currentState = null;
            return true;
        }
        // Stores the privacy value and sets ChatSettings.friendsOnly, which the chat handlers
        // consult for rights 0 and 1.
        if (FlagSetting.cache == PacketState.currentState) {
            PrivacyState.privacyValue = ByteBufferHolder.buffer.readIntMixed((byte) 123);
            ChatSettings.friendsOnly = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == MidiVoice.cache) {
            int x = ByteBufferHolder.buffer.readUShortAlt(-56);
            int componentHash = ByteBufferHolder.buffer.readShortAlt((byte) 110);
            PacketFlusher.flushOutput(true);
            ComponentMover.moveComponent(x, componentHash, (byte) 32);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == EnumNode.cache) {
            SceneOpcodes.handleSceneOpcode(305, ForeignItemOpcodes.foreignItemPacket);
            PacketState.currentState = null;
            return true;
        }
        if (ParticleEffector.cache == PacketState.currentState) {
            ServerFlag.flagValue = ByteBufferHolder.buffer.readUByte((byte) 64);
            PacketState.currentState = null;
            return true;
        }
        if (PendingLoad.cache2 == PacketState.currentState) {
            SceneOpcodes.handleSceneOpcode(305, GroundItems.removeItemPacket);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == StructNode.cache) {
            boolean enabled = ByteBufferHolder.buffer.readByteAlt(-115) == 1;
            PacketFlusher.flushOutput(true);
            SoundHandler.enabled = enabled;
            PacketState.currentState = null;
            return true;
        }
        if (WorldMapState.cache == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            int rotationX = ByteBufferHolder.buffer.readUShortLE(0);
            int zoom = ByteBufferHolder.buffer.readUByteC(255);
            int rotationY = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            SceneStateReset.queueEffect(rotationX, zoom, rotationY, componentHash, false);
            PacketState.currentState = null;
            return true;
        }
        // Clears one 8×8 tile area on one plane. The base is set as in ViewportType.cache (the
        // shifts mask to 3), then ground item piles, projectiles and items inside the area are
        // removed.
        if (PacketState.currentState == MinimapState.cache) {
            PlaneState.createCount = ByteBufferHolder.buffer.readUShortOffset(107);
            ChunkY.offset = ByteBufferHolder.buffer.readSignedByteOffset(-128) << 1893740227;
            ChunkX.unusedA = ByteBufferHolder.buffer.readNegatedSignedByte(-32070) << -1283039325;
            for (GroundItemPile objectNode = (GroundItemPile) GroundItems.table.first((byte) -115); objectNode
                    != null; objectNode = (GroundItemPile) GroundItems.table.next(true)) {
                // A pile's timestamp packs the plane in bits 28–29, y in bits 14–27 and x in bits
                // 0–13; the long shifts 839736540 and 788529422 mask to 28 and 14. This is the
                // reverse x/y order of the tile hashes read by the other handlers.
                int plane = (int) (objectNode.timestamp >> 839736540 & 3L);
                int x = (int) (objectNode.timestamp & 0x3fffL);
                int localX = -MapOrigin.baseX + x;
                int y = (int) (0x3fffL & objectNode.timestamp >> 788529422);
                int localY = -MapOrigin.lastFlag + y;
                // A pile is inside the area when x runs from the base to base + 7, y likewise, and
                // its plane equals PlaneState.createCount; a base of 32 covers 32–39.
                if (plane == PlaneState.createCount && ChunkX.unusedA <= localX
                        && ~(ChunkX.unusedA + 8) < ~localX && ~ChunkY.offset >= ~localY
                        && localY < 8 + ChunkY.offset) {
                    objectNode.unlink((byte) 127);
                    // Only piles inside the loaded map also have their tile refreshed; piles
                    // outside it are just unlinked.
                    if (localX >= 0 && ~localY <= -1 && ByteStore.mapSize > localX && ~SceneSize.mapLength < ~localY) {
                        TileRefresher.refreshTile(PlaneState.createCount, localY, localX, -1);
                    }
                }
            }
            // Projectiles and items are marked removed instead of being unlinked, using the same
            // area and plane test.
            for (SceneUpdate sceneUpdate = (SceneUpdate) ProjectileLists.projectiles.getPrevious((byte) -86); sceneUpdate
                    != null; sceneUpdate = (SceneUpdate) ProjectileLists.projectiles.stepPrevious(-92)) {
                if (sceneUpdate.x >= ChunkX.unusedA
                        && sceneUpdate.x < 8 + ChunkX.unusedA
                        && sceneUpdate.y >= ChunkY.offset
                        && ~(8 + ChunkY.offset) < ~sceneUpdate.y
                        && ~PlaneState.createCount == ~sceneUpdate.plane) {
                    sceneUpdate.removed = true;
                }
            }
            for (SceneUpdate sceneUpdate = (SceneUpdate) ItemLists.items.getPrevious((byte) -86); sceneUpdate
                    != null; sceneUpdate = (SceneUpdate) ItemLists.items.stepPrevious(-53)) {
                if (sceneUpdate.x >= ChunkX.unusedA
                        && ~(8 + ChunkX.unusedA) < ~sceneUpdate.x
                        && ~ChunkY.offset >= ~sceneUpdate.y
                        && ~(8 + ChunkY.offset) < ~sceneUpdate.y
                        && ~sceneUpdate.plane == ~PlaneState.createCount) {
                    sceneUpdate.removed = true;
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (BankState.cache == PacketState.currentState) {
            int hidden = ByteBufferHolder.buffer.readByteAlt(-119);
            int componentId = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            LastFlag.setHidden(componentId, hidden, true, (byte) 110);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == AntialiasSetting.cache) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-113);
            int scroll = ByteBufferHolder.buffer.readUByteC(255);
            PacketFlusher.flushOutput(true);
            ScrollHelper.setScroll(false, scroll, componentHash);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ClientOutputStream.cache) {
            byte value = ByteBufferHolder.buffer.readSignedByteOffset(-128);
            int varpId = ByteBufferHolder.buffer.readByteAlt(-128);
            PacketFlusher.flushOutput(true);
            VarpSmall.setVarp(varpId, value, false);
            PacketState.currentState = null;
            return true;
        }
        if (TileOp.cache == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-115);
            int flags = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            FlagHelper.setFlags((byte) -55, flags, componentHash);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == NewsFeed.cache) {
            SceneOpcodes.handleSceneOpcode(305, LocAnimOpcodes.locAnimPacket);
            PacketState.currentState = null;
            return true;
        }
        // Sets ChatBox.friendListStatus to 1 and stamps the friend-list update time.
        if (PlayerOptions.cache == PacketState.currentState) {
            FriendListState.lastUpdate = TimeSource.defaultValue;
            PacketState.currentState = null;
            ChatBox.friendListStatus = 1;
            return true;
        }
        // Closes the sub-interface at a component hash, always with the flag true, then
        // invalidates the focused component and clears it.
        if (LightingState.cache == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            PacketFlusher.flushOutput(true);
            SpriteNode sprite = (SpriteNode) SessionHolder.spriteTable.get(127, componentHash);
            if (sprite != null) {
                WaterConfig.closeSubInterface(sprite, true, 71, false);
            }
            if (FocusHolder.focusedComponent != null) {
                ComponentHelper.invalidate((byte) -106, FocusHolder.focusedComponent);
                FocusHolder.focusedComponent = null;
            }
            PacketState.currentState = null;
            return true;
        }
        // A staff level of 0 or 1 sets RightsState.isStaff; no value clears it here.
        if (ModelNode.cache == PacketState.currentState) {
            OverlayPackets.staffLevel = ByteBufferHolder.buffer.readSignedByte(true);
            if (~OverlayPackets.staffLevel == -1 || OverlayPackets.staffLevel == 1) {
                RightsState.isStaff = true;
            }
            PacketState.currentState = null;
            return true;
        }
        // Channel-qualified message of type 9. The channel name is decoded from a long with
        // Crc.hash, and the key (its shift 30784928 masks to 32) and the filtering follow the
        // other recentKeys handlers. Rights 2 and 3 get the img=1 prefix and rights 1 gets img=0.
        if (PacketState.currentState == WaveOp.cache) {
            boolean hasDisplayName = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            String name = ByteBufferHolder.buffer.readString(-103);
            String displayName = name;
            if (hasDisplayName) {
                displayName = ByteBufferHolder.buffer.readString(-76);
            }
            long encodedChannel = ByteBufferHolder.buffer.readLongSigned(21795);
            long high = ByteBufferHolder.buffer.readUShort((byte) 13);
            long low = ByteBufferHolder.buffer.readInt(false);
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            long messageKey = (high << 30784928) - -low;
            boolean ignored = false;
            int index = 0;
            while (true) {
                if (~index <= -101) {
                    if (~rights >= -2) {
                        if (ChatSettings.friendsOnly && !FriendsChatState.friendsChatOnly || GuestFlag.guestFlag) {
                            ignored = true;
                        } else if (client.isIgnored(displayName, false)) {
                            ignored = true;
                        }
                    }
                    break;
                }
                if (~recentKeys[index] == ~messageKey) {
                    ignored = true;
                    break;
                }
                index++;
            }
            if (!ignored && ~UnderlayTileOffsets.chatMuted == -1) {
                recentKeys[LocalPlayerHolder.historyIndex] = messageKey;
                LocalPlayerHolder.historyIndex = (LocalPlayerHolder.historyIndex - -1) % 100;
                String message = ItemDefinitionLoader.formatText(SceneData.readPacketName(ByteBufferHolder.buffer, 2510), false);
                if (rights != 2 && ~rights != -4) {
                    if (rights == 1) {
                        ChatBox.addMessage(-1, message, 0, Crc.hash((byte) -90, encodedChannel),
                                9, "<img=0>" + name, -1, "<img=0>" + displayName, name);
                    } else {
                        ChatBox.addMessage(-1, message, 0, Crc.hash((byte) -90, encodedChannel),
                                9, name, -1, displayName, name);
                    }
                } else {
                    ChatBox.addMessage(-1, message, 0, Crc.hash((byte) -90, encodedChannel),
                            9, "<img=1>" + name, -1, "<img=1>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        // Skill update: stores the sent experience and level, then recomputes a level from
        // ItemLists.xpTable. The skill index must fit all four arrays, or the packet is dropped.
        if (InventoryStore.cache2 == PacketState.currentState) {
            int level = ByteBufferHolder.buffer.readUByte((byte) 64);
            int skill = ByteBufferHolder.buffer.readUByte((byte) 64);
            int experience = ByteBufferHolder.buffer.readSmallA(0);
            if (skill >= PlayerHeadPackets.experience.length || skill >= EffectState.levelValues.length
                    || skill >= LevelTable.levels.length || skill >= SkillCaps.maxLevels.length) {
                PacketState.currentState = null;
                return true;
            }
            PlayerHeadPackets.experience[skill] = experience;
            EffectState.levelValues[skill] = level;
            // The computed level starts at 1 and becomes index + 2 for the last xpTable index
            // below SkillCaps.maxLevels[skill] - 1 whose threshold is at most the experience.
            // Thresholds met at indexes 0 to 4 give level 6.
            LevelTable.levels[skill] = 1;
            int maxIndex = SkillCaps.maxLevels[skill] - 1;
            for (int index = 0; ~maxIndex < ~index; index++) {
                if (ItemLists.xpTable[index] <= experience) {
                    LevelTable.levels[skill] = 2 + index;
                }
            }
            // The skill is recorded in SkillQueue.recentSkills, at the slot given by
            // Cache.bitAnd(31, counter), and SkillCounter.counter is advanced.
            SkillQueue.recentSkills[Cache.bitAnd(31, SkillCounter.counter++)] = skill;
            PacketState.currentState = null;
            return true;
        }
        // Applies four colour words and a duration to an NPC. All fields are read even when the
        // NPC is missing.
        if (PacketState.currentState == MapRegion.cache2) {
            int npcIndex = ByteBufferHolder.buffer.readUShortAlt(121);
            int duration = ByteBufferHolder.buffer.readUShortD(86);
            int[] colours = new int[4];
            for (int index = 0; index < 4; index++) {
                colours[index] = ByteBufferHolder.buffer.readUShortLE(0);
            }
            NpcNode npcNode = (NpcNode) GlobalTables.npcTable.get(95, npcIndex);
            if (npcNode != null) {
                NpcColouring.applyColours(npcNode.npc, colours, duration, 123);
            }
            PacketState.currentState = null;
            return true;
        }
        if (SessionState.cache == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readShortAlt((byte) 81);
            int npcId = ByteBufferHolder.buffer.readUShortBE((byte) 89);
            PacketFlusher.flushOutput(true);
            CameraController.createLocEffect(npcId, componentHash, (byte) -25);
            PacketState.currentState = null;
            return true;
        }
        if (ServerLink.cache == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-120);
            PacketFlusher.flushOutput(true);
            TextureSlot.queueMessage(-1, (byte) -106, componentHash, 3, -1);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == CipherStream.cache) {
            int value = ByteBufferHolder.buffer.readUShortAlt(-124);
            byte action = ByteBufferHolder.buffer.readNegatedSignedByte(-32070);
            PacketFlusher.flushOutput(true);
            ActionUtil.applyAction(action, 47, value);
            PacketState.currentState = null;
            return true;
        }
        // Quick-chat channel message of type 20 with recentKeys deduplication. After that, rights
        // 0 and 1 meet only the ignore list, not the friends-only or guest settings.
        if (PacketState.currentState == MidiChannel.cache) {
            boolean hasDisplayName = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            String name = ByteBufferHolder.buffer.readString(-114);
            String displayName = name;
            if (hasDisplayName) {
                displayName = ByteBufferHolder.buffer.readString(-83);
            }
            long encodedChannel = ByteBufferHolder.buffer.readLongSigned(21795);
            long high = ByteBufferHolder.buffer.readUShort((byte) 5);
            long low = ByteBufferHolder.buffer.readInt(false);
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            int quickChatId = ByteBufferHolder.buffer.readUShort((byte) 56);
            long messageKey = low + (high << -1354834592);
            boolean ignored = false;
            int index = 0;
            while (true) {
                if (index >= 100) {
                    if (~rights >= -2 && client.isIgnored(displayName, false)) {
                        ignored = true;
                    }
                    break;
                }
                if (~recentKeys[index] == ~messageKey) {
                    ignored = true;
                    break;
                }
                index++;
            }
            if (!ignored && ~UnderlayTileOffsets.chatMuted == -1) {
                recentKeys[LocalPlayerHolder.historyIndex] = messageKey;
                LocalPlayerHolder.historyIndex = (LocalPlayerHolder.historyIndex + 1) % 100;
                String message = EntryRegistry.entryList.getEntry(quickChatId, -101)
                        .describe(0, ByteBufferHolder.buffer);
                if (~rights == -3) {
                    MinimapSpanArray.addMessage(quickChatId, message, 0,
                            Crc.hash((byte) -90, encodedChannel), 20, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                } else if (rights != 1) {
                    MinimapSpanArray.addMessage(quickChatId, message, 0,
                            Crc.hash((byte) -90, encodedChannel), 20, name, -1, displayName, name);
                } else {
                    MinimapSpanArray.addMessage(quickChatId, message, 0,
                            Crc.hash((byte) -90, encodedChannel), 20, "<img=0>" + name, -1,
                            "<img=0>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        // Quick-chat clan message: type 42 for the guest clan and 45 for the main clan. It is
        // dropped when no clan of that kind is held. Rights 2 and 3 get the img=1 prefix and
        // rights 1 gets img=0.
        if (PacketState.currentState == CutsceneState.cache) {
            boolean guest = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            String name = ByteBufferHolder.buffer.readString(-60);
            long high = ByteBufferHolder.buffer.readUShort((byte) 113);
            long low = ByteBufferHolder.buffer.readInt(false);
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            int quickChatId = ByteBufferHolder.buffer.readUShort((byte) 22);
            long messageKey = (high << 682049184) + low;
            boolean ignored = false;
            Object placeholder = null;
            ClanChannel clan = guest ? GuestClanHolder.clan : MainClanHolder.clan;
            if (clan != null) {
                int index = 0;
                while (true) {
                    if (index >= 100) {
                        if (~rights >= -2 && client.isIgnored(name, false)) {
                            ignored = true;
                        }
                        break;
                    }
                    if (~messageKey == ~recentKeys[index]) {
                        ignored = true;
                        break;
                    }
                    index++;
                }
            } else {
                ignored = true;
            }
            if (!ignored && UnderlayTileOffsets.chatMuted == 0) {
                recentKeys[LocalPlayerHolder.historyIndex] = messageKey;
                LocalPlayerHolder.historyIndex = (1 + LocalPlayerHolder.historyIndex) % 100;
                String message = EntryRegistry.entryList.getEntry(quickChatId, -113)
                        .describe(0, ByteBufferHolder.buffer);
                int messageType = guest ? 42 : 45;
                if (~rights != -3 && rights != 3) {
                    if (~rights == -2) {
                        MinimapSpanArray.addMessage(quickChatId, message, 0, clan.channelName, messageType,
                                "<img=0>" + name, -1, "<img=0>" + name, name);
                    } else {
                        MinimapSpanArray.addMessage(quickChatId, message, 0, clan.channelName, messageType, name, -1,
                                name, name);
                    }
                } else {
                    MinimapSpanArray.addMessage(quickChatId, message, 0, clan.channelName, messageType,
                            "<img=1>" + name, -1, "<img=1>" + name, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        // Skips 28 bytes, and when verifyChecksum accepts the buffer, passes the current position
        // minus 28 to ChecksumHandler.handle.
        if (FlagHolderSub1.cache == PacketState.currentState) {
            ByteBufferHolder.buffer.position += 28;
            if (ByteBufferHolder.buffer.verifyChecksum(-2)) {
                ChecksumHandler.handle(ByteBufferHolder.buffer, (byte) 58, -28 + ByteBufferHolder.buffer.position);
            }
            PacketState.currentState = null;
            return true;
        }
        // Passes 7 as queueMessage's fourth argument, together with a 32-bit value built as high
        // << 16 | low (966114064 masks to 16). High 1 and low 5 give 65541.
        if (PacketState.currentState == ImageFormatFlags.cache) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-51);
            int value = ByteBufferHolder.buffer.readUShort((byte) 52);
            int low = ByteBufferHolder.buffer.readUShortBE((byte) 92);
            int high = ByteBufferHolder.buffer.readUShort((byte) 9);
            PacketFlusher.flushOutput(true);
            TextureSlot.queueMessage(high << 966114064 | low, (byte) 92, componentHash, 7, value);
            PacketState.currentState = null;
            return true;
        }
        // Hint arrow. The header byte holds the arrow slot in bits 5–7 (the shift -808533627 masks
        // to 5) and the type in bits 0–4, and type 0 clears that slot. A header of 0x43 selects
        // slot 2 and type 3.
        if (RecordLoader.cache == PacketState.currentState) {
            int header = ByteBufferHolder.buffer.readUByte((byte) 64);
            int arrowSlot = header >> -808533627;
            int arrowType = 0x1f & header;
            if (~arrowType == -1) {
                HintArrows.arrows[arrowSlot] = null;
                PacketState.currentState = null;
                return true;
            }
            HintArrow arrow = new HintArrow();
            arrow.type = arrowType;
            arrow.iconIndex = ByteBufferHolder.buffer.readUByte((byte) 64);
            // An icon index outside MarkerSprites.sprites drops the arrow and leaves the slot
            // unchanged; the rest of the payload is then not read.
            if (arrow.iconIndex >= 0 && MarkerSprites.sprites.length > arrow.iconIndex) {
                // Types 1 and 10 point at an entity index and skip 6 more bytes. Types 2–6 point
                // at a tile position and are stored as type 2, each starting from its own offset
                // within the tile: type 2 at (256, 256), 3 at (0, 256), 4 at (512, 256), 5 at
                // (256, 0) and 6 at (256, 512). Other types read no target.
                if (~arrow.type != -2 && arrow.type != 10) {
                    if (arrow.type >= 2 && arrow.type <= 6) {
                        if (arrow.type == 2) {
                            arrow.offsetX = 256;
                            arrow.offsetY = 256;
                        }
                        if (arrow.type == 3) {
                            arrow.offsetY = 256;
                            arrow.offsetX = 0;
                        }
                        if (~arrow.type == -5) {
                            arrow.offsetX = 512;
                            arrow.offsetY = 256;
                        }
                        if (~arrow.type == -6) {
                            arrow.offsetY = 0;
                            arrow.offsetX = 256;
                        }
                        if (~arrow.type == -7) {
                            arrow.offsetX = 256;
                            arrow.offsetY = 512;
                        }
                        arrow.type = 2;
                        arrow.plane = ByteBufferHolder.buffer.readUByte((byte) 64);
                        // The tile position is made local and multiplied by 512 (shift 9) before
                        // it is added to the offset. Type 4 at x = baseX + 10 gives offsetX 512 +
                        // 5120 = 5632. The height is the sent byte times 4.
                        arrow.offsetX += ByteBufferHolder.buffer.readUShort((byte) 101)
                                - MapOrigin.baseX << 109925289;
                        arrow.offsetY += ByteBufferHolder.buffer.readUShort((byte) 41)
                                - MapOrigin.lastFlag << 1468076841;
                        arrow.height = ByteBufferHolder.buffer.readUByte((byte) 64) << 1836072738;
                        arrow.range = ByteBufferHolder.buffer.readUShort((byte) 84);
                    }
                } else {
                    arrow.targetIndex = ByteBufferHolder.buffer.readUShort((byte) 9);
                    ByteBufferHolder.buffer.position += 6;
                }
                arrow.modelId = ByteBufferHolder.buffer.readUShort((byte) 32);
                // A model id of 65535 means none and is stored as -1.
                if (arrow.modelId == 65535) {
                    arrow.modelId = -1;
                }
                HintArrows.arrows[arrowSlot] = arrow;
            }
            PacketState.currentState = null;
            return true;
        }
        // A 1-byte payload holds only the private/public flag and clears that channel; a longer
        // payload builds a new Output from the rest.
        if (MirrorOp.cache == PacketState.currentState) {
            ChannelTimer.lastUpdate = TimeSource.defaultValue;
            boolean isPrivate = ~ByteBufferHolder.buffer.readUByte((byte) 64) == -2;
            if (PacketTimer.length == 1) {
                if (isPrivate) {
                    ChannelHolder.privateChannel = null;
                } else {
                    ClanChannel.publicChannel = null;
                }
                PacketState.currentState = null;
                return true;
            }
            if (!isPrivate) {
                ClanChannel.publicChannel = new Output(ByteBufferHolder.buffer);
            } else {
                ChannelHolder.privateChannel = new Output(ByteBufferHolder.buffer);
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == BrickOp.cache) {
            int interfaceId = ByteBufferHolder.buffer.readUShortBE((byte) 85);
            PacketFlusher.flushOutput(true);
            ScriptEvent.sortArray(interfaceId, (byte) 122);
            PacketState.currentState = null;
            return true;
        }
        // Reads three values and a component hash, then passes the three values to
        // MapCache.setMapRegion in the reverse of their arrival order.
        if (PacketState.currentState == ParticleEffector.cache2) {
            int first = ByteBufferHolder.buffer.readUShortAlt(126);
            int second = ByteBufferHolder.buffer.readUShortAlt(-30);
            int componentHash = ByteBufferHolder.buffer.readShortAlt((byte) 87);
            int third = ByteBufferHolder.buffer.readUShortBE((byte) 79);
            PacketFlusher.flushOutput(true);
            MapCache.setMapRegion(componentHash, third, true, second, first);
            PacketState.currentState = null;
            return true;
        }
        // Moves the camera; the height is the sent ushort times 4, since 196188770 masks to 2.
        if (PacketState.currentState == QuickChatNode.cache) {
            int speed = ByteBufferHolder.buffer.readUByte((byte) 64);
            int localX = ByteBufferHolder.buffer.readByteAlt(-126);
            int height = ByteBufferHolder.buffer.readUShortAlt(-77) << 196188770;
            int acceleration = ByteBufferHolder.buffer.readUByte((byte) 64);
            int localY = ByteBufferHolder.buffer.readByteAlt(-116);
            PacketFlusher.flushOutput(true);
            NpcNode.moveCamera(-1025, speed, height, acceleration, localY, localX);
            PacketState.currentState = null;
            return true;
        }
        // Quick-chat message of type 19, with no filtering of any kind.
        if (ParticleSetting.cache == PacketState.currentState) {
            String name = ByteBufferHolder.buffer.readString(-103);
            int quickChatId = ByteBufferHolder.buffer.readUShort((byte) 29);
            String message = EntryRegistry.entryList.getEntry(quickChatId, 55)
                    .describe(0, ByteBufferHolder.buffer);
            MinimapSpanArray.addMessage(quickChatId, message, 0, null, 19, name, -1, name, name);
            PacketState.currentState = null;
            return true;
        }
        // Clears targetPath and sets targetIndex to -1 for every non-null player in
        // DoublyLinkedList.playersArray.
        if (ClampOp.cache == PacketState.currentState) {
            for (int index = 0; ~index > ~DoublyLinkedList.playersArray.length; index++) {
                if (DoublyLinkedList.playersArray[index] != null) {
                    DoublyLinkedList.playersArray[index].targetPath = null;
                    DoublyLinkedList.playersArray[index].targetIndex = -1;
                }
            }
            for (int index = 0; ~EntryCount.count > ~index; index++) {
                RateTables.npcNodes[index].npc.targetPath = null;
                RateTables.npcNodes[index].npc.targetIndex = -1;
            }
            PacketState.currentState = null;
            return true;
        }
        // The first byte is a flag, and the remaining length - 1 bytes are copied into a new array
        // for ClientFrame.handleData.
        if (BitStream.cache == PacketState.currentState) {
            boolean flag = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            byte[] data = new byte[-1 + PacketTimer.length];
            ByteBufferHolder.buffer.readBytes(0, -127, data, PacketTimer.length - 1);
            ClientFrame.handleData((byte) 96, flag, data);
            PacketState.currentState = null;
            return true;
        }
        // Selects an item for a varc with the value low + (high << 16), since -1201346864 masks to
        // 16. High 2 and low 3 give 131075.
        if (ScaleOp.cache == PacketState.currentState) {
            int low = ByteBufferHolder.buffer.readUShort((byte) 5);
            int varcId = ByteBufferHolder.buffer.readShortAlt((byte) 103);
            int high = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            ActionState.selectItem(varcId, low + (high << -1201346864), 7);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ChatBox.cache) {
            int volume = ByteBufferHolder.buffer.readShortAlt((byte) 100);
            int soundId = ByteBufferHolder.buffer.readUShort((byte) 18);
            AudioHolder.soundMixer.setVolumeB(volume, soundId, 107);
            PacketState.currentState = null;
            return true;
        }
        if (FlashEffect.cache == PacketState.currentState) {
            int value = ByteBufferHolder.buffer.readByteAlt(-126);
            int slot = ByteBufferHolder.buffer.readUByte((byte) 64);
            int iconId = ByteBufferHolder.buffer.readUShortLE(0);
            if (~iconId == -65536) {
                iconId = -1;
            }
            SkillIconHelper.setIcon(slot, -6522, value, iconId);
            PacketState.currentState = null;
            return true;
        }
        if (ArchiveLoader.cache == PacketState.currentState) {
            int spotAnimId = ByteBufferHolder.buffer.readUShort((byte) 78);
            if (spotAnimId == 65535) {
                spotAnimId = -1;
            }
            int settings = ByteBufferHolder.buffer.readInt(false);
            int delay = ByteBufferHolder.buffer.readUShortD(80);
            ChatSettings.playSpotAnim(delay, -61, spotAnimId, settings);
            PacketState.currentState = null;
            return true;
        }
        if (LoginScreen.cache == PacketState.currentState) {
            SceneOpcodes.handleSceneOpcode(305, MessageOpcodes.areaMessagePacket);
            PacketState.currentState = null;
            return true;
        }
        // A 1-byte payload clears the main or guest clan; a longer payload builds a new
        // ClanChannel from the rest. ClanTimer.lastUpdate is stamped in both cases.
        if (WidgetState.cache == PacketState.currentState) {
            ClanTimer.lastUpdate = TimeSource.defaultValue;
            boolean guest = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            if (PacketTimer.length == 1) {
                PacketState.currentState = null;
                if (!guest) {
                    MainClanHolder.clan = null;
                } else {
                    GuestClanHolder.clan = null;
                }
                return true;
            }
            if (!guest) {
                MainClanHolder.clan = new ClanChannel(ByteBufferHolder.buffer);
            } else {
                GuestClanHolder.clan = new ClanChannel(ByteBufferHolder.buffer);
            }
            PacketState.currentState = null;
            return true;
        }
        if (MenuState.cache == PacketState.currentState) {
            int colour = ByteBufferHolder.buffer.readShort((byte) -106);
            int componentHash = ByteBufferHolder.buffer.readIntLE(-93);
            int value = ByteBufferHolder.buffer.readShortBE(423951304);
            PacketFlusher.flushOutput(true);
            RegionPackets.setComponentColour(value, componentHash, colour, (byte) 124);
            PacketState.currentState = null;
            return true;
        }
        // Closes the session and returns false.
        if (HitmarkNode.cache == PacketState.currentState) {
            SessionCloser.close(100);
            PacketState.currentState = null;
            return false;
        }
        // Uses the same sound queue as PendingLoad.cache, but the first argument comes from the
        // packet and the fifth is false.
        if (ItemContainer.cache == PacketState.currentState) {
            int soundId = ByteBufferHolder.buffer.readUShort((byte) 110);
            if (soundId == 65535) {
                soundId = -1;
            }
            int loops = ByteBufferHolder.buffer.readUByte((byte) 64);
            int delay = ByteBufferHolder.buffer.readUShort((byte) 31);
            int volume = ByteBufferHolder.buffer.readUByte((byte) 64);
            int speed = ByteBufferHolder.buffer.readUShort((byte) 41);
            DefaultOnStateHandler.addPendingEntry(speed, loops, soundId, volume, false, delay, true);
            PacketState.currentState = null;
            return true;
        }
        // Leaves fullscreen when a fullscreen frame exists, then decodes the whole payload as a
        // string and opens it through BrowserLauncher.
        if (PacketState.currentState == QuickChatNode.cache2) {
            if (FullscreenSupport.fullscreenFrame != null) {
                ClientFrame.setFullscreen(false, true, StartupLoader.preferences.screenMode.getState(43), -1,
                        -1);
            }
            byte[] data = new byte[PacketTimer.length];
            ByteBufferHolder.buffer.readBytes(0, 13, data, PacketTimer.length);
            String url = StringCodec.decode((byte) 125, data, PacketTimer.length, 0);
            BrowserLauncher.openUrl(GlCubeMapTexture.signLink, url, true,
                    StartupLoader.preferences.toolkit.getState(43) == 1, (byte) 67);
            PacketState.currentState = null;
            return true;
        }
        if (SwirlOp.cache == PacketState.currentState) {
            SceneOpcodes.handleSceneOpcode(305, TextOpcodes.sceneTextPacket);
            PacketState.currentState = null;
            return true;
        }
        // Any type not matched above ends up here. The report lists the current type, the two
        // types before it (taken from the history shift) and the length; the session is then
        // logged out and true is returned.
        ErrorReporter.reportError("T1 - "
                + (PacketState.currentState != null ? PacketState.currentState.getId((byte) -13) : -1)
                + ","
                + (TileOverlay.cache != null ? TileOverlay.cache.getId((byte) -13) : -1)
                + "," + (ClippedRenderer.cache == null ? -1 : ClippedRenderer.cache.getId((byte) -13))
                + " - " + PacketTimer.length, null, true);
        LoginState.logout(false, -111);
        return true;
    }

    /**
     * Creates GraphicsHolder.graphics for displayMode and then applies the stored preferences to
     * it. Mode 0 takes a direct path with no error handling. Any other mode is tried inside a try
     * block, and a failure retries through a recursive call with attempt 3. When loadingMessage is
     * given, it is drawn on a temporary mode-0 renderer before the new renderer is created and
     * again after.
     */
    static final void initRenderer(int displayMode, boolean disableFlag, String loadingMessage, int attempt) {
        SpriteNode.clearSpawns(-1);
        initCount++;
        if (~displayMode != -1) {
            RenderContext loadingCtx = null;
            // The temporary renderer is always created in mode 0 and is used only to show the
            // message; the finally block releases it whether creation succeeds or fails.
            if (loadingMessage != null) {
                loadingCtx = RendererFactory.createRenderer(FontArchiveHolder.fontTable, 0, (byte) 54,
                        TextureState.textureSource, 0, CanvasHolder.canvas);
                loadingCtx.clearScreen(0);
                CanvasView canvasView = ModelBoundaryEntity.loadModelData(SpriteArchive.archive8, 0, SceneTile2.p12FullIndex,
                        attempt ^ 3);
                TextRenderer textRenderer = loadingCtx.createTextRenderer(canvasView,
                        FileIndex.loadArray(LoadingArchives.archive13, SceneTile2.p12FullIndex, 0), true);
                EdgeScanner.resetCache(attempt - 32482);
                NpcNode.drawTooltip(0, true, loadingMessage, loadingCtx, canvasView, textRenderer);
            }
            try {
                GraphicsHolder.graphics = RendererFactory.createRenderer(FontArchiveHolder.fontTable,
                        StartupLoader.preferences.antialiasing.getState(43) * 2, (byte) 67,
                        TextureState.textureSource, displayMode, CanvasHolder.canvas);
                if (loadingMessage != null) {
                    loadingCtx.clearScreen(0);
                    CanvasView canvasView = ModelBoundaryEntity.loadModelData(SpriteArchive.archive8, 0,
                            SceneTile2.p12FullIndex, 0);
                    TextRenderer textRenderer = loadingCtx.createTextRenderer(canvasView,
                            FileIndex.loadArray(LoadingArchives.archive13, SceneTile2.p12FullIndex, 0), true);
                    EdgeScanner.resetCache(attempt - 32482);
                    NpcNode.drawTooltip(0, true, loadingMessage, loadingCtx, canvasView, textRenderer);
                }
                // For a renderer on the native heap, the global state request depends on reported
                // memory: above 256 MB the larger request is used. If the memory query throws,
                // largeMemory stays true.
                if (GraphicsHolder.graphics.usesNativeHeap()) {
                    boolean largeMemory = true;
                    try {
                        largeMemory = ~HardwareProfile.systemInfo.totalMemoryMb < -257;
                    } catch (Throwable e) {}
                    GlobalState globalState;
                    if (largeMemory) {
                        globalState = GraphicsHolder.graphics.getState(146800640);
                    } else {
                        globalState = GraphicsHolder.graphics.getState(104857600);
                    }
                    GraphicsHolder.graphics.setGlobalState(globalState);
                }
            } catch (Throwable throwable) {
                // fall back to the previously configured display mode
                int fallbackMode = StartupLoader.preferences.toolkit.getState(43);
                // A stored toolkit value of 2 sets AbstractGlTexture.safeModeUsed. The stored
                // toolkit is then set to 0 before the retry with the old value, so if that retry
                // also fails its own fallback is 0, which takes the mode-0 branch with no try
                // block. The recursion is therefore at most three calls deep, and only the
                // innermost successful call runs the setup after the if.
                if (~fallbackMode == -3) {
                    AbstractGlTexture.safeModeUsed = true;
                }
                StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.toolkit);
                initRenderer(fallbackMode, disableFlag, loadingMessage, 3);
                return;
            } finally {
                if (loadingCtx != null) {
                    try {
                        loadingCtx.release((byte) -59);
                    } catch (Throwable e) {}
                }
            }
        } else {
            GraphicsHolder.graphics = RendererFactory.createRenderer(FontArchiveHolder.fontTable,
                    StartupLoader.preferences.antialiasing.getState(43) * 2, (byte) -119,
                    TextureState.textureSource, 0, CanvasHolder.canvas);
            if (loadingMessage != null) {
                GraphicsHolder.graphics.clearScreen(0);
                CanvasView canvasView = ModelBoundaryEntity.loadModelData(SpriteArchive.archive8, 0, SceneTile2.p12FullIndex,
                        0);
                TextRenderer textRenderer = GraphicsHolder.graphics.createTextRenderer(canvasView,
                        FileIndex.loadArray(LoadingArchives.archive13, SceneTile2.p12FullIndex, 0), true);
                EdgeScanner.resetCache(-32479);
                NpcNode.drawTooltip(0, true, loadingMessage, GraphicsHolder.graphics, canvasView, textRenderer);
            }
        }
        // After a success, the mode that worked is stored as the toolkit preference, and the flag
        // is set from disableFlag.
        StartupLoader.preferences.toolkit.setFlag(attempt - 3, !disableFlag);
        StartupLoader.preferences.setValue(true, displayMode, StartupLoader.preferences.toolkit);
        StringNode.releaseGraphics(-9038);
        GraphicsHolder.graphics.setHint(10000);
        GraphicsHolder.graphics.setQuality(32);
        ObjectHandle.rasterizer = GraphicsHolder.graphics.getBackRasterizer();
        ModelViews.sceneMatrix = GraphicsHolder.graphics.getBackRasterizer();
        TileSearch.applyDisplaySettings(-124);
        // Smoothing is on only when texture detail is 1. The bloom hardware flag is set only when
        // bloom is 1 and the renderer supports viewport effects.
        GraphicsHolder.graphics.setSmoothing(~StartupLoader.preferences.textureDetail.getState(43) == -2);
        if (GraphicsHolder.graphics.supportsViewportEffects()) {
            EquipmentModelBuilder.setHardwareFlag(1073741823,
                    ~StartupLoader.preferences.bloom.getState(43) == -2);
        }
        // The fallback call (attempt 3) keeps pendingInterfaces; every other call clears it.
        if (attempt != 3) {
            pendingInterfaces = null;
        }
        // The scene is set up with the map length and size divided by 8, since both shifts mask to
        // 3.
        SceneSetup.init(SceneSize.mapLength >> -488619613, GraphicsHolder.graphics, 1, ByteStore.mapSize >> 103125603);
        Texture1D.markFlag(attempt ^ 0xffffff8c);
        // Marks the frame for a full redraw, clears the loaded flag and drops the model cache
        // entries.
        ErrorWrapper.fullRedraw = true;
        LoadState.loaded = false;
        ModelTransform.cacheEntries = null;
        ScriptTrigger.fire(-100);
    }

    /**
     * Applies the per-frame renderer settings: gamma from the brightness preference, fixed fog
     * parameters, the light colour as tint and the fog state as colour mode.
     */
    static final void renderFrame(byte dummy) {
        int divisorCheck = -57 / ((dummy - -36) / 58);
        // Gamma scales with brightness: a flag value of 3 gives 1.1523438 × 1.0, and a value of 2
        // gives 1.1523438 × 0.9, about 1.037.
        GraphicsHolder.graphics.setGamma(1.1523438F
                * (0.7F + 0.1F * StartupLoader.preferences.brightness.getFlagValue(43)));
        drawCount++;
        GraphicsHolder.graphics.setFogParams(DefinitionCache.maxRgb, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
        GraphicsHolder.graphics.setTint(ModelHolder.lightColour, -1, 0);
        GraphicsHolder.graphics.setColorMode(SceneLighting.fogState);
    }
}
