/**
 * Builds the right-click menu entries for an Npc. Its display name comes from its definition, or
 * from the varbit-selected child definition, and gains a colour tag and level text when the level
 * is nonzero. Entries go to MenuList.addOption in a fixed order: an optional entry from
 * ChatConstants.useText and FileLoader.selectedName while PlainLoadingBar.active, then the
 * definition's five option slots from last to first, then a second pass for the slot matching
 * Script.compareText, and finally an entry of type 1009 added even when hidden. reset clears the
 * statics, and refreshView reapplies the canvas override.
 */
final class PlayerMenuBuilder {
    static int playerMenuCount;
    static int menuResetValue = 0;
    static int refreshCount;
    static int optionCheckCount;
    static int[] menuIndices;
    static CachedDefinition lastDefinition = null;

    /**
     * Any mode below 2 also refreshes the view with mode -111, which in turn sets menuResetValue
     * to -6.
     */
    public static void reset(byte mode) {
        lastDefinition = null;
        menuIndices = null;
        if(mode < 2)
            refreshView(-111, true);
    }

    /**
     * Returns true when force is set (without counting), when flag bit 0x40000 is set, or when
     * RenderEffect.matchesFlags or MenuRule.matches accepts the option; the non-short-circuit |
     * runs matchesFlags even when the bit is set, so flags 0x40000 always shows.
     */
    static final boolean shouldShowOption(int flags, int option, boolean force) {
        if(force) {
            return true;
        }
        optionCheckCount++;
        if(!(~(0x40000 & flags) != -1 | RenderEffect.matchesFlags(option, flags, (byte) -33)) && !MenuRule.matches(-21797, flags, option)) {
            return false;
        }
        return true;
    }

