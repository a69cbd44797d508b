/**
 * Decodes one entity's update from a bit buffer, where a leading bit chooses whether the effects
 * apply now or are deferred, and a type field then selects one of four cases: removal (when it
 * equals expectedType), a one-tile step, a two-tile step, or a jump by packed offsets with a level
 * change. The entity comes from DoublyLinkedList.playersArray. Removal copies its last state into
 * SpawnStore.layouts and clears the slot. Moves either call setDestination or, for deferred
 * entities, store the target in movementState, pathStep and deferredMove. Each branch reads a
 * different number of further bits from the same buffer, so the reads must stay in this order.
 */
final class EntityUpdateDecoder {
    static int updateCount = 0;

    static final void readEntityUpdate(int expectedType, PacketBuffer buffer, int entityIndex) {
        updateCount++;
        // A set bit also queues entityIndex in UpdateList.pendingIndices at position
        // RecordLoader.loadedCount and advances that count.
        boolean flagged = buffer.readBits(1, 1) == 1;
        if (flagged) {
            UpdateList.pendingIndices[RecordLoader.loadedCount++] = entityIndex;
        }
        int updateType = buffer.readBits(2, 1);
        // The entity is fetched before the type is known because the removal path reads its fields
        // before the slot is cleared.
        Player entity = DoublyLinkedList.playersArray[entityIndex];
        // The type is tested against expectedType first, so if expectedType is 1 or 2 that value
        // selects this branch rather than a move branch.
        if (updateType == expectedType) {
            // A deferred entity only has deferredMove cleared here, and no further bits are read.
            if (flagged) {
                entity.deferredMove = false;
            } else {
                // ~a == ~b is plain equality, so the decoder throws when asked to drop the entity
                // whose index matches LocationDefinition.cachedId.
                if (~entityIndex == ~LocationDefinition.cachedId) {
                    throw new RuntimeException("s:lr");
                } else {
                    // Keep the removed entity's last state
                    ViewportLayout layout = SpawnStore.layouts[entityIndex] = new ViewportLayout();
                    // pack plane and region coordinates into one value
                    layout.pendingY = (entity.level << -88953700) + ((MapOrigin.baseX + entity.pathX[0]) >> -681037850 << -1642042898) - -((MapOrigin.lastFlag - -entity.pathY[0]) >> 519308646);
                    // ~queuedEmote != 0 means queuedEmote != -1, so a queued value wins and -1
                    // falls back to the angle from entity.facing.
                    if (~entity.queuedEmote != 0) {
                        layout.pendingWidth = entity.queuedEmote;
                    } else {
                        layout.pendingWidth = entity.facing.getAngle((byte) -4);
                    }

                    layout.pendingX = entity.faceTargetIndex;

                    layout.unusedFlag1 = entity.visible;
                    layout.unusedFlag2 = entity.clickable;
                    // ~overlayId < -1 holds exactly when overlayId > 0; for example, 3 gives ~3 =
                    // -4.
                    if (~entity.overlayId < -1) {
                        OverlayState.clear(entity, 0);
                    }

                    // The slot is cleared only after the snapshot above has read the entity's
                    // fields.
                    DoublyLinkedList.playersArray[entityIndex] = null;
                    // A further bit of 1 means spawn data for this index follows in the same
                    // buffer, and AreaBounds.decodeSpawn consumes it.
                    if (~buffer.readBits(1, 1) != -1) {
                        AreaBounds.decodeSpawn(buffer, entityIndex, -128);
                    }
                }
            }
        } else if (updateType == 1) {
            // Values 0 to 7 map to the eight neighbouring tiles as 0 (-1,-1), 1 (0,-1), 2 (+1,-1),
            // 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1) and 7 (+1,+1), relative to pathX[0],
            // pathY[0].
            int direction = buffer.readBits(3, 1);

            int newX = entity.pathX[0];
            int newY = entity.pathY[0];
            if (~direction != -1) {
                if (direction != 1) {
                    if (~direction != -3) {
                        if (~direction == -4) {
                            newX--;
                        } else if (direction != 4) {
                            if (~direction != -6) {
                                if (direction != 6) {
                                    if (direction == 7) {
                                        newX++;
                                        newY++;
                                    }
                                } else {
                                    newY++;
                                }
                            } else {
                                newX--;
                                newY++;
                            }
                        } else {
                            newX++;
                        }
                    } else {
                        newY--;
                        newX++;
                    }
                } else {
                    newY--;
                }
            } else {
                newY--;
                newX--;
            }
            // A deferred entity keeps x in movementState and y in pathStep with deferredMove set,
            // instead of moving now.
            if (flagged) {
                entity.movementState = newX;
                entity.pathStep = newY;
                entity.deferredMove = true;
            } else {
                entity.setDestination(newX, newY, 2, PlayerMovementTypes.movementTypes[entityIndex]);
            }
        } else if (updateType == 2) {
            // Values 0 to 15 cover the sixteen tiles two steps away: 0 to 4 are x-2..x+2 on row
            // y-2, 5 and 6 are (-2,-1) and (+2,-1), 7 and 8 are (-2,0) and (+2,0), 9 and 10 are
            // (-2,+1) and (+2,+1), and 11 to 15 are x-2..x+2 on row y+2.
            int direction = buffer.readBits(4, 1);

            int newX = entity.pathX[0];
            int newY = entity.pathY[0];
            if (~direction != -1) {
                if (~direction == -2) {
                    newY -= 2;
                    newX--;
                } else if (~direction == -3) {
                    newY -= 2;
                } else if (direction != 3) {
                    if (~direction != -5) {
                        if (~direction == -6) {
                            newX -= 2;
                            newY--;
                        } else if (~direction == -7) {
                            newY--;
                            newX += 2;
                        } else if (~direction != -8) {
                            if (direction == 8) {
                                newX += 2;
                            } else if (~direction == -10) {
                                newY++;
                                newX -= 2;
                            } else if (~direction == -11) {
                                newX += 2;
                                newY++;
                            } else if (~direction != -12) {
                                if (~direction != -13) {
                                    if (direction == 13) {
                                        newY += 2;
                                    } else if (direction != 14) {
                                        if (direction == 15) {
                                            newY += 2;
                                            newX += 2;
                                        }
                                    } else {
                                        newY += 2;
                                        newX++;
                                    }
                                } else {
                                    newY += 2;
                                    newX--;
                                }
                            } else {
                                newY += 2;
                                newX -= 2;
                            }
                        } else {
                            newX -= 2;
                        }
                    } else {
                        newY -= 2;
                        newX += 2;
                    }
                } else {
                    newY -= 2;
                    newX++;
                }
            } else {
                newX -= 2;
                newY -= 2;
            }
            if (flagged) {
                entity.pathStep = newY;
                entity.movementState = newX;
                entity.deferredMove = true;
            } else {
                entity.setDestination(newX, newY, 2, PlayerMovementTypes.movementTypes[entityIndex]);
            }
        } else {
            // Any other type reads one more bit, where 0 selects a 12-bit field of offsets from
            // the current tile and 1 selects a 30-bit field whose coordinates wrap.
            int flagBit = buffer.readBits(1, 1);
            if (~flagBit == -1) {
                int packed = buffer.readBits(12, 1);
                // The field holds a rotation in its upper bits and two 5-bit offsets, with offsetY
                // in the lowest bits and offsetX above it.
                int rotation = packed >> -1856519446;
                int offsetX = packed >> -1863498587 & 31;
                // 5-bit values above 15 become negative, giving a range of -16 to 15, so 30
                // becomes -2 and 15 stays 15.
                if (offsetX > 15) {
                    offsetX -= 32;
                }

                int offsetY = packed & 31;
                if (offsetY > 15) {
                    offsetY -= 32;
                }

                int targetX = entity.pathX[0] - -offsetX;
                int targetY = entity.pathY[0] - -offsetY;
                if (flagged) {
                    entity.deferredMove = true;
                    entity.movementState = targetX;
                    entity.pathStep = targetY;
                } else {
                    entity.setDestination(targetX, targetY, 2, PlayerMovementTypes.movementTypes[entityIndex]);
                }

                // The level advances by rotation and wraps with & 3, so level 3 plus 2 gives 1;
                // plane starts equal to the level and rises by one when TileFlags.isBlockedTile is
                // true for the target.
                entity.level = entity.plane = (byte) (entity.level + rotation & 3);
                if (TileFlags.isBlockedTile(targetX, targetY, (byte) 116)) {
                    entity.plane++;
                }

                // For the entity at LocationDefinition.cachedId, a level that differs from
                // PlaneState.currentPlane sets SceneFlags.planeChanged before the stored plane is
                // updated.
                if (~entityIndex == ~LocationDefinition.cachedId) {
                    if (~entity.level != ~PlaneState.currentPlane) {
                        SceneFlags.planeChanged = true;
                    }

                    PlaneState.currentPlane = entity.level;
                }
            } else {
                int packed2 = buffer.readBits(30, 1);
                int rotDelta = packed2 >> 1927621404;
                int dx = (0xfffc939 & packed2) >> -1022093970;
                int dy = packed2 & 16383;
                // Coordinates wrap through the absolute range 0 to 16383: with baseX 3200,
                // pathX[0] 10 and dx 16380, (3200 + 10 + 16380) & 16383 is 3206, so targetX is 6
                // and dx acts as -4.
                int targetX = -MapOrigin.baseX + (16383 & entity.pathX[0] + (MapOrigin.baseX + dx));
                int targetY = (16383 & MapOrigin.lastFlag + (entity.pathY[0] + dy)) - MapOrigin.lastFlag;
                if (!flagged) {
                    // Here the third argument is expectedType ^ 2, while the other moves pass 2;
                    // the two agree when expectedType is 0.
                    entity.setDestination(targetX, targetY, expectedType ^ 2, PlayerMovementTypes.movementTypes[entityIndex]);
                } else {
                    entity.movementState = targetX;
                    entity.pathStep = targetY;
                    entity.deferredMove = true;
                }

                entity.level = entity.plane = (byte) (3 & rotDelta + entity.level);
                if (TileFlags.isBlockedTile(targetX, targetY, (byte) 46)) {
                    entity.plane++;
                }

                // Unlike the 12-bit case, this branch updates only PlaneState.currentPlane and
                // leaves SceneFlags.planeChanged as it is.
                if (~entityIndex == ~LocationDefinition.cachedId) {
                    PlaneState.currentPlane = entity.level;
                }
            }
        }
    }

}
