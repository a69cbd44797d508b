/**
 * Static helpers for player menu options and player animation frames. addPlayerMenuEntry builds a
 * label for a player from its name and fields compared with the local player, adds options through
 * MenuList.addOption, then walks MenuList.entries from the tail to retarget one entry. isFriend
 * scans the same list for an entry keyed to a given name, and updateAnimation decides whether a
 * player adopts a new frame array, restarting or rewinding the current sequence when the frames
 * repeat.
 */
final class MenuOptions {
	static CanvasView canvasView;
	static int slotIndex;
	static int menuCount;
	static int checkCount;
	static int buildCount;

	static final boolean isFriend(int i, int name) {
		if (i <= 43)
			updateAnimation(null, null, (byte)-46, -2);
		checkCount++;
		// Walks from the tail; -86 keeps getPrevious from clearing playersArray, and -128 keeps
		// stepPrevious from calling itself.
		for (MenuEntry entry = (MenuEntry) MenuList.entries.getPrevious((byte)-86); entry != null; entry = (MenuEntry) MenuList.entries.stepPrevious(-128)) {
			if (MiscUtils.isValidKeyCode(-49, entry.opcode) && entry.targetKey == name)
				return true;
		}
		return false;
	}

	static final void addPlayerMenuEntry(Player player, int i, boolean disabled) {
		menuCount++;
		// Complement test: runs only while ViewOffset.offset is below 400.
		if (~ViewOffset.offset > -401) {
			if (player == LocalPlayerHolder.localPlayer) {
				// ~x != -1 is x != 0, so this needs bit 0x10 of pendingCount.
				if (PlainLoadingBar.active && ~(ResourceCache3.pendingCount & 0x10) != -1) {
					MenuList.addOption(-1, true, ChatConstants.useText, 0L, 10, 0, FileLoader.selectedName + " -> <col=ffffff>" + Script.textFormatterA.getText(DeveloperConsole.lastSetValue, (byte) 63), player.index, false, 0, -1, AreaBounds.unusedCounterA, false);
					MovementHelper.messageCount++;
				}
			} else {
				String text;
				// headIconId -1 shows the display name alone; any other nonzero value is appended
				// in parentheses.
				if (player.headIconId != 0)
					if (~player.headIconId == 0)
						text = player.getDisplayName((byte) 40, true);
					else
						text = player.getDisplayName((byte) 40, true) + " (" + Script.textFormatterB.getText(DeveloperConsole.lastSetValue, (byte) 115) + player.headIconId + ")";
				else {
					boolean inRange = true;
					// Both secondaryEmote values must differ from -1; then the player is out of
					// range when the defaultAnim gap exceeds the smaller one, e.g. values 5 and 8
					// with defaultAnim 60 and 52 give gap 8 > 5.
					if (~LocalPlayerHolder.localPlayer.secondaryEmote != 0 && ~player.secondaryEmote != 0) {
						int limit = ~LocalPlayerHolder.localPlayer.secondaryEmote > ~player.secondaryEmote ? LocalPlayerHolder.localPlayer.secondaryEmote : player.secondaryEmote;
						int difference = LocalPlayerHolder.localPlayer.defaultAnim - player.defaultAnim;
						if (difference < 0)
							difference = -difference;
						if (~limit > ~difference)
							inRange = false;
					}
					String label = MovementHelper.record != RecordHolder.loaderContext ? Script.textFormatterC.getText(DeveloperConsole.lastSetValue, (byte) 80) : Script.textFormatterD.getText(DeveloperConsole.lastSetValue, (byte) 67);
					// defaultAnim below moveAnim appends the difference: 100 and 112 give 100+12.
					if (~player.defaultAnim > ~player.moveAnim)
						text = player.getDisplayName((byte) 40, true) + (!inRange ? "<col=ffffff>" : TileOverlay2.getDifficultyColorTag(player.defaultAnim, (byte) 101, LocalPlayerHolder.localPlayer.defaultAnim)) + " (" + label + player.defaultAnim + "+" + (player.moveAnim + -player.defaultAnim) + ")";
					else
						text = player.getDisplayName((byte) 40, true) + (inRange ? TileOverlay2.getDifficultyColorTag(player.defaultAnim, (byte) 101, LocalPlayerHolder.localPlayer.defaultAnim) : "<col=ffffff>") + " (" + label + player.defaultAnim + ")";
				}
				if (PlainLoadingBar.active && !disabled && (8 & ResourceCache3.pendingCount) != 0) {
					MenuList.addOption(-1, true, ChatConstants.useText, player.index, 30, 0, FileLoader.selectedName + " -> <col=ffffff>" + text, player.index, false, 0, -1, AreaBounds.unusedCounterA, false);
					DependentSetting.eventCount++;
				}
				if (!disabled) {
					// Counts slot down from 7 to 0; ~slot <= -1 means slot >= 0.
					for (int slot = 7; ~slot <= -1; slot--)
						if (MinimapTileMarker.labels[slot] != null) {
							short priorityBonus = 0;
							if (RecordHolder.loaderContext == MovementHelper.record && MinimapTileMarker.labels[slot].equalsIgnoreCase(Script.textFormatterE.getText(DeveloperConsole.lastSetValue, (byte) 61))) {
								if (MinimapTileMarker.enabled && ~player.defaultAnim < ~LocalPlayerHolder.localPlayer.defaultAnim)
									priorityBonus = 2000;
								// When both players have a nonzero teamId, a team match alone
								// decides the bonus, replacing the defaultAnim comparison.
								if (~LocalPlayerHolder.localPlayer.teamId != -1 && player.teamId != 0) {
									if (~player.teamId != ~LocalPlayerHolder.localPlayer.teamId)
										priorityBonus = 0;
									else
										priorityBonus = 2000;
								} else if (player.hasFlag)
									priorityBonus = 2000;
							} else if (ConnectionState.flags[slot])
								priorityBonus = 2000;
							// The bonus adds to the slot's base priority; a cursor of -1 falls
							// back to GameLoader.defaultValue.
							short priority = (short) (priorityBonus + MenuPriorities.priorities[slot]);
							int color = OptionCursors.cursors[slot] == -1 ? GameLoader.defaultValue : OptionCursors.cursors[slot];
							ViewportType.unusedCounterA++;
							MenuList.addOption(-1, true, MinimapTileMarker.labels[slot], player.index, priority, 0, "<col=ffffff>" + text, player.index, false, 0, -1, color, false);
						}
				} else
					MenuList.addOption(0, false, "<col=cccccc>" + text, 0L, -1, 0, "", player.index, false, 0, -1, -1, true);
				// i must be 42 or more, or -50 or less, or the zero divisor throws
				// ArithmeticException; i = 50 gives 54 / 46 = 1.
				int ignored = -45 / ((i - -4) / 46);
				if (!disabled) {
					for (MenuEntry entry = (MenuEntry) MenuList.entries.getPrevious((byte)-86); entry != null; entry = (MenuEntry) MenuList.entries.stepPrevious(-71))
						if (~entry.opcode == -9) {
							entry.target = "<col=ffffff>" + text;
							break;
						}
				}
			}
		}
	}