    static final void addPlayerMenuOptions(Npc player, boolean strict, boolean hidden) {
        playerMenuCount++;
        // ~offset <= -401 means offset >= 400; from then on no entries are added.
        if(~ViewOffset.offset <= -401) {
            return;
        }
        CachedDefinition definition = player.definition;
        String name = definition.name;
        if(definition.childIds != null) {
            // A null child means no entry at all, not even the final 1009 one.
            definition = definition.getVarbitChild(VarpHolder.clientVarps, -1);
            if(definition == null) {
                return;
            }
            name = definition.name;
        }
        if(definition.showMenu) {
            // ~level != -1 means level != 0; for level 42 the name becomes name, colour tag, " (",
            // the level text, then "42)".
            if(~player.level != -1) {
                String levelText = RecordHolder.loaderContext == MovementHelper.record ? Script.textTableA.getText(DeveloperConsole.lastSetValue, (byte) 49) : Script.textTableB.getText(DeveloperConsole.lastSetValue, (byte) 84);
                name = new StringBuilder(String.valueOf(name)).append(TileOverlay2.getDifficultyColorTag(player.level, (byte) 101, LocalPlayerHolder.localPlayer.defaultAnim)).append(" (").append(levelText).append(player.level).append(")").toString();
            }
            if(PlainLoadingBar.active && !hidden) {
                // ~spareCounter != 0 means spareCounter != -1; -1 leaves no parameter definition
                // to test.
                ByteBufferHolder varValue = ~SelectionValue.spareCounter != 0 ? ParamDefinitions.loader.getDefinition(SelectionValue.spareCounter, 0) : null;
                if((2 & ResourceCache3.pendingCount) != 0) {
                    // Without a parameter, or when this definition's value differs from the
                    // parameter's default, the entry is added; a definition that keeps the default
                    // gets none.
                    if(varValue == null || definition.getIntParam((byte) -122, varValue.defaultInt, SelectionValue.spareCounter) != varValue.defaultInt) {
                        StringNode.unusedCounterF++;
                        MenuList.addOption(-1, true, ChatConstants.useText, player.index, 13, 0, new StringBuilder(String.valueOf(FileLoader.selectedName)).append(" -> <col=ffff00>").append(name).toString(), player.index, false, 0, -1, AreaBounds.unusedCounterA, false);
                    }
                }
            }
            if(!hidden) {
                String[] options = definition.menuOptions;
                if(NodeLinkedList.usePrefixes) {
                    options = AbstractGlTexture.prefixIndices(options, (byte) 105);
                }
                if(options != null) {
                    // Walks slots 4 down to 0 (~index <= -1 is index >= 0), so options needs at
                    // least five slots. When menuPriority is not 0, the slot matching compareText
                    // is left for the second loop.
                    for(int index = 4; ~index <= -1; index--) {
                        if(options[index] != null && (~definition.menuPriority == -1 || !options[index].equalsIgnoreCase(Script.compareText.getText(DeveloperConsole.lastSetValue, (byte) 61)))) {
                            int menuType = 0;
                            int menuPriority = GameLoader.defaultPriority;
                            if(index == 0) {
                                menuType = 45;
                            }
                            if(index == 1) {
                                menuType = 20;
                            }
                            if(index == 2) {
                                menuType = 22;
                            }
                            if(index == 3) {
                                menuType = 58;
                            }
                            // Priority defaults to GameLoader.defaultPriority; optionIndexB is
                            // checked after optionIndexA, so B wins if both name the same slot.
                            if(~index == ~definition.optionIndexA) {
                                menuPriority = definition.optionValueA;
                            }
                            if(index == 4) {
                                menuType = 50;
                            }
                            if(~index == ~definition.optionIndexB) {
                                menuPriority = definition.optionValueB;
                            }
                            // The defaultFlag branch is reached only when menuPriority is 0, since
                            // otherwise the matching slot was skipped above.
                            MenuList.addOption(-1, true, options[index], player.index, menuType, 0, new StringBuilder("<col=ffff00>").append(name).toString(), player.index, false, 0, -1, !options[index].equalsIgnoreCase(Script.compareText.getText(DeveloperConsole.lastSetValue, (byte) 68)) ? menuPriority : definition.defaultFlag, false);
                            ScriptModeNone.optionCounter++;
                        }
                    }
                }
                // Only menuPriority 1 adds the compareText slot back; any other nonzero value
                // leaves it out of the menu.
                if(definition.menuPriority == 1 && options != null) {
                    for(int index = 4; ~index <= -1; index--) {
                        if(options[index] != null && options[index].equalsIgnoreCase(Script.compareText.getText(DeveloperConsole.lastSetValue, (byte) 100))) {
                            short levelBonus = 0;
                            // When the local player's defaultAnim is below the target's level,
                            // 2000 is added to the type: slot 0 becomes 2045 instead of 45.
                            if(LocalPlayerHolder.localPlayer.defaultAnim < player.level) {
                                levelBonus = 2000;
                            }
                            short menuTypeB = 0;
                            if(~index == -1) {
                                menuTypeB = 45;
                            }
                            if(index == 1) {
                                menuTypeB = 20;
                            }
                            if(index == 2) {
                                menuTypeB = 22;
                            }
                            if(~index == -4) {
                                menuTypeB = 58;
                            }
                            if(~index == -5) {
                                menuTypeB = 50;
                            }
                            // Every slot from 0 to 4 sets a nonzero type, so the bonus always
                            // applies here.
                            if(menuTypeB != 0) {
                                menuTypeB += levelBonus;
                            }
                            MenuList.addOption(-1, true, options[index], player.index, menuTypeB, 0, new StringBuilder("<col=ffff00>").append(name).toString(), player.index, false, 0, -1, definition.defaultFlag, false);
                            LocFilter.filterCounter++;
                        }
                    }
                }
            }
            // Added whenever showMenu is true, hidden included; strict and hidden are passed
            // through to addOption.
            MenuList.addOption(-1, true, Script.actionText.getText(DeveloperConsole.lastSetValue, (byte) 61), player.index, 1009, 0, new StringBuilder("<col=ffff00>").append(name).toString(), player.index, strict, 0, -1, MenuGroup.menuFlags, hidden);
            GlRenderbuffer.unusedCounter2++;
        }
    }

    /**
     * Reapplies CanvasView's override with the current canvas size and TileEntry.activeIndex; a
     * mode below 41 also sets menuResetValue to -6.
     */
    static final void refreshView(int mode, boolean bool) {
        refreshCount++;
        CanvasView.applyOverride(DefaultPlaneY.canvasWidth, TileEntry.activeIndex, DefaultPlaneY.canvasHeight, 108, bool);
        if(mode < 41)
            menuResetValue = -6;
    }
}
