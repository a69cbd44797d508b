import java.io.IOException;

abstract class PacketHandler {
    private static long[] recentKeys = new long[100];
    static FileSystem fileSystem;
    static int callCount;
    static PendingEntry[] pendingInterfaces = new PendingEntry[75];
    static int initCount;
    static int drawCount;

    public static void clearState(byte mode) {
        pendingInterfaces = null;
        recentKeys = null;
        fileSystem = null;
        if (mode != 4) {
            pendingInterfaces = null;
        }
    }

    abstract PacketEntry processEntry(PacketEntry packetEntry, byte b);

    static final boolean readPacket(int dummy) throws IOException {
        callCount++;
        if (ClientSession.soundBase == null) {
            return false;
        }
        if (PacketState.currentState == null) {
            if (MapHeightLimit.ready) {
                if (!ClientSession.soundBase.hasData((byte) 77, 1)) {
                    return false;
                }
                ClientSession.soundBase.readBytes((byte) -74, 1, ByteBufferHolder.buffer.data, 0);
                SoundBase.spareCount++;
                NodeCache.mark = 0;
                MapHeightLimit.ready = false;
            }
            ByteBufferHolder.buffer.position = 0;
            if (ByteBufferHolder.buffer.hasPending((byte) -72)) {
                if (!ClientSession.soundBase.hasData((byte) 77, 1)) {
                    return false;
                }
                ClientSession.soundBase.readBytes((byte) -74, 1, ByteBufferHolder.buffer.data, 1);
                NodeCache.mark = 0;
                SoundBase.spareCount++;
            }
            MapHeightLimit.ready = true;
            Cache[] types = ResourceCache3.getAllTypes(-21565);
            int typeIndex = ByteBufferHolder.buffer.readSmart((byte) -61);
            if (~typeIndex > -1 || ~types.length >= ~typeIndex) {
                throw new IOException("invo:" + typeIndex + " ip:" + ByteBufferHolder.buffer.position);
            }
            PacketState.currentState = types[typeIndex];
            PacketTimer.length = PacketState.currentState.typeId;
        }
        if (~PacketTimer.length == 0) {
            if (!ClientSession.soundBase.hasData((byte) 77, 1)) {
                return false;
            }
            ClientSession.soundBase.readBytes((byte) -74, 1, ByteBufferHolder.buffer.data, 0);
            PacketTimer.length = ByteBufferHolder.buffer.data[0] & 0xff;
            NodeCache.mark = 0;
            SoundBase.spareCount++;
        }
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
        if (~PacketTimer.length < -1) {
            if (!ClientSession.soundBase.hasData((byte) 77, PacketTimer.length)) {
                return false;
            }
            ByteBufferHolder.buffer.position = 0;
            ClientSession.soundBase.readBytes((byte) -74, PacketTimer.length, ByteBufferHolder.buffer.data, 0);
            SoundBase.spareCount += PacketTimer.length;
            NodeCache.mark = 0;
        }
        PacketHistory.previousState = TileOverlay.lastState;
        TileOverlay.lastState = StateHolder.stateB;
        StateHolder.stateB = PacketState.currentState;
        if (WidgetState.stateA == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            int rootId = ByteBufferHolder.buffer.readByteAlt(-121);
            int spriteId = ByteBufferHolder.buffer.readUShortAlt(120);
            PacketFlusher.flushOutput(true);
            SpriteNode sprite = (SpriteNode) SessionHolder.spriteTable.get(99, componentHash);
            if (sprite != null) {
                WaterConfig.setSprite(sprite, spriteId != sprite.spriteId, -103, false);
            }
            LocationTable.applyLocation(spriteId, -117, rootId, componentHash, false);
            PacketState.currentState = null;
            return true;
        }
        if (ChatState.stateA == PacketState.currentState) {
            int type = ByteBufferHolder.buffer.readUShortC(-32768);
            int effects = ByteBufferHolder.buffer.readIntAlt(-16516);
            int flags = ByteBufferHolder.buffer.readUByte((byte) 64);
            String name = "";
            String displayName = name;
            if (~(1 & flags) != -1) {
                name = ByteBufferHolder.buffer.readString(-119);
                if ((2 & flags) != 0) {
                    displayName = ByteBufferHolder.buffer.readString(-101);
                } else {
                    displayName = name;
                }
            }
            String message = ByteBufferHolder.buffer.readString(-66);
            if (~type != -100) {
                if (!displayName.equals("") && client.isIgnored(displayName, false)) {
                    PacketState.currentState = null;
                    return true;
                }
                ChatBox.addChat(effects, message, -111, name, type, name, displayName);
            } else {
                Logger.logMsg((byte) 88, message);
            }
            PacketState.currentState = null;
            return true;
        }
        if (VarState.stateA == PacketState.currentState) {
            int interfaceId = ByteBufferHolder.buffer.readShortAlt((byte) 103);
            int settings = ByteBufferHolder.buffer.readUShort((byte) 65);
            int fromSlot = ByteBufferHolder.buffer.readUShortBE((byte) 67);
            if (~fromSlot == -65536) {
                fromSlot = -1;
            }
            int toSlot = ByteBufferHolder.buffer.readUShortAlt(126);
            if (~toSlot == -65536) {
                toSlot = -1;
            }
            PacketFlusher.flushOutput(true);
            for (int slot = fromSlot; slot <= toSlot; slot++) {
                long key = ((long) interfaceId << -310504544) + slot;
                FlagEntry flagEntry = (FlagEntry) FlagTables.flagTable.get(118, key);
                FlagEntry replacement;
                if (flagEntry != null) {
                    replacement = new FlagEntry(flagEntry.flags, settings);
                    flagEntry.unlink((byte) 123);
                } else if (~slot == 0) {
                    replacement = new FlagEntry(EntityLookup.findEntity(interfaceId, (byte) 126).flagEntry.flags,
                            settings);
                } else {
                    replacement = new FlagEntry(0, settings);
                }
                FlagTables.flagTable.put(4070, key, replacement);
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == NpcState.stateA) {
            int playerIndex = ByteBufferHolder.buffer.readUShort((byte) 19);
            PlayerEntity player;
            if (~PlayerIndex.localIndex != ~playerIndex) {
                player = playerIndex < DoublyLinkedList.playerArray.length
                        ? DoublyLinkedList.playerArray[playerIndex] : null;
            } else {
                player = LocalPlayerHolder.localPlayer;
            }
            if (player == null) {
                PacketState.currentState = null;
                return true;
            }
            int effects = ByteBufferHolder.buffer.readUShort((byte) 68);
            int rights = ByteBufferHolder.buffer.readUByte((byte) 64);
            boolean quickChat = (effects & 0x8000) != 0;
            if (player.userName != null && player.modelBuilder != null) {
                boolean ignored = false;
                if (~rights >= -2) {
                    if (!quickChat && (ChatSettings.friendsOnly && !FriendsChatState.friendsChatOnly
                            || GuestFlag.guestFlag)) {
                        ignored = true;
                    } else if (client.isIgnored(player.userName, false)) {
                        ignored = true;
                    }
                }
                if (!ignored && ~UnderlayTileOffsets.chatMuted == -1) {
                    int quickChatId = -1;
                    String message;
                    if (!quickChat) {
                        message = ChatUtil.formatName(false, SceneData.readPacketName(ByteBufferHolder.buffer, 2510));
                    } else {
                        effects &= 0x7fff;
                        DefaultPlaneY quickMessage = PlaneOverlapTest.readPlane(14442, ByteBufferHolder.buffer);
                        quickChatId = quickMessage.quickChatId;
                        message = quickMessage.planeText.readText(0, ByteBufferHolder.buffer);
                    }
                    player.chatText = message.trim();
                    player.chatTimer = 150;
                    player.chatColor = effects & 0xff;
                    player.chatEffect = effects >> -1032196312;
                    int messageType;
                    if (~rights != -2 && rights != 2) {
                        messageType = !quickChat ? 2 : 17;
                    } else {
                        messageType = !quickChat ? 1 : 17;
                    }
                    if (~rights == -3) {
                        ChatBox.addMessage(quickChatId, message, 0, null, messageType,
                                "<img=1>" + player.getDisplayName((byte) 40, true), -1,
                                "<img=1>" + player.getName(0, false), player.chatSuffix);
                    } else if (~rights != -2) {
                        ChatBox.addMessage(quickChatId, message, 0, null, messageType,
                                player.getDisplayName((byte) 40, true), -1, player.getName(0, false),
                                player.chatSuffix);
                    } else {
                        ChatBox.addMessage(quickChatId, message, 0, null, messageType,
                                "<img=0>" + player.getDisplayName((byte) 40, true), -1,
                                "<img=0>" + player.getName(0, false), player.chatSuffix);
                    }
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (ValueWatchPackets.valueChangePacket == PacketState.currentState) {
            int value = ByteBufferHolder.buffer.readIntLE(-30);
            if (value != ResourceCache4.trackedValue) {
                ResourceCache4.trackedValue = value;
                ScriptExecutor.queueScript(ChatUtil.textValue, -1, -1);
            }
            PacketState.currentState = null;
            return true;
        }
        if (NodeCache.friendUpdatePacket == PacketState.currentState) {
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
            if (!rename && (FriendList.friendCount >= FriendNames.friendNameA.length
                    || FriendList.friendCount >= ByteBufferHolder.friendNameB.length
                    || FriendList.friendCount >= TextValue.friendNameC.length
                    || FriendList.friendCount >= MapHeightLimit.friendNameD.length
                    || FriendList.friendCount >= FriendFlags.friendFlags.length)) {
                PacketState.currentState = null;
                return true;
            }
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
                FriendFlags.friendFlags[FriendList.friendCount] = ~Cache.bitAnd(flags, 2) == -3;
                FriendList.friendCount++;
            }
            FriendListState.lastUpdate = TimeSource.defaultValue;
            PacketState.currentState = null;
            return true;
        }
        if (SkillPackets.skillPacket == PacketState.currentState) {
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
        if (PacketState.currentState == GeneralState.stateA) {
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
        if (PacketState.currentState == SpriteState.stateA) {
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
            if (targetHash >> -1807226370 != 0) {
                // target is a tile
                int plane = targetHash >> -964530916 & 3;
                int localX = (0x3fff & targetHash >> 1863460366) - BaseState.baseX;
                int localY = -LastFlag.lastFlag + (0x3fff & targetHash);
                if (~localX <= -1 && localY >= 0 && ~MapState.mapSize < ~localX && ~MapBlock.mapTileCount < ~localY) {
                    int sceneX = 256 + 512 * localX;
                    int sceneY = 256 + localY * 512;
                    int level = plane;
                    if (level < 3 && TileFlags.isBlockedTile(localX, localY, (byte) 123)) {
                        level++;
                    }
                    SceneEffect effect = new SceneEffect(graphicId, delay, CurrentTick.currentTick, plane, level,
                            sceneX, -heightOffset + SceneHeights.sampleSceneObject(sceneY, (byte) -124, sceneX, plane),
                            sceneY, localX, localX, localY, localY, rotation);
                    SceneState.effects.addFirst(new EffectWrapper(effect), -31);
                }
            } else if (~(targetHash >> 775427613) == -1) {
                if (~(targetHash >> 662836956) != -1) {
                    // target is a player
                    int playerIndex = 0xffff & targetHash;
                    PlayerEntity player;
                    if (~playerIndex == ~PlayerIndex.localIndex) {
                        player = LocalPlayerHolder.localPlayer;
                    } else {
                        player = playerIndex < DoublyLinkedList.playerArray.length
                                ? DoublyLinkedList.playerArray[playerIndex] : null;
                    }
                    if (player != null && slot < player.animSlots.length) {
                        if (~graphicId == -65536) {
                            graphicId = -1;
                        }
                        AnimSlot animSlot = player.animSlots[slot];
                        boolean apply = true;
                        int currentId = animSlot.animId;
                        if (~graphicId != 0 && currentId != -1) {
                            if (~currentId != ~graphicId) {
                                ModelDefinition definition = DefinitionStores.modelStore.getDefinition(graphicId, 64);
                                ModelDefinition otherDefinition = DefinitionStores.modelStore.getDefinition(currentId, 64);
                                if (~definition.animationId != 0 && ~otherDefinition.animationId != 0) {
                                    ErrorWrapper sequence = AngleMath.animationLoader.getDefinition(definition.animationId, 0);
                                    ErrorWrapper otherSequence = AngleMath.animationLoader.getDefinition(otherDefinition.animationId, 0);
                                    if (~sequence.priority > ~otherSequence.priority) {
                                        apply = false;
                                    }
                                }
                            } else {
                                ModelDefinition definition = DefinitionStores.modelStore.getDefinition(graphicId, 64);
                                if (definition.animFlag && ~definition.animationId != 0) {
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
                        if (apply) {
                            animSlot.flagA = 0;
                            animSlot.delay = heightOffset;
                            animSlot.animId = graphicId;
                            animSlot.frame = 0;
                            animSlot.loopCount = 1;
                            animSlot.ticks = stepValue;
                            animSlot.endTick = delay + CurrentTick.currentTick;
                            animSlot.slot = rotation;
                            if (~animSlot.animId == -65536) {
                                animSlot.animId = -1;
                            }
                            if (~animSlot.endTick < ~CurrentTick.currentTick) {
                                animSlot.flagA = -1;
                            }
                            if (animSlot.animId != -1 && CurrentTick.currentTick == animSlot.endTick) {
                                int sequenceId = DefinitionStores.modelStore.getDefinition(animSlot.animId, 64).animationId;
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
                NpcNode npcNode = (NpcNode) GlobalTables.npcTable.get(123, npcIndex);
                if (npcNode != null && slot < npcNode.npc.animSlots.length) {
                    NpcEntity npc = npcNode.npc;
                    if (graphicId == 65535) {
                        graphicId = -1;
                    }
                    AnimSlot animSlot = npc.animSlots[slot];
                    boolean apply = true;
                    int currentId = animSlot.animId;
                    if (graphicId != -1 && currentId != -1) {
                        if (~graphicId != ~currentId) {
                            ModelDefinition definition = DefinitionStores.modelStore.getDefinition(graphicId, 64);
                            ModelDefinition otherDefinition = DefinitionStores.modelStore.getDefinition(currentId, 64);
                            if (~definition.animationId != 0 && ~otherDefinition.animationId != 0) {
                                ErrorWrapper sequence = AngleMath.animationLoader.getDefinition(definition.animationId, 0);
                                ErrorWrapper otherSequence = AngleMath.animationLoader.getDefinition(otherDefinition.animationId, 0);
                                if (sequence.priority < otherSequence.priority) {
                                    apply = false;
                                }
                            }
                        } else {
                            ModelDefinition definition = DefinitionStores.modelStore.getDefinition(graphicId, 64);
                            if (definition.animFlag && ~definition.animationId != 0) {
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
                        animSlot.endTick = CurrentTick.currentTick + delay;
                        animSlot.frame = 0;
                        animSlot.delay = heightOffset;
                        if (~animSlot.endTick < ~CurrentTick.currentTick) {
                            animSlot.flagA = -1;
                        }
                        if (animSlot.animId == 65535) {
                            animSlot.animId = -1;
                        }
                        if (animSlot.animId != -1 && animSlot.endTick == CurrentTick.currentTick) {
                            int sequenceId = DefinitionStores.modelStore.getDefinition(animSlot.animId, 64).animationId;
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
        if (UrlPackets.openUrlPacket == PacketState.currentState) {
            LogoutHandler.openUrl(ByteBufferHolder.buffer.readString(-92), (byte) -71);
            PacketState.currentState = null;
            return true;
        }
        if (MenuPackets.refreshMenuPacket == PacketState.currentState) {
            if (~PlayerMenuBuilder.activeIndex != 0) {
                ClientStateMgr.setSet(-13540, PlayerMenuBuilder.activeIndex, 0);
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == DialogState.stateA) {
            String text = ByteBufferHolder.buffer.readString(-86);
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            PacketFlusher.flushOutput(true);
            FrameUtil.openDialog((byte) 124, componentHash, text);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == CloseState.stateA) {
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            int value = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            ActionUtil.applyAction(componentHash, 78, value);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == RegionPackets.locationUpdatePacket) {
            OverlayHelper.flushPacket(305, LocationUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (SessionControl.disconnectState == PacketState.currentState) {
            LogoutNode.disconnect((byte) 106);
            PacketState.currentState = null;
            return false;
        }
        int divisorCheck = -106 / ((66 - dummy) / 32);
        if (LifeState.stateA == PacketState.currentState) {
            CounterState.unusedCounterD = ByteBufferHolder.buffer.readIntB(423951304);
            TileShapeBuilder.tickMark = TimeSource.defaultValue;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == SoundState.stateA) {
            int soundId = ByteBufferHolder.buffer.readUShortLE(0);
            byte volume = ByteBufferHolder.buffer.readByte(-128);
            AudioHolder.soundMixer.setVolumeA(volume, -103, soundId);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ObjectState.stateA) {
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
                long key = slot + ((long) componentHash << -2138912);
                FlagEntry flagEntry = (FlagEntry) FlagTables.flagTable.get(92, key);
                FlagEntry replacement;
                if (flagEntry == null) {
                    if (~slot == 0) {
                        replacement = new FlagEntry(flags,
                                EntityLookup.findEntity(componentHash, (byte) 112).flagEntry.extraFlags);
                    } else {
                        replacement = new FlagEntry(flags, -1);
                    }
                } else {
                    replacement = new FlagEntry(flags, flagEntry.extraFlags);
                    flagEntry.unlink((byte) 118);
                }
                FlagTables.flagTable.put(4070, key, replacement);
            }
            PacketState.currentState = null;
            return true;
        }
        if (BoxState.stateA == PacketState.currentState) {
            String text = ByteBufferHolder.buffer.readString(-104);
            int componentHash = ByteBufferHolder.buffer.readUShortAlt(-58);
            PacketFlusher.flushOutput(true);
            ChatState2.openBox(componentHash, text, 90);
            PacketState.currentState = null;
            return true;
        }
        if (SettingState.stateA == PacketState.currentState) {
            int varpId = ByteBufferHolder.buffer.readUShortLE(0);
            int flags = ByteBufferHolder.buffer.readUByteC(255);
            boolean enabled = (flags & 1) == 1;
            VarpHandler.setVarp(7627, enabled, varpId);
            ModelDefinition.recentValues[Cache.bitAnd(BooleanBlend.counter++, 31)] = varpId;
            PacketState.currentState = null;
            return true;
        }
        if (CameraState.stateA == PacketState.currentState) {
            ProcessHolder.chunkX = ByteBufferHolder.buffer.readSignedByte(true) << -1740399613;
            GlTextureBaseSub.createCount = ByteBufferHolder.buffer.readByteAlt(-120);
            TileState.pendingLoc = ByteBufferHolder.buffer.readShortS(-32070) << -744099453;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == EffectState.stateA) {
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            int graphicId = ByteBufferHolder.buffer.readUShort((byte) 22);
            int slot = ByteBufferHolder.buffer.readUByte((byte) 64);
            int delay = ByteBufferHolder.buffer.readUShortAlt(-67);
            PacketFlusher.flushOutput(true);
            GraphicsSpawner.spawnGraphic((byte) -93, componentHash, slot, delay, graphicId);
            PacketState.currentState = null;
            return true;
        }
        if (CanvasView.privateMessagePacket == PacketState.currentState) {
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
            long messageKey = low + (high << -594762656);
            boolean ignored = false;
            int index = 0;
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
            if (!ignored && UnderlayTileOffsets.chatMuted == 0) {
                recentKeys[LocalPlayerHolder.historyIndex] = messageKey;
                LocalPlayerHolder.historyIndex = (LocalPlayerHolder.historyIndex + 1) % 100;
                String message = TextHolder.quickChatLoader.getEntry(quickChatId, 44)
                        .readText(0, ByteBufferHolder.buffer);
                if (rights != 2) {
                    if (rights == 1) {
                        ChatBox.addMessage(quickChatId, message, 0, null, 18, "<img=0>" + name, -1,
                                "<img=0>" + displayName, name);
                    } else {
                        ChatBox.addMessage(quickChatId, message, 0, null, 18, name, -1, displayName, name);
                    }
                } else {
                    ChatBox.addMessage(quickChatId, message, 0, null, 18, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (ClanChannel.privateEchoPacket == PacketState.currentState) {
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
                String message = ChatUtil.formatName(false, SceneData.readPacketName(ByteBufferHolder.buffer, 2510));
                if (rights != 2) {
                    if (~rights == -2) {
                        ChatBox.addMessage(-1, message, 0, null, 24, "<img=0>" + name, -1,
                                "<img=0>" + displayName, name);
                    } else {
                        ChatBox.addMessage(-1, message, 0, null, 24, name, -1, displayName, name);
                    }
                } else {
                    ChatBox.addMessage(-1, message, 0, null, 24, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (ChannelHolder.projectilePacket == PacketState.currentState) {
            OverlayHelper.flushPacket(305, ProjectileUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (ItemState.stateA == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            int itemId = ByteBufferHolder.buffer.readUShortLE(0);
            if (~itemId == -65536) {
                itemId = -1;
            }
            int amount = ByteBufferHolder.buffer.readShortAlt((byte) 112);
            PacketFlusher.flushOutput(true);
            ScheduleHelper.scheduleTask(0, itemId, componentHash, amount);
            ItemDefinition itemDefinition = ItemDataHolder.itemDefinitionLoader.getItemDefinition(itemId, 25928);
            MapCache.setMapRegion(componentHash, itemDefinition.widthParam, true, itemDefinition.heightParam,
                    itemDefinition.offsetX);
            PositionHelper.setPosition(itemDefinition.tileX, componentHash, itemDefinition.tileY, (byte) 114,
                    itemDefinition.tileZ);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == QuickChatLoader.friendListPacket) {
            FriendList.friendCount = Math.min(ByteBufferHolder.buffer.readUByte((byte) 64),
                    Math.min(Math.min(FriendNames.friendNameA.length, ByteBufferHolder.friendNameB.length),
                            Math.min(Math.min(TextValue.friendNameC.length, MapHeightLimit.friendNameD.length),
                                    FriendFlags.friendFlags.length)));
            for (int index = 0; ~index > ~FriendList.friendCount; index++) {
                FriendNames.friendNameA[index] = ByteBufferHolder.buffer.readString(-89);
                ByteBufferHolder.friendNameB[index] = ByteBufferHolder.buffer.readString(-99);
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
        if (NameState.stateA == PacketState.currentState) {
            int nameIndex = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            ResourceCache3.clearName(0, nameIndex);
            PacketState.currentState = null;
            return true;
        }
        if (ViewState.stateA == PacketState.currentState) {
            ChannelTimer.lastUpdate = TimeSource.defaultValue;
            boolean isPrivate = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            ChannelDelta delta = new ChannelDelta(ByteBufferHolder.buffer);
            ChatChannel channel;
            if (isPrivate) {
                channel = ChannelHolder.privateChannel;
            } else {
                channel = ClanChannel.publicChannel;
            }
            delta.apply(channel, 12345678);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == FileLoader.stateA) {
            PacketBufferProcessor.processPacketBuffer(PacketTimer.length, ByteBufferHolder.buffer, 0);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == AudioHolder.markPacket) {
            int value = ByteBufferHolder.buffer.readIntME((byte) 2);
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            PacketFlusher.flushOutput(true);
            FieldState.flagReset(value, (byte) -126, componentHash);
            PacketState.currentState = null;
            return true;
        }
        if (ClearListState.stateA == PacketState.currentState) {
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
            boolean hasName = ~ByteBufferHolder.buffer.readUByte((byte) 64) == -2;
            if (hasName) {
                ByteBufferHolder.buffer.readString(-72);
            }
            long encodedOwner = ByteBufferHolder.buffer.readLong(21795);
            ClanInfo.ownerName = NameCodec.decodeName(72, encodedOwner);
            LoginState.minKickRank = ByteBufferHolder.buffer.readSignedByte(true);
            int count = ByteBufferHolder.buffer.readUByte((byte) 64);
            if (~count == -256) {
                PacketState.currentState = null;
                return true;
            }
            ClanCount.memberCount = Math.min(count, 100);
            ClanMember[] members = new ClanMember[100];
            for (int index = 0; ~index > ~ClanCount.memberCount; index++) {
                members[index] = new ClanMember();
                members[index].displayName = ByteBufferHolder.buffer.readString(-108);
                hasName = ~ByteBufferHolder.buffer.readUByte((byte) 64) == -2;
                if (!hasName) {
                    members[index].name = members[index].displayName;
                } else {
                    members[index].name = ByteBufferHolder.buffer.readString(-73);
                }
                members[index].sortKey = JavaRenderContext.toSortKey(members[index].name, (byte) -84);
                members[index].world = ByteBufferHolder.buffer.readUShort((byte) 12);
                members[index].rank = ByteBufferHolder.buffer.readSignedByte(true);
                members[index].worldName = ByteBufferHolder.buffer.readString(-85);
                if (members[index].name.equals(LocalPlayerHolder.localPlayer.userName)) {
                    ClanRankHolder.ownRank = members[index].rank;
                }
            }
            // bubble sort by sort key
            boolean sorted = false;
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
        if (PacketState.currentState == NameState.quickChatPacket) {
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
                String message = TextHolder.quickChatLoader.getEntry(quickChatId, 52)
                        .readText(0, ByteBufferHolder.buffer);
                if (~rights == -3) {
                    ChatBox.addMessage(quickChatId, message, 0, null, 25, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                } else if (~rights != -2) {
                    ChatBox.addMessage(quickChatId, message, 0, null, 25, name, -1, displayName, name);
                } else {
                    ChatBox.addMessage(quickChatId, message, 0, null, 25, "<img=0>" + name, -1,
                            "<img=0>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == TileState.membersPacket) {
            MembersFlag.members = ByteBufferHolder.buffer.readByteAlt(-116) == 1;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ModelHolder.resetPacket) {
            ResetHandler.reset(true);
            PacketState.currentState = null;
            return true;
        }
        if (DisplayModeSetting.componentModelPacket == PacketState.currentState) {
            int modelId = ByteBufferHolder.buffer.readUShortBE((byte) 101);
            int componentHash = ByteBufferHolder.buffer.readIntLE(-117);
            PacketFlusher.flushOutput(true);
            ModelDefinition.applyModel(componentHash, -3, modelId);
            PacketState.currentState = null;
            return true;
        }
        if (RenderContext.friendListPacket == PacketState.currentState) {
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
                for (int index = 0; ~FriendsHolder.friendCount < ~index; index++) {
                    if (renamed) {
                        if (otherName.equals(NpcNode.friendNames[index])) {
                            NpcNode.friendNames[index] = name;
                            name = null;
                            PlayerEntity.friendDisplayNames[index] = otherName;
                            break;
                        }
                    } else if (name.equals(NpcNode.friendNames[index])) {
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
                        PlayerEntity.friendDisplayNames[index] = otherName;
                        SettingState.friendWorldNames[index] = worldName;
                        FriendRanks.ranks[index] = rank;
                        FriendLobbyFlags.inLobby[index] = inLobby;
                        name = null;
                        break;
                    }
                }
                if (name != null && ~FriendsHolder.friendCount > -201) {
                    NpcNode.friendNames[FriendsHolder.friendCount] = name;
                    PlayerEntity.friendDisplayNames[FriendsHolder.friendCount] = otherName;
                    FriendWorlds.worlds[FriendsHolder.friendCount] = world;
                    SettingState.friendWorldNames[FriendsHolder.friendCount] = worldName;
                    FriendRanks.ranks[FriendsHolder.friendCount] = rank;
                    FriendLobbyFlags.inLobby[FriendsHolder.friendCount] = inLobby;
                    FriendsHolder.friendCount++;
                }
            }
            FriendListState.lastUpdate = TimeSource.defaultValue;
            ChatBox.friendListStatus = 2;
            // bubble sort so that friends on the local world and online friends come first
            boolean sorted = false;
            int remaining = FriendsHolder.friendCount;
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
                    if (FriendWorlds.worlds[index] != MapState.worldInfo.worldId
                            && ~MapState.worldInfo.worldId == ~FriendWorlds.worlds[1 + index]
                            || FriendWorlds.worlds[index] == 0 && ~FriendWorlds.worlds[index - -1] != -1) {
                        int swapWorld = FriendWorlds.worlds[index];
                        FriendWorlds.worlds[index] = FriendWorlds.worlds[index + 1];
                        FriendWorlds.worlds[index + 1] = swapWorld;
                        String swapWorldName = SettingState.friendWorldNames[index];
                        SettingState.friendWorldNames[index] = SettingState.friendWorldNames[index - -1];
                        SettingState.friendWorldNames[1 + index] = swapWorldName;
                        String swapName = NpcNode.friendNames[index];
                        NpcNode.friendNames[index] = NpcNode.friendNames[index - -1];
                        NpcNode.friendNames[1 + index] = swapName;
                        String swapDisplayName = PlayerEntity.friendDisplayNames[index];
                        PlayerEntity.friendDisplayNames[index] = PlayerEntity.friendDisplayNames[index + 1];
                        PlayerEntity.friendDisplayNames[index - -1] = swapDisplayName;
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
        if (ObjectSpawnState.stateA == PacketState.currentState) {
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
        if (PacketState.currentState == DefinitionCache.hintPacket) {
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
        if (LocationPackets.updatePacket == PacketState.currentState) {
            OverlayHelper.flushPacket(305, ItemContainerUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (ClanChatPackets.clanMessagePacket == PacketState.currentState) {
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
                String message = ChatUtil.formatName(false, SceneData.readPacketName(ByteBufferHolder.buffer, 2510));
                int messageType = !guest ? 44 : 41;
                if (rights != 2 && rights != 3) {
                    if (rights != 1) {
                        ChatBox.addMessage(-1, message, 0, clan.channelName, messageType, name, -1, name,
                                name);
                    } else {
                        ChatBox.addMessage(-1, message, 0, clan.channelName, messageType,
                                "<img=0>" + name, -1, "<img=0>" + name, name);
                    }
                } else {
                    ChatBox.addMessage(-1, message, 0, clan.channelName, messageType,
                            "<img=1>" + name, -1, "<img=1>" + name, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (SystemInfo.audioResetPacket == PacketState.currentState) {
            AudioHolder.soundMixer.reset((byte) -71);
            PacketState.currentState = null;
            BrowserLauncher.counter += 32;
            return true;
        }
        if (PacketState.currentState == ReconnectState.stateA) {
            PacketState.currentState = null;
            return false;
        }
        if (ComponentState.stateA == PacketState.currentState) {
            int componentId = ByteBufferHolder.buffer.readUShortBE((byte) 99);
            int value = ByteBufferHolder.buffer.readUShort((byte) 9);
            PacketFlusher.flushOutput(true);
            WindowModeSetting.setComponent(3, componentId, value, 0);
            PacketState.currentState = null;
            return true;
        }
        if (CameraResetPackets.resetPacket == PacketState.currentState) {
            SceneLighting.resetCamera(22447);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == GroundPackets.updatePacket) {
            OverlayHelper.flushPacket(305, GroundItemUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (ScriptPackets.runScriptPacket == PacketState.currentState) {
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
            args[0] = new Integer(ByteBufferHolder.buffer.readIntAlt(-16516));
            PacketFlusher.flushOutput(true);
            ScriptEvent scriptEvent = new ScriptEvent();
            scriptEvent.args = args;
            ScriptExecutor.runScript(scriptEvent);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == UpdatePackets.regionPacket) {
            OverlayHelper.flushPacket(305, ObjectRemovalUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ClanDeltaPackets.deltaPacket) {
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
        if (PlayerHeadPackets.playerHeadPacket == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            PacketFlusher.flushOutput(true);
            SceneUpdate.queue(PlayerIndex.localIndex, (byte) 98, componentHash, 5, 0);
            PacketState.currentState = null;
            return true;
        }
        if (MenuCounter.moveSubInterfacePacket == PacketState.currentState) {
            int toHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            int fromHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            PacketFlusher.flushOutput(true);
            SpriteNode moved = (SpriteNode) SessionHolder.spriteTable.get(110, fromHash);
            SpriteNode existing = (SpriteNode) SessionHolder.spriteTable.get(123, toHash);
            if (existing != null) {
                WaterConfig.setSprite(existing, moved == null || ~moved.spriteId != ~existing.spriteId, 85, false);
            }
            if (moved != null) {
                moved.unlink((byte) 75);
                SessionHolder.spriteTable.put(4070, toHash, moved);
            }
            WidgetComponent component = EntityLookup.findEntity(fromHash, (byte) 125);
            if (component != null) {
                ComponentHelper.invalidate((byte) -108, component);
            }
            component = EntityLookup.findEntity(toHash, (byte) 119);
            if (component != null) {
                ComponentHelper.invalidate((byte) -127, component);
                ComponentLayout.relayout(true, component, -1);
            }
            if (~PlayerMenuBuilder.activeIndex != 0) {
                ClientStateMgr.setSet(-13540, PlayerMenuBuilder.activeIndex, 1);
            }
            PacketState.currentState = null;
            return true;
        }
        if (TilePackets.updatePacket == PacketState.currentState) {
            OverlayHelper.flushPacket(305, TileUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == OptionPackets.playerOptionPacket) {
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
                PlayerOptions.options[-1 + slot] = option;
                OptionCursors.cursors[slot - 1] = cursor;
                OptionFlags.onTop[slot - 1] = ~priority == -1;
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == TextPackets.componentTextPacket) {
            int componentHash = ByteBufferHolder.buffer.readUShort((byte) 57);
            String text = ByteBufferHolder.buffer.readString(-69);
            PacketFlusher.flushOutput(true);
            ChatState2.openBox(componentHash, text, 101);
            PacketState.currentState = null;
            return true;
        }
        if (InventoryPackets.fullInventoryPacket == PacketState.currentState) {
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
            ModelDefinition.recentValues[Cache.bitAnd(31, BooleanBlend.counter++)] = containerId;
            PacketState.currentState = null;
            return true;
        }
        if (ComponentPackets.modelPacket == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readShortAlt((byte) 127);
            int modelId = ByteBufferHolder.buffer.readUShort((byte) 82);
            PacketFlusher.flushOutput(true);
            if (~modelId == -65536) {
                modelId = -1;
            }
            SceneUpdate.queue(modelId, (byte) -100, componentHash, 2, -1);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == LogoutPackets.logoutPacket) {
            LoginState.logout(false, -113);
            PacketState.currentState = null;
            return false;
        }
        if (SystemInfo.updatePacket == PacketState.currentState) {
            OverlayHelper.flushPacket(305, SpotAnimUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (StatusPackets.statusPacket == PacketState.currentState) {
            ResourceCache3.statusMessage = ~PacketTimer.length < -3 ? ByteBufferHolder.buffer.readString(-126)
                    : Script.messages.getText(DeveloperConsole.language, (byte) 83);
            SkillTable.statusId = PacketTimer.length <= 0 ? -1 : ByteBufferHolder.buffer.readUShort((byte) 68);
            PacketState.currentState = null;
            if (~SkillTable.statusId == -65536) {
                SkillTable.statusId = -1;
            }
            return true;
        }
        if (PacketState.currentState == GlobalTables.componentItemPacket) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-76);
            int amount = ByteBufferHolder.buffer.readIntAlt(-16516);
            int itemId = ByteBufferHolder.buffer.readUShortAlt(-118);
            PacketFlusher.flushOutput(true);
            SceneUpdate.queue(itemId, (byte) -108, componentHash, 5, amount);
            PacketState.currentState = null;
            return true;
        }
        if (GameMessagePackets.filteredMessagePacket == PacketState.currentState) {
            String name = ByteBufferHolder.buffer.readString(-71);
            String message = ChatUtil.formatName(false, SceneData.readPacketName(ByteBufferHolder.buffer, 2510));
            ChatBox.addChat(0, message, -92, name, 6, name, name);
            PacketState.currentState = null;
            return true;
        }
        if (PacketBuffer.statPacket == PacketState.currentState) {
            TimeSource.statValue = ByteBufferHolder.buffer.readUByte((byte) 64);
            PacketState.currentState = null;
            TileShapeBuilder.tickMark = TimeSource.defaultValue;
            return true;
        }
        if (PlayerMenuBuilder.updateTimerPacket == PacketState.currentState) {
            if (!ModeCheck.isLobbyState(true, GameState.state)) {
                SpriteNode.updateTimer = 30 * ByteBufferHolder.buffer.readUShort((byte) 30);
            } else {
                SpriteNode.updateTimer = (int) (ByteBufferHolder.buffer.readUShort((byte) 100) * 2.5F);
            }
            PacketState.currentState = null;
            TileShapeBuilder.tickMark = TimeSource.defaultValue;
            return true;
        }
        if (ObjectAnimPackets.animatePacket == PacketState.currentState) {
            int animId = ByteBufferHolder.buffer.readUShortBE((byte) 94);
            if (~animId == -65536) {
                animId = -1;
            }
            int settings = ByteBufferHolder.buffer.readUByteC(255);
            int objectType = settings >> -1121250398;
            int rotation = settings & 3;
            int typeSlot = ObjectTypes.typeSlots[objectType];
            int location = ByteBufferHolder.buffer.readIntAlt(-16516);
            int plane = 3 & location >> -1167969892;
            int localX = (0xfffe969 & location) >> 1069652014;
            localX -= BaseState.baseX;
            int localY = location & 0x3fff;
            localY -= LastFlag.lastFlag;
            MapPackets.spawnObjectAnim(objectType, rotation, localX, plane, false, localY, typeSlot, animId);
            PacketState.currentState = null;
            return true;
        }
        if (LobbyPackets.lobbyLogoutPacket == PacketState.currentState) {
            LoginState.logout(PlayerOptions.lobbyFlag, -72);
            PacketState.currentState = null;
            return false;
        }
        if (RootPackets.rootInterfacePacket == PacketState.currentState) {
            int rootId = ByteBufferHolder.buffer.readUShortAlt(-45);
            int mode = ByteBufferHolder.buffer.readUByte((byte) 64);
            PacketFlusher.flushOutput(true);
            if (mode == 2) {
                ClanTimer.resetView(11);
            }
            PlayerMenuBuilder.activeIndex = rootId;
            RootLoader.loadRoot(rootId, (byte) -107);
            LayoutHelper.relayoutAll(78, false);
            ScriptExecutor.onInterfaceOpened(PlayerMenuBuilder.activeIndex);
            for (int index = 0; index < 100; index++) {
                DirtyFlags.dirty[index] = true;
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == LocalPlayerHolder.volumePacket) {
            int volume = ByteBufferHolder.buffer.readSmallA(0);
            int soundId = ByteBufferHolder.buffer.readUShortLE(0);
            AudioHolder.soundMixer.setVolumeA(volume, -101, soundId);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ResetPackets.resetPacket) {
            PacketFlusher.flushOutput(true);
            SessionControl.resetInterfaces((byte) 102);
            PacketState.currentState = null;
            return true;
        }
        if (SpriteState.musicPacket == PacketState.currentState) {
            int musicId = ByteBufferHolder.buffer.readUShort((byte) 120);
            if (~musicId == -65536) {
                musicId = -1;
            }
            int volume = ByteBufferHolder.buffer.readUByte((byte) 64);
            int delay = ByteBufferHolder.buffer.readUShort((byte) 18);
            int loops = ByteBufferHolder.buffer.readUByte((byte) 64);
            int fade = ByteBufferHolder.buffer.readUShort((byte) 16);
            SoundQueue.queueMusic(musicId, delay, loops, fade, 2003865932, volume);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == OverlayPackets.stylePacket) {
            int styleIndex = ByteBufferHolder.buffer.readUByte((byte) 64);
            if (styleIndex >= StyleHolder.styles.length) {
                PacketState.currentState = null;
                return true;
            }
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
        if (PacketState.currentState == AnimationPackets.componentAnimPacket) {
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            int animId = ByteBufferHolder.buffer.readUShortLE(0);
            if (~animId == -65536) {
                animId = -1;
            }
            PacketFlusher.flushOutput(true);
            SceneUpdate.queue(animId, (byte) -116, componentHash, 1, -1);
            PacketState.currentState = null;
            return true;
        }
        if (PublicChatPackets.clanChatPacket == PacketState.currentState) {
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
                String message = ChatUtil.formatName(false, SceneData.readPacketName(ByteBufferHolder.buffer, 2510));
                if (~rights != -3) {
                    if (rights == 1) {
                        ChatBox.addMessage(-1, message, 0, null, 7, "<img=0>" + name, -1,
                                "<img=0>" + displayName, name);
                    } else {
                        ChatBox.addMessage(-1, message, 0, null, 3, name, -1, displayName, name);
                    }
                } else {
                    ChatBox.addMessage(-1, message, 0, null, 7, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ClanChatPackets.updatePacket) {
            OverlayHelper.flushPacket(305, SoundUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (NpcState.flagPacket == PacketState.currentState) {
            EntityLookup.flagValueA = ByteBufferHolder.buffer.readUShortD(79);
            TileFlags.extraFlag = ByteBufferHolder.buffer.readUByteC(255);
            PacketState.currentState = null;
            return true;
        }
        if (HintPackets.hintPacket == PacketState.currentState) {
            int location = ByteBufferHolder.buffer.readSmallA(0);
            PacketFlusher.flushOutput(true);
            if (location == -1) {
                MenuCounter.menuMode = -1;
                QuickChatLoader.selectY = -1;
            } else {
                int localX = (location & 0xffff505) >> 920959118;
                int localY = 0x3fff & location;
                localX -= BaseState.baseX;
                if (~localX <= -1) {
                    if (~MapState.mapSize >= ~localX) {
                        localX = MapState.mapSize;
                    }
                } else {
                    localX = 0;
                }
                localY -= LastFlag.lastFlag;
                MenuCounter.menuMode = 256 + (localX << 1979149353);
                if (localY >= 0) {
                    if (MapBlock.mapTileCount <= localY) {
                        localY = MapBlock.mapTileCount;
                    }
                } else {
                    localY = 0;
                }
                QuickChatLoader.selectY = 256 + (localY << 163935625);
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ClientCache.cursorPacket) {
            int entryId = ByteBufferHolder.buffer.readIntAlt(-16516);
            CursorHolder.activeMenu = CacheHolder.cacheSource.getEntry((byte) -10, entryId);
            PacketState.currentState = null;
            return true;
        }
        if (ContainerPackets.partialContainerPacket == PacketState.currentState) {
            int containerId = ByteBufferHolder.buffer.readUShort((byte) 77);
            int flags = ByteBufferHolder.buffer.readUByte((byte) 64);
            boolean flag = (1 & flags) == 1;
            while (PacketTimer.length > ByteBufferHolder.buffer.position) {
                int slot = ByteBufferHolder.buffer.readUShortC(-32768);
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
            ModelDefinition.recentValues[Cache.bitAnd(BooleanBlend.counter++, 31)] = containerId;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ModelHolder.soundVolumePacket) {
            int soundId = ByteBufferHolder.buffer.readUShortLE(0);
            int volume = ByteBufferHolder.buffer.readUShortD(127);
            AudioHolder.soundMixer.setVolumeB(volume, soundId, 109);
            PacketState.currentState = null;
            return true;
        }
        if (StaticPackets.updatePacket == PacketState.currentState) {
            OverlayHelper.flushPacket(305, ObjectAddUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == MapPackets.mapRegionPacket) {
            InputStreamImpl.readRegion(ByteBufferHolder.buffer, CacheHolder.cacheSource, -6176, PacketTimer.length);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == MusicPackets.soundPacket) {
            int soundId = ByteBufferHolder.buffer.readUShort((byte) 6);
            if (~soundId == -65536) {
                soundId = -1;
            }
            int loops = ByteBufferHolder.buffer.readUByte((byte) 64);
            int delay = ByteBufferHolder.buffer.readUShort((byte) 118);
            int volume = ByteBufferHolder.buffer.readUByte((byte) 64);
            SoundHandler.playSound(256, loops, soundId, volume, true, delay, true);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == RefreshState.stateA) {
            PacketFlusher.flushOutput(true);
            SceneResetter.resetScene(false);
            PacketState.currentState = null;
            return true;
        }
        if (TileUpdates.runSettingPacket == PacketState.currentState) {
            int value = ByteBufferHolder.buffer.readUByte((byte) 64);
            PacketFlusher.flushOutput(true);
            PacketState.currentState = null;
            LevelTable.settingValue = value;
            return true;
        }
        if (PacketState.currentState == HardwareSetting.componentItemPacket) {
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
        if (ProjectilePackets.updatePacket == PacketState.currentState) {
            OverlayHelper.flushPacket(305, CurrentTick.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == DialogState.clanMemberPacket) {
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
                member.sortKey = JavaRenderContext.toSortKey(member.name, (byte) 119);
                member.rank = rank;
                member.world = world;
                member.worldName = worldName;
                int index;
                for (index = ClanCount.memberCount - 1; index >= 0; index--) {
                    int comparison = ClanMembers.members[index].sortKey.compareTo(member.sortKey);
                    if (comparison == 0) {
                        ClanMembers.members[index].world = world;
                        ClanMembers.members[index].rank = rank;
                        ClanMembers.members[index].worldName = worldName;
                        if (name.equals(LocalPlayerHolder.localPlayer.userName)) {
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
                if (ClanCount.memberCount >= ClanMembers.members.length) {
                    PacketState.currentState = null;
                    return true;
                }
                for (int shift = ClanCount.memberCount - 1; ~shift < ~index; shift--) {
                    ClanMembers.members[shift + 1] = ClanMembers.members[shift];
                }
                if (ClanCount.memberCount == 0) {
                    ClanMembers.members = new ClanMember[100];
                }
                ClanMembers.members[index + 1] = member;
                ClanCount.memberCount++;
                if (name.equals(LocalPlayerHolder.localPlayer.userName)) {
                    ClanRankHolder.ownRank = rank;
                }
            } else {
                if (~ClanCount.memberCount == -1) {
                    PacketState.currentState = null;
                    return true;
                }
                boolean found = false;
                int index;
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
        if (ChunkPackets.batchPacket == PacketState.currentState) {
            GlTextureBaseSub.createCount = ByteBufferHolder.buffer.readByteAlt(-121);
            ProcessHolder.chunkX = ByteBufferHolder.buffer.readSignedByte(true) << 1076353603;
            TileState.pendingLoc = ByteBufferHolder.buffer.readSignedByte(true) << 1126767043;
            while (PacketTimer.length > ByteBufferHolder.buffer.position) {
                RegionUpdate update = RegionUpdateTypes.getAll((byte) 54)[ByteBufferHolder.buffer.readUByte((byte) 64)];
                OverlayHelper.flushPacket(305, update);
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == EnvironmentPackets.environmentPacket) {
            NativeRenderContext.environment = HintArrow.environmentFor(ByteBufferHolder.buffer.readUByte((byte) 64),
                    8352);
            PacketState.currentState = null;
            return true;
        }
        if (MuteState.privacyPacket == PacketState.currentState) {
            PrivacyState.privacyValue = ByteBufferHolder.buffer.readIntMixed((byte) 123);
            ChatSettings.friendsOnly = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == UrlPackets.componentPositionPacket) {
            int x = ByteBufferHolder.buffer.readUShortAlt(-56);
            int componentHash = ByteBufferHolder.buffer.readShortAlt((byte) 110);
            PacketFlusher.flushOutput(true);
            ComponentMover.moveComponent(x, componentHash, (byte) 32);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == EntityPackets.updatePacket) {
            OverlayHelper.flushPacket(305, MobileEntity.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (NpcNode.flagPacket == PacketState.currentState) {
            ServerFlag.flagValue = ByteBufferHolder.buffer.readUByte((byte) 64);
            PacketState.currentState = null;
            return true;
        }
        if (ObjectPackets.updatePacket == PacketState.currentState) {
            OverlayHelper.flushPacket(305, ChatSettings.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == UpdatePackets.flagPacket) {
            boolean enabled = ByteBufferHolder.buffer.readByteAlt(-115) == 1;
            PacketFlusher.flushOutput(true);
            SoundHandler.enabled = enabled;
            PacketState.currentState = null;
            return true;
        }
        if (ComponentStatePackets.rotationPacket == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readSmallA(0);
            int rotationX = ByteBufferHolder.buffer.readUShortLE(0);
            int zoom = ByteBufferHolder.buffer.readUByteC(255);
            int rotationY = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            ComponentRotator.rotate(rotationX, zoom, rotationY, componentHash, false);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == TileUpdates.clearChunkPacket) {
            GlTextureBaseSub.createCount = ByteBufferHolder.buffer.readUShortD(107);
            TileState.pendingLoc = ByteBufferHolder.buffer.readByte(-128) << 1893740227;
            ProcessHolder.chunkX = ByteBufferHolder.buffer.readShortS(-32070) << -1283039325;
            for (ObjectNode objectNode = (ObjectNode) ObjectAddUpdates.objectTable.getFirst((byte) -115); objectNode
                    != null; objectNode = (ObjectNode) ObjectAddUpdates.objectTable.getNext(true)) {
                int plane = (int) (objectNode.key >> 839736540 & 3L);
                int x = (int) (objectNode.key & 0x3fffL);
                int localX = -BaseState.baseX + x;
                int y = (int) (0x3fffL & objectNode.key >> 788529422);
                int localY = -LastFlag.lastFlag + y;
                if (plane == GlTextureBaseSub.createCount && ProcessHolder.chunkX <= localX
                        && ~(ProcessHolder.chunkX + 8) < ~localX && ~TileState.pendingLoc >= ~localY
                        && localY < 8 + TileState.pendingLoc) {
                    objectNode.unlink((byte) 127);
                    if (localX >= 0 && ~localY <= -1 && MapState.mapSize > localX && ~MapBlock.mapTileCount < ~localY) {
                        ObjectRemover.removeObject(GlTextureBaseSub.createCount, localY, localX, -1);
                    }
                }
            }
            for (SceneUpdate sceneUpdate = (SceneUpdate) ProjectileLists.projectiles.getFirst((byte) -86); sceneUpdate
                    != null; sceneUpdate = (SceneUpdate) ProjectileLists.projectiles.getNext(-92)) {
                if (sceneUpdate.x >= ProcessHolder.chunkX
                        && sceneUpdate.x < 8 + ProcessHolder.chunkX
                        && sceneUpdate.y >= TileState.pendingLoc
                        && ~(8 + TileState.pendingLoc) < ~sceneUpdate.y
                        && ~GlTextureBaseSub.createCount == ~sceneUpdate.plane) {
                    sceneUpdate.removed = true;
                }
            }
            for (SceneUpdate sceneUpdate = (SceneUpdate) ItemLists.items.getFirst((byte) -86); sceneUpdate
                    != null; sceneUpdate = (SceneUpdate) ItemLists.items.getNext(-53)) {
                if (sceneUpdate.x >= ProcessHolder.chunkX
                        && ~(8 + ProcessHolder.chunkX) < ~sceneUpdate.x
                        && ~TileState.pendingLoc >= ~sceneUpdate.y
                        && ~(8 + TileState.pendingLoc) < ~sceneUpdate.y
                        && ~sceneUpdate.plane == ~GlTextureBaseSub.createCount) {
                    sceneUpdate.removed = true;
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (HiddenPackets.hidePacket == PacketState.currentState) {
            int hidden = ByteBufferHolder.buffer.readByteAlt(-119);
            int componentId = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            LastFlag.setHidden(componentId, hidden, true, (byte) 110);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == Environment.scrollPacket) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-113);
            int scroll = ByteBufferHolder.buffer.readUByteC(255);
            PacketFlusher.flushOutput(true);
            ScrollHelper.setScroll(false, scroll, componentHash);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ConfigPackets.smallVarpPacket) {
            byte value = ByteBufferHolder.buffer.readByte(-128);
            int varpId = ByteBufferHolder.buffer.readByteAlt(-128);
            PacketFlusher.flushOutput(true);
            VarpSmall.setVarp(varpId, value, false);
            PacketState.currentState = null;
            return true;
        }
        if (SoundUpdates.componentFlagPacket == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-115);
            int flags = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            FlagHelper.setFlags((byte) -55, flags, componentHash);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == GraphicsSpawner.updatePacket) {
            OverlayHelper.flushPacket(305, AnimationUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (ItemContainerUpdates.friendServerPacket == PacketState.currentState) {
            FriendListState.lastUpdate = TimeSource.defaultValue;
            PacketState.currentState = null;
            ChatBox.friendListStatus = 1;
            return true;
        }
        if (CloseComponentPackets.closePacket == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readIntAlt(-16516);
            PacketFlusher.flushOutput(true);
            SpriteNode sprite = (SpriteNode) SessionHolder.spriteTable.get(127, componentHash);
            if (sprite != null) {
                WaterConfig.setSprite(sprite, true, 71, false);
            }
            if (FocusHolder.focusedComponent != null) {
                ComponentHelper.invalidate((byte) -106, FocusHolder.focusedComponent);
                FocusHolder.focusedComponent = null;
            }
            PacketState.currentState = null;
            return true;
        }
        if (TileFlags.rightsPacket == PacketState.currentState) {
            OverlayPackets.staffLevel = ByteBufferHolder.buffer.readSignedByte(true);
            if (~OverlayPackets.staffLevel == -1 || OverlayPackets.staffLevel == 1) {
                RightsState.isStaff = true;
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ClanMessagePackets.clanMessagePacket) {
            boolean hasDisplayName = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            String name = ByteBufferHolder.buffer.readString(-103);
            String displayName = name;
            if (hasDisplayName) {
                displayName = ByteBufferHolder.buffer.readString(-76);
            }
            long encodedChannel = ByteBufferHolder.buffer.readLong(21795);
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
                String message = ChatUtil.formatName(false, SceneData.readPacketName(ByteBufferHolder.buffer, 2510));
                if (rights != 2 && ~rights != -4) {
                    if (rights == 1) {
                        ChatBox.addMessage(-1, message, 0, NameFormatter.formatName((byte) -90, encodedChannel),
                                9, "<img=0>" + name, -1, "<img=0>" + displayName, name);
                    } else {
                        ChatBox.addMessage(-1, message, 0, NameFormatter.formatName((byte) -90, encodedChannel),
                                9, name, -1, displayName, name);
                    }
                } else {
                    ChatBox.addMessage(-1, message, 0, NameFormatter.formatName((byte) -90, encodedChannel),
                            9, "<img=1>" + name, -1, "<img=1>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (SkillUpdatePackets.skillPacket == PacketState.currentState) {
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
            LevelTable.levels[skill] = 1;
            int maxIndex = SkillCaps.maxLevels[skill] - 1;
            for (int index = 0; ~maxIndex < ~index; index++) {
                if (ItemLists.xpTable[index] <= experience) {
                    LevelTable.levels[skill] = 2 + index;
                }
            }
            SkillQueue.recentSkills[Cache.bitAnd(31, SkillCounter.counter++)] = skill;
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == SoundUpdates.npcColourPacket) {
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
        if (NpcHeadPackets.npcHeadPacket == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readShortAlt((byte) 81);
            int npcId = ByteBufferHolder.buffer.readUShortBE((byte) 89);
            PacketFlusher.flushOutput(true);
            NpcHeadHelper.setNpcHead(npcId, componentHash, (byte) -25);
            PacketState.currentState = null;
            return true;
        }
        if (SkillUpdatePackets.componentClearPacket == PacketState.currentState) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-120);
            PacketFlusher.flushOutput(true);
            SceneUpdate.queue(-1, (byte) -106, componentHash, 3, -1);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == BrightnessSetting.actionPacket) {
            int value = ByteBufferHolder.buffer.readUShortAlt(-124);
            byte action = ByteBufferHolder.buffer.readShortS(-32070);
            PacketFlusher.flushOutput(true);
            ActionUtil.applyAction(action, 47, value);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == LoginState.clanQuickChatPacket) {
            boolean hasDisplayName = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            String name = ByteBufferHolder.buffer.readString(-114);
            String displayName = name;
            if (hasDisplayName) {
                displayName = ByteBufferHolder.buffer.readString(-83);
            }
            long encodedChannel = ByteBufferHolder.buffer.readLong(21795);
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
                String message = TextHolder.quickChatLoader.getEntry(quickChatId, -101)
                        .readText(0, ByteBufferHolder.buffer);
                if (~rights == -3) {
                    ChatBox.addMessage(quickChatId, message, 0,
                            NameFormatter.formatName((byte) -90, encodedChannel), 20, "<img=1>" + name, -1,
                            "<img=1>" + displayName, name);
                } else if (rights != 1) {
                    ChatBox.addMessage(quickChatId, message, 0,
                            NameFormatter.formatName((byte) -90, encodedChannel), 20, name, -1, displayName, name);
                } else {
                    ChatBox.addMessage(quickChatId, message, 0,
                            NameFormatter.formatName((byte) -90, encodedChannel), 20, "<img=0>" + name, -1,
                            "<img=0>" + displayName, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == QuickChatPackets.channelQuickChatPacket) {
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
                String message = TextHolder.quickChatLoader.getEntry(quickChatId, -113)
                        .readText(0, ByteBufferHolder.buffer);
                int messageType = guest ? 42 : 45;
                if (~rights != -3 && rights != 3) {
                    if (~rights == -2) {
                        ChatBox.addMessage(quickChatId, message, 0, clan.channelName, messageType,
                                "<img=0>" + name, -1, "<img=0>" + name, name);
                    } else {
                        ChatBox.addMessage(quickChatId, message, 0, clan.channelName, messageType, name, -1,
                                name, name);
                    }
                } else {
                    ChatBox.addMessage(quickChatId, message, 0, clan.channelName, messageType,
                            "<img=1>" + name, -1, "<img=1>" + name, name);
                }
            }
            PacketState.currentState = null;
            return true;
        }
        if (ChecksumPackets.checkPacket == PacketState.currentState) {
            ByteBufferHolder.buffer.position += 28;
            if (ByteBufferHolder.buffer.validate(-2)) {
                ChecksumHandler.handle(ByteBufferHolder.buffer, (byte) 58, -28 + ByteBufferHolder.buffer.position);
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == FlagEntry.componentScrollPacket) {
            int componentHash = ByteBufferHolder.buffer.readIntLE(-51);
            int value = ByteBufferHolder.buffer.readUShort((byte) 52);
            int low = ByteBufferHolder.buffer.readUShortBE((byte) 92);
            int high = ByteBufferHolder.buffer.readUShort((byte) 9);
            PacketFlusher.flushOutput(true);
            SceneUpdate.queue(high << 966114064 | low, (byte) 92, componentHash, 7, value);
            PacketState.currentState = null;
            return true;
        }
        if (HintArrowPackets.hintArrowPacket == PacketState.currentState) {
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
            if (arrow.iconIndex >= 0 && FriendsChatState.iconSprites.length > arrow.iconIndex) {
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
                        arrow.offsetX += ByteBufferHolder.buffer.readUShort((byte) 101)
                                - BaseState.baseX << 109925289;
                        arrow.offsetY += ByteBufferHolder.buffer.readUShort((byte) 41)
                                - LastFlag.lastFlag << 1468076841;
                        arrow.height = ByteBufferHolder.buffer.readUByte((byte) 64) << 1836072738;
                        arrow.range = ByteBufferHolder.buffer.readUShort((byte) 84);
                    }
                } else {
                    arrow.targetIndex = ByteBufferHolder.buffer.readUShort((byte) 9);
                    ByteBufferHolder.buffer.position += 6;
                }
                arrow.modelId = ByteBufferHolder.buffer.readUShort((byte) 32);
                if (arrow.modelId == 65535) {
                    arrow.modelId = -1;
                }
                HintArrows.arrows[arrowSlot] = arrow;
            }
            PacketState.currentState = null;
            return true;
        }
        if (ChannelPackets.channelPacket == PacketState.currentState) {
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
                ClanChannel.publicChannel = new ChatChannel(ByteBufferHolder.buffer);
            } else {
                ChannelHolder.privateChannel = new ChatChannel(ByteBufferHolder.buffer);
            }
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == InterfaceResetPackets.resetPacket) {
            int interfaceId = ByteBufferHolder.buffer.readUShortBE((byte) 85);
            PacketFlusher.flushOutput(true);
            ScriptEvent.sortArray(interfaceId, (byte) 122);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == ModelColourPackets.colourPacket) {
            int first = ByteBufferHolder.buffer.readUShortAlt(126);
            int second = ByteBufferHolder.buffer.readUShortAlt(-30);
            int componentHash = ByteBufferHolder.buffer.readShortAlt((byte) 87);
            int third = ByteBufferHolder.buffer.readUShortBE((byte) 79);
            PacketFlusher.flushOutput(true);
            MapCache.setMapRegion(componentHash, third, true, second, first);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == CameraMovePackets.cameraPacket) {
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
        if (PlaneOverlapTest.gameMessagePacket == PacketState.currentState) {
            String name = ByteBufferHolder.buffer.readString(-103);
            int quickChatId = ByteBufferHolder.buffer.readUShort((byte) 29);
            String message = TextHolder.quickChatLoader.getEntry(quickChatId, 55)
                    .readText(0, ByteBufferHolder.buffer);
            ChatBox.addMessage(quickChatId, message, 0, null, 19, name, -1, name, name);
            PacketState.currentState = null;
            return true;
        }
        if (NpcHeadPackets.resetPathPacket == PacketState.currentState) {
            for (int index = 0; ~index > ~DoublyLinkedList.playerArray.length; index++) {
                if (DoublyLinkedList.playerArray[index] != null) {
                    DoublyLinkedList.playerArray[index].targetPath = null;
                    DoublyLinkedList.playerArray[index].targetIndex = -1;
                }
            }
            for (int index = 0; ~CloseState.npcCount > ~index; index++) {
                NpcList.npcs[index].npc.targetPath = null;
                NpcList.npcs[index].npc.targetIndex = -1;
            }
            PacketState.currentState = null;
            return true;
        }
        if (EncodedDataPackets.dataPacket == PacketState.currentState) {
            boolean flag = ByteBufferHolder.buffer.readUByte((byte) 64) == 1;
            byte[] data = new byte[-1 + PacketTimer.length];
            ByteBufferHolder.buffer.readBytesAlt(0, -127, data, PacketTimer.length - 1);
            ClientFrame.handleData((byte) 96, flag, data);
            PacketState.currentState = null;
            return true;
        }
        if (CurrentTick.varcPacket == PacketState.currentState) {
            int low = ByteBufferHolder.buffer.readUShort((byte) 5);
            int varcId = ByteBufferHolder.buffer.readShortAlt((byte) 103);
            int high = ByteBufferHolder.buffer.readUShortLE(0);
            PacketFlusher.flushOutput(true);
            WidgetState.setComponentValue(varcId, low + (high << -1201346864), 7);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == EnvironmentPackets.volumePacket) {
            int volume = ByteBufferHolder.buffer.readShortAlt((byte) 100);
            int soundId = ByteBufferHolder.buffer.readUShort((byte) 18);
            AudioHolder.soundMixer.setVolumeB(volume, soundId, 107);
            PacketState.currentState = null;
            return true;
        }
        if (SkillIconPackets.iconPacket == PacketState.currentState) {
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
        if (SpotAnimPackets.spotAnimPacket == PacketState.currentState) {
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
        if (RegionUpdatePackets.updatePacket == PacketState.currentState) {
            OverlayHelper.flushPacket(305, ActionUtil.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        if (UpdatePackets.clanPacket == PacketState.currentState) {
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
        if (ColourPackets.componentColourPacket == PacketState.currentState) {
            int colour = ByteBufferHolder.buffer.readIntRev((byte) -106);
            int componentHash = ByteBufferHolder.buffer.readIntLE(-93);
            int value = ByteBufferHolder.buffer.readIntB(423951304);
            PacketFlusher.flushOutput(true);
            RegionPackets.setComponentColour(value, componentHash, colour, (byte) 124);
            PacketState.currentState = null;
            return true;
        }
        if (SessionEndPackets.endPacket == PacketState.currentState) {
            SessionCloser.close(100);
            PacketState.currentState = null;
            return false;
        }
        if (SoundEffectPackets.soundPacket == PacketState.currentState) {
            int soundId = ByteBufferHolder.buffer.readUShort((byte) 110);
            if (soundId == 65535) {
                soundId = -1;
            }
            int loops = ByteBufferHolder.buffer.readUByte((byte) 64);
            int delay = ByteBufferHolder.buffer.readUShort((byte) 31);
            int volume = ByteBufferHolder.buffer.readUByte((byte) 64);
            int speed = ByteBufferHolder.buffer.readUShort((byte) 41);
            SoundHandler.playSound(speed, loops, soundId, volume, false, delay, true);
            PacketState.currentState = null;
            return true;
        }
        if (PacketState.currentState == OutputStreamImpl.openUrlPacket) {
            if (MapBlock.fullscreenFrame != null) {
                ClientFrame.setFullscreen(false, true, SettingsRegistry.sessionHolder.windowSetting.getValue(43), -1,
                        -1);
            }
            byte[] data = new byte[PacketTimer.length];
            ByteBufferHolder.buffer.readBytes(0, PacketTimer.length, data, 13);
            String url = TextDecoder.decode((byte) 125, data, PacketTimer.length, 0);
            BrowserLauncher.openUrl(CacheHolder.cacheSource, url, true,
                    SettingsRegistry.sessionHolder.displaySetting.getState(43) == 1, (byte) 67);
            PacketState.currentState = null;
            return true;
        }
        if (MiscUpdatePackets.updatePacket == PacketState.currentState) {
            OverlayHelper.flushPacket(305, MapUpdates.regionUpdate);
            PacketState.currentState = null;
            return true;
        }
        ErrorReporter.report("T1 - "
                + (PacketState.currentState != null ? PacketState.currentState.getId((byte) -13) : -1)
                + ","
                + (TileOverlay.lastState != null ? TileOverlay.lastState.getId((byte) -13) : -1)
                + "," + (PacketHistory.previousState == null ? -1 : PacketHistory.previousState.getId((byte) -13))
                + " - " + PacketTimer.length, null, true);
        LoginState.logout(false, -111);
        return true;
    }

    static final void initRenderer(int displayMode, boolean disableFlag, String loadingMessage, int attempt) {
        SpriteNode.clearSpawns(-1);
        initCount++;
        if (~displayMode != -1) {
            RenderContext loadingCtx = null;
            if (loadingMessage != null) {
                loadingCtx = RenderBuilder.createContext(FontArchiveHolder.fontTable, 0, (byte) 54,
                        SceneEffect.textureSource, 0, CanvasHolder.canvas);
                loadingCtx.clearScreen(0);
                CanvasView canvasView = ModelBoundaryEntity.loadModelData(ModelArchiveHolder.modelTable, 0, SceneLimits.sceneSize,
                        attempt ^ 3);
                TextRenderer textRenderer = loadingCtx.createTextRenderer(canvasView,
                        TextUtil.getFontMetrics(TextArchiveHolder.textTable, SceneLimits.sceneSize, 0), true);
                ClientCache.resetCache(attempt - 32482);
                NpcNode.drawTooltip(0, true, loadingMessage, loadingCtx, canvasView, textRenderer);
            }
            try {
                ThreeLevelSetting.graphics = RenderBuilder.createContext(FontArchiveHolder.fontTable,
                        SettingsRegistry.sessionHolder.sizeState.getSizeValue(43) * 2, (byte) 67,
                        SceneEffect.textureSource, displayMode, CanvasHolder.canvas);
                if (loadingMessage != null) {
                    loadingCtx.clearScreen(0);
                    CanvasView canvasView = ModelBoundaryEntity.loadModelData(ModelArchiveHolder.modelTable, 0,
                            SceneLimits.sceneSize, 0);
                    TextRenderer textRenderer = loadingCtx.createTextRenderer(canvasView,
                            TextUtil.getFontMetrics(TextArchiveHolder.textTable, SceneLimits.sceneSize, 0), true);
                    ClientCache.resetCache(attempt - 32482);
                    NpcNode.drawTooltip(0, true, loadingMessage, loadingCtx, canvasView, textRenderer);
                }
                if (ThreeLevelSetting.graphics.usesNativeHeap()) {
                    boolean largeMemory = true;
                    try {
                        largeMemory = ~MapUpdates.systemInfo.memory < -257;
                    } catch (Throwable e) {}
                    GlobalState globalState;
                    if (largeMemory) {
                        globalState = ThreeLevelSetting.graphics.getState(146800640);
                    } else {
                        globalState = ThreeLevelSetting.graphics.getState(104857600);
                    }
                    ThreeLevelSetting.graphics.setGlobalState(globalState);
                }
            } catch (Throwable throwable) {
                // fall back to the previously configured display mode
                int fallbackMode = SettingsRegistry.sessionHolder.displaySetting.getState(43);
                if (~fallbackMode == -3) {
                    AbstractGlTexture.safeModeUsed = true;
                }
                SettingsRegistry.sessionHolder.applySetting(true, 0, SettingsRegistry.sessionHolder.displaySetting);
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
            ThreeLevelSetting.graphics = RenderBuilder.createContext(FontArchiveHolder.fontTable,
                    SettingsRegistry.sessionHolder.sizeState.getSizeValue(43) * 2, (byte) -119,
                    SceneEffect.textureSource, 0, CanvasHolder.canvas);
            if (loadingMessage != null) {
                ThreeLevelSetting.graphics.clearScreen(0);
                CanvasView canvasView = ModelBoundaryEntity.loadModelData(ModelArchiveHolder.modelTable, 0, SceneLimits.sceneSize,
                        0);
                TextRenderer textRenderer = ThreeLevelSetting.graphics.createTextRenderer(canvasView,
                        TextUtil.getFontMetrics(TextArchiveHolder.textTable, SceneLimits.sceneSize, 0), true);
                ClientCache.resetCache(-32479);
                NpcNode.drawTooltip(0, true, loadingMessage, ThreeLevelSetting.graphics, canvasView, textRenderer);
            }
        }
        SettingsRegistry.sessionHolder.displaySetting.setFlag(attempt - 3, !disableFlag);
        SettingsRegistry.sessionHolder.applySetting(true, displayMode, SettingsRegistry.sessionHolder.displaySetting);
        GraphicsReleaser.releaseGraphics(-9038);
        ThreeLevelSetting.graphics.setHint(10000);
        ThreeLevelSetting.graphics.setQuality(32);
        ObjectHandle.rasterizer = ThreeLevelSetting.graphics.getBackRasterizer();
        ObjectTypes.secondaryList = ThreeLevelSetting.graphics.getBackRasterizer();
        DisplaySettings.applyDisplaySettings(-124);
        ThreeLevelSetting.graphics.setSmoothing(~SettingsRegistry.sessionHolder.modeState.getModeValue(43) == -2);
        if (ThreeLevelSetting.graphics.supportsViewportEffects()) {
            EquipmentModelBuilder.setHardwareFlag(1073741823,
                    ~SettingsRegistry.sessionHolder.hardwareSetting.getHardwareValue(43) == -2);
        }
        if (attempt != 3) {
            pendingInterfaces = null;
        }
        SceneSetup.init(MapBlock.mapTileCount >> -488619613, ThreeLevelSetting.graphics, 1, MapState.mapSize >> 103125603);
        GlTextureBaseSub.markFlag(attempt ^ 0xffffff8c);
        RedrawState.redraw = true;
        LoadState.loaded = false;
        ModelTransform.cacheEntries = null;
        ScriptTrigger.fire(-100);
    }

    static final void renderFrame(byte dummy) {
        int divisorCheck = -57 / ((dummy - -36) / 58);
        EquipmentState.renderContext.setGamma(1.1523438F
                * (0.7F + 0.1F * SettingsRegistry.sessionHolder.brightnessSetting.getFlagValue(43)));
        drawCount++;
        EquipmentState.renderContext.setFogParams(DefinitionCache.maxRgb, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
        EquipmentState.renderContext.setTint(ModelHolder.lightColour, -1, 0);
        EquipmentState.renderContext.setColorMode(SceneLighting.fogState);
    }
}