	public static void clearCache(byte i) {
		canvasView = null;
		if (i != 25)
			clearCache((byte) -105);
	}

	static final void updateAnimation(Player player, int[] animFrames, byte check, int time) {
		try {
			buildCount++;
			// animFrames must be at least as long as lastAnimFrames for this comparison.
			if (player.lastAnimFrames != null) {
				boolean same = true;
				for (int i = 0; i < player.lastAnimFrames.length; i++) {
					if (animFrames[i] != player.lastAnimFrames[i]) {
						same = false;
						break;
					}
				}
				if (same && player.currentAnimation != -1) {
					ErrorWrapper definition = AngleMath.animationLoader.getDefinition(player.currentAnimation, 0);
					int status = definition.replaceMode;
					// replaceMode 1 restarts the sequence from frame 0; replaceMode 2 only resets
					// frameCount.
					if (~status == -2) {
						player.frameIndex = 0;
						player.frameCount = 0;
						player.primaryFrame = 0;
						player.animStep = 1;
						player.animationDelay = time;
						if (!player.hidden)
							AnimationUtils.startSequence(player, definition, -29701, player.primaryFrame);
					}
					if (~status == -3)
						player.frameCount = 0;
				}
			}

			boolean validAnim = true;
			if (check < 61) {
				updateAnimation(null, null, (byte)-60, 52);
			}

			for (int i = 0; ~animFrames.length < ~i; i++) {
				if (~animFrames[i] != 0)
					validAnim = false;
				// Adopt the new frames when there is no previous frame or its priority is not
				// longer.
				if (player.lastAnimFrames == null || player.lastAnimFrames[i] == -1 || AngleMath.animationLoader.getDefinition(animFrames[i], 0).priority >= AngleMath.animationLoader.getDefinition(player.lastAnimFrames[i], 0).priority) {
					player.animationDelay = time;
					player.lastAnimFrames = animFrames;
					break;
				}
			}

			// Past here every entry the loop examined was -1, so an all -1 list is adopted even
			// when no index passed the priority test.
			if (!validAnim)
				return;

			player.animationDelay = time;
			player.lastAnimFrames = animFrames;
		} catch (RuntimeException runtimeexception) {
			// A null player, or animFrames shorter than lastAnimFrames, surfaces here wrapped with
			// the argument list.
			throw ErrorWrapper.wrap(runtimeexception, "qt.A(" + (player != null ? "{...}" : "null") + ',' + (animFrames != null ? "{...}" : "null") + ',' + check + ',' + time + ')');
		}
	}
}
