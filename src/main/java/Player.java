/**
 * Holds a player character's appearance and path, and turns them into drawn models. readAppearance
 * decodes an appearance block from a Streams buffer into fields and into the EquipmentModelBuilder
 * in appearanceModel, which may show the player as an NPC form. buildEntityModels then builds the
 * animated model into modelRenderers[0]. testHit, buildModel and drawOverlay build through it and
 * clear renderer slots after use. pushWaypoint, setDestination and teleport keep pathX/pathY with
 * the newest step at index 0, and teleport sets x and z from them. getDisplayName and getName
 * assemble the shown name from the decoded name, the title index and shared title tables.
 */
final class Player extends Mob {
	/**
	 * Two flags of the player that are kept while it is out of view (SpawnStore, from
	 * EntityUpdateDecoder) and given back when it comes into view again (AreaBounds.decodeSpawn).
	 */
	boolean visible;
	boolean clickable;
	/** Set while a move of the player is left for later in the update; a new spawn clears it. */
	boolean deferredMove;
	String name;
	/** The name to show for the player; the login reply gives the local player's. */
	String displayName;
	/**
	 * Incremented on each isHighDetail call; each static ...Count field is bumped the same way by
	 * one method.
	 */
	static int canMoveCount;
	int bodyAnim;
	int queuedEmote;
	int secondaryEmote;
	boolean spotAnimFlag;
	static int renderCount;
	static int processInteractionCount;
	int pathStep;
	int headIconId;
	static int getNameCount;
	static int getTileSizeCount;
	EquipmentModelBuilder appearanceModel;
	/** Whether the sound of its NPC form loops, and its length (0 without an NPC form). */
	boolean looping;
	int duration;

	/** The definition of the NPC that player is shown as, or null (appearance slot 0 of 0xFFFF). */
	static final CachedDefinition formDefinition(Player player) {
		// baseModelId is -1 when readAppearance passed no NPC id, because slot 0 was not 0xFFFF.
		if (player.appearanceModel == null || player.appearanceModel.baseModelId == -1)
			return null;
		return LoaderRegistry.textureSums.getEntry(player.appearanceModel.baseModelId, 0);
	}
	static int checkIntersectCount;
	static int updateCount;
	int alpha;
	/**
	 * Starts at 2; clearCache sets it to 116 when its argument is -96 or more.
	 */
	static int cacheLevel = 2;
	/**
	 * setDestination sets this whenever the step's mode is not 2.
	 */
	boolean moveFlag = false;
	int colourA;
	String plainName;
	/**
	 * Bit 1 of the appearance flag byte. A change of this flag alone makes readAppearance refresh
	 * the sprite state when an overlay is present.
	 */
	boolean showSkull;
	static int getSpotAnimCount;
	/**
	 * Unsigned short from the appearance block. getHealthBarScale returns it, and readAppearance
	 * passes it on to setModelData.
	 */
	private int healthBarScale;
	/**
	 * Bit 0 of the appearance flags. A value of 1 selects the female title table in getDisplayName
	 * and is passed as true to setModelData.
	 */
	private byte gender;
	static int buildModelCount;
	int overlayId;
	static int renderShadowCount;
	boolean frozen;
	int movementState;
	static int getHeightCount;
	/**
	 * Bits 6 and 7 of the appearance flags, so 0 to 3. It indexes the prefix, title and suffix
	 * tables in getDisplayName.
	 */
	private byte titleId;
	int targetAnim;
	static int drawDirectionalCount;
	int headModel;
	/**
	 * Read as a signed byte but masked with 0xff, giving 0 to 255, when getDisplayName picks the
	 * title string.
	 */
	private byte textStyle;
	int moveAnim;
	int teamId;
	/**
	 * Raises the player's attack option in a right-click menu when neither the player nor the local
	 * player has a team (MenuOptions.addPlayerMenuEntry).
	 */
	boolean hasFlag;
	static int getHealthScaleCount;
	int defaultAnim;
	static int pushWaypointCount;
	int colourSetB;
	boolean showName = false;
	boolean appearanceFlag;
	static int teleportCount;
	static int clearAnimCount;
	static int setDestinationCount;
	int weaponAnim;
	static int drawRotatedCount;
	static int buildEntityCount;
	static int hasAppearanceCount;
	static int nameQueryCount;
	/**
	 * Holds 200 entries until clearCache sets it to null.
	 */
	static String[] cachedNames = new String[200];

	/**
	 * Puts a step at the front of the path: index 0 becomes the newest step and every held step
	 * moves up one. pathLength counts the steps behind index 0 and stops at 9, so at the cap the
	 * entry at index 9 is overwritten and the oldest drops; the arrays need at least 10 entries.
	 * Example: after teleport to (10, 10) pathLength is 0; pushing (11, 10) gives length 1, with
	 * (11, 10) at 0 and (10, 10) at 1. Any mode other than 2 also sets moveAnim to 11.
	 */
	final void pushWaypoint(byte flags, int x, int mode, int y) {
		if (pathLength < 9)
			pathLength++;
		pushWaypointCount++;
		for (int step = pathLength; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathFlags[step] = pathFlags[step - 1];
		}
		if (mode != 2)
			moveAnim = 11;
		pathX[0] = x;
		pathY[0] = y;
		pathFlags[0] = flags;
	}

	@Override
	final int getHealthBarScale(int check) {
		int unused = (-82 / ((check - 26) / 53));
		getHealthScaleCount++;
		return healthBarScale;
	}

	/**
	 * Decodes a whole appearance block from the start of stream, since position is reset to 0.
	 * Fields are read in a fixed order: flags, four signed bytes, equipment slots, customizations,
	 * five colours, scale, name, animations, then the overlay. Any change to that order shifts
	 * every later read.
	 */
	final void readAppearance(boolean reset, Streams stream) {
		updateCount++;
		stream.position = 0;
		// Example: flags 0x4B gives gender 1, skull on and compactLevels off. Size is ((0x4B &
		// 0x39) >> 3) + 1 = 2, and titleId is (0x43 >> 6) = 1.
		int flags = stream.readUByte((byte) 64);
		gender = (byte) (flags & 0x1);
		boolean hadSkull = showSkull;
		showSkull = (flags & 0x2) != 0;
		boolean compactLevels = (flags & 0x4) != 0;
		// Size is read before and after setBoundSize so the centre can be shifted. The subtraction
		// binds before the shift, so each unit of size change moves x and z by 256; going from
		// size 1 to 2 adds 256. This matches teleport's tile * 512 + size * 256 placement.
		int previousSize = getHeight(-12840);
		setBoundSize((byte) -81, ((flags & 0x39) >> 3) + 1);
		titleId = (byte) ((flags & 0xc7) >> 6);
		x += getHeight(-12840) - previousSize << 8;
		z += getHeight(-12840) - previousSize << 8;
		textStyle = (byte) stream.readSignedByte(true);
		colourA = stream.readSignedByte(true);
		targetAnim = stream.readSignedByte(!reset);
		showName = stream.readSignedByte(true) == 1;
		if (LabelDefinition.currentEnvironment == DisplayListCache.imageCache && AccountInfo.rights >= 2)
			showName = false;
		int npcId = -1;
		// teamId ends as the NPC form's team byte, or as the team of the last equipped item in
		// slot order whose team is non-zero.
		teamId = 0;
		int[] slots = new int[(AppearanceConfig.layout.slotFlags).length];
		ShaderParams[] customizations = new ShaderParams[(AppearanceConfig.layout.slotFlags).length];
		ItemDefinition[] items = new ItemDefinition[(AppearanceConfig.layout.slotFlags).length];
		// Slots whose layout flag is 1 take no bytes. Otherwise a zero byte means an empty slot;
		// any other byte and the next form a value. A value of 32768 or more is an item: value -
		// 32768 indexes ItemIdTable.ids, tagged with bit 30. A smaller value is a body part,
		// tagged with bit 31 after subtracting 256. Example: bytes 0x80 0x05 give 32773, which is
		// item ItemIdTable.ids[5].
		for (int slot = 0; (AppearanceConfig.layout.slotFlags).length > slot; slot++) {
			if (AppearanceConfig.layout.slotFlags[slot] != 1) {
				int high = stream.readUByte((byte) 64);
				if (high == 0)
					slots[slot] = 0;
				else {
					int low = stream.readUByte((byte) 64);
					int value = (high << 8) + low;
					// 0xFFFF in the first slot means the player is shown as an NPC
					if (slot == 0 && value == 65535) {
						// After the NPC id and team the loop stops, so no further slot bytes are
						// read and the customization mask below is skipped.
						npcId = stream.readUShort((byte) 77);
						teamId = stream.readUByte((byte) 64);
						break;
					}
					if (value >= 32768) {
						value = ItemIdTable.ids[value - 32768];
						slots[slot] = PlayerComposite.bitOr(1073741824, value);
						items[slot] = (DefinitionStore.itemDefinitionLoader.getItemDefinition(value, 25928));
						int itemTeam = items[slot].team;
						if (itemTeam != 0)
							teamId = itemTeam;
					} else
						slots[slot] = PlayerComposite.bitOr(-2147483648, value - 256);
				}
			}
		}
		if (npcId == -1) {
			// Runs only without an NPC form. Each slot whose layout flag is 0 takes the next bit
			// of this 16-bit mask in turn. A set bit means a customization block follows for that
			// slot, read against the slot's item, which is null for a body part.
			int customMask = stream.readUShort((byte) 81);
			int customIndex = 0;
			for (int slot = 0; slot < (AppearanceConfig.layout.slotFlags).length; slot++) {
				if (AppearanceConfig.layout.slotFlags[slot] == 0) {
					if ((customMask & 1 << customIndex) != 0)
						customizations[slot] = StreamHelper.readCustomization(stream, 0, items[slot]);
					customIndex++;
				}
			}
		}
		int[] colours = new int[5];
		// Each colour must index recolorDestinations[0][part]. The ~ tests reduce to length < 1,
		// colour < 0 and colour >= row length, and in any of those cases the colour becomes 0.
		// Example: with 12 entries in the row, a byte of 15 becomes 0.
		for (int part = 0; part < 5; part++) {
			int colour = stream.readUByte((byte) 64);
			if (~(RecyclableNode.recolorDestinations.length) > -2 || ~colour > -1 || ~(RecyclableNode.recolorDestinations[0][part].length) >= ~colour)
				colour = 0;
			colours[part] = colour;
		}
		healthBarScale = stream.readUShort((byte) 102);
		// name and plainName get the same string here; getName and getDisplayName choose between
		// them by their full flag.
		name = stream.readCString(-105);
		plainName = name;
		if (this == LocalPlayerHolder.localPlayer)
			LocalPlayerInfo.name = name;
		defaultAnim = stream.readUByte((byte) 64);
		// With flag bit 2, one unsigned short goes to headIconId (65535 stands for -1) and
		// moveAnim copies defaultAnim. Otherwise two bytes give moveAnim and secondaryEmote, where
		// 255 stands for -1.
		if (compactLevels) {
			headIconId = stream.readUShort((byte) 106);
			secondaryEmote = -1;
			moveAnim = defaultAnim;
			if (headIconId == 65535)
				headIconId = -1;
		} else {
			headIconId = 0;
			moveAnim = stream.readUByte((byte) 64);
			secondaryEmote = stream.readUByte((byte) 64);
			if (secondaryEmote == 255)
				secondaryEmote = -1;
		}
		// The old overlay values are kept so that a change in any of them, or in the skull flag,
		// triggers one sprite refresh. An overlayId of 0 reads nothing more and clears the overlay
		// state.
		int oldOverlayId = overlayId;
		overlayId = (stream.readUByte((byte) 64));
		if (overlayId != 0) {
			int oldHeadModel = headModel;
			int oldColourSetB = colourSetB;
			int oldBodyAnim = bodyAnim;
			int oldWeaponAnim = weaponAnim;
			int oldAlpha = alpha;
			headModel = (stream.readUShort((byte) 106));
			colourSetB = (stream.readUShort((byte) 13));
			bodyAnim = (stream.readUShort((byte) 13));
			weaponAnim = (stream.readUShort((byte) 68));
			alpha = (stream.readUByte((byte) 64));
			if (hadSkull != showSkull || overlayId != oldOverlayId || headModel != oldHeadModel || colourSetB != oldColourSetB || bodyAnim != oldBodyAnim || weaponAnim != oldWeaponAnim || alpha != oldAlpha)
				LookupTimerState.refreshSpriteState(119, this);
		} else
			OverlayState.clear(this, 0);
		if (appearanceModel == null)
			appearanceModel = new EquipmentModelBuilder();
		// Read before setModelData so that a change of NPC form can be detected afterwards.
		int oldNpcId = appearanceModel.baseModelId;
		if (reset)
			getBounds(null, (byte) 77);
		// The frames array held before setModelData, compared below against the new colours.
		int[] oldColours = appearanceModel.frames;
		appearanceModel.setModelData(gender == 1, npcId, (byte) 68, slots, colours, customizations, getHealthBarScale(-76));
		// The sound of the NPC form, if any (GlHandle.updateSprites).
		CachedDefinition form = formDefinition(this);
		looping = form != null && form.looping;
		duration = form != null ? form.duration : 0;
		// A new NPC form may change the size, so x and z are recentred on the first path tile.
		// Example: tile 10 with size 1 gives (10 << 9) + (1 << 8) = 5376.
		if (npcId != oldNpcId) {
			x = (pathX[0] << 9) + (getHeight(-12840) << 8);
			z = (pathY[0] << 9) + (getHeight(-12840) << 8);
		}
		// Runs only when index equals LocationDefinition.cachedId and earlier frames exist. One
		// differing colour is enough to clear the item model cache, so the loop stops at the
		// first.
		if (LocationDefinition.cachedId == index && oldColours != null) {
			for (int part = 0; part < colours.length; part++) {
				if (oldColours[part] != colours[part]) {
					DefinitionStore.itemDefinitionLoader.clearModelCache(21503);
					break;
				}
			}
		}
		if (overlay != null)
			overlay.refresh();
		// An overriding stance is dropped, and targetId reset to -1, when the render config no
		// longer allows that animation.
		if (targetId != -1) {
			if (stanceOverride) {
				CacheEntry2 config = getRenderConfig(-1);
				if (!config.allowsAnimation(109, targetId)) {
					stanceOverride = false;
					targetId = -1;
				}
			}
		}
	}

	/**
	 * Builds prefix + title + name + suffix. Each part is added only when its table is loaded. The
	 * title comes from the female table for gender 1 when that table exists, otherwise from
	 * ClientException.titleIds; a -1 entry means no title.
	 */
	final String getDisplayName(byte check, boolean full) {
		nameQueryCount++;
		if (check != 40)
			clearCache((byte) 123);
		String text = "";
		if (TitlePrefixes.values != null)
			text += TitlePrefixes.values[titleId];
		int[] titleIds;
		if (gender == 1 && FemaleTitles.titleIds != null)
			titleIds = FemaleTitles.titleIds;
		else
			titleIds = ClientException.titleIds;
		if (titleIds != null && titleIds[titleId] != -1) {
			ChatConstants constants = (Npc.constantsLoader.get(check + 86, titleIds[titleId]));
			// A title constant that is not a string is reported as gdn1 and its entry is set to -1
			// in the shared table. Later calls then skip it for every player with that titleId.
			if (constants.valueType == 's')
				text += constants.getString((255 & (int) textStyle), 27180);
			else {
				ErrorReporter.reportError("gdn1", new Throwable(), true);
				titleIds[titleId] = -1;
			}
		}
		if (!full)
			text += plainName;
		else
			text += name;
		if (TitleSuffixes.values != null)
			text += TitleSuffixes.values[titleId];
		return text;
	}

	/**
	 * For each texture group, takes the bounding box of the vertices of the given faces and uses
	 * its midpoint as the centre. It then builds a mapping matrix from the group's scales and
	 * angles. Only the first faceCount entries of faces are read. Without faceTextureGroups, all
	 * four arrays in the result are null.
	 */
	static final TextureMapping computeTextureMapping(ModelData model, boolean clear, int[] faces, int faceCount) {
		try {
			buildModelCount++;
			int[] centerX = null;
			if (clear)
				clearCache((byte) -37);
			int[] centerY = null;
			int[] centerZ = null;
			float[][] matrices = null;
			if (model.faceTextureGroups != null) {
				int groupCount = model.textureGroupCount;
				int[] minX = new int[groupCount];
				int[] maxX = new int[groupCount];
				int[] minY = new int[groupCount];
				int[] maxY = new int[groupCount];
				int[] minZ = new int[groupCount];
				int[] maxZ = new int[groupCount];
				for (int group = 0; group < groupCount; group++) {
					// Bounds start inverted. A group with no listed faces keeps them, and its
					// centre works out to (2147483647 - 2147483647) / 2 = 0. The max starts at
					// -2147483647 rather than MIN_VALUE, so that sum stays in range.
					minX[group] = Integer.MAX_VALUE;
					maxX[group] = -2147483647;
					minY[group] = Integer.MAX_VALUE;
					maxY[group] = -2147483647;
					minZ[group] = Integer.MAX_VALUE;
					maxZ[group] = -2147483647;
				}
				matrices = new float[groupCount][];
				for (int position = 0; position < faceCount; position++) {
					int face = faces[position];
					// A group byte of -1 marks a face with no texture group; other bytes are read
					// unsigned, 0 to 255.
					if (model.faceTextureGroups[face] != -1) {
						int group = 0xff & model.faceTextureGroups[face];
						for (int corner = 0; corner < 3; corner++) {
							short vertex;
							if (corner != 0) {
								if (corner != 1)
									vertex = model.faceC[face];
								else
									vertex = model.faceB[face];
							} else
								vertex = model.faceA[face];
							int x = model.vertexX[vertex];
							int y = model.vertexY[vertex];
							int z = model.vertexZ[vertex];
							if (minX[group] > x)
								minX[group] = x;
							if (x > maxX[group])
								maxX[group] = x;
							if (minY[group] > y)
								minY[group] = y;
							if (y > maxY[group])
								maxY[group] = y;
							if (z < minZ[group])
								minZ[group] = z;
							if (maxZ[group] < z)
								maxZ[group] = z;
						}
					}
				}
				centerX = new int[groupCount];
				centerY = new int[groupCount];
				centerZ = new int[groupCount];
				for (int group = 0; groupCount > group; group++) {
					byte type = model.textureGroupTypes[group];
					// Groups of type 0 or below get no matrix and a centre of 0. Type 2 divides 64
					// by each scale; types above 2 divide each scale by 1024.
					if (type > 0) {
						centerX[group] = (maxX[group] + minX[group]) / 2;
						centerY[group] = (minY[group] + maxY[group]) / 2;
						centerZ[group] = (minZ[group] + maxZ[group]) / 2;
						float scaleX;
						float scaleY;
						float scaleZ;
						if (type != 1) {
							if (type == 2) {
								scaleX = 64.0F / model.textureScaleX[group];
								scaleY = 64.0F / model.textureScaleY[group];
								scaleZ = 64.0F / model.textureScaleZ[group];
							} else {
								scaleX = model.textureScaleX[group] / 1024.0F;
								scaleY = model.textureScaleY[group] / 1024.0F;
								scaleZ = model.textureScaleZ[group] / 1024.0F;
							}
						} else {
							// Type 1 takes one signed size from textureScaleX. A positive size
							// scales Z by size / 1024 and leaves X at 1; a negative one scales X
							// by -size / 1024 and leaves Z at 1; zero leaves both at 1. Y is 64
							// over textureScaleY. Example: size 512 gives scaleZ 0.5 and scaleX 1.
							int size = model.textureScaleX[group];
							if (size != 0) {
								if (size <= 0) {
									scaleZ = 1.0F;
									scaleX = -size / 1024.0F;
								} else {
									scaleZ = size / 1024.0F;
									scaleX = 1.0F;
								}
							} else {
								scaleZ = 1.0F;
								scaleX = 1.0F;
							}
							scaleY = 64.0F / model.textureScaleY[group];
						}
						// The texture flags byte is passed through bitAnd as 0 to 255.
						matrices[group] = MatrixUtil.buildMapping(model.textureAngleX[group], scaleZ, model.textureAngleY[group], (byte) 56, scaleX, scaleY, Cache.bitAnd(255, model.textureFlags[group]), model.textureAngleZ[group]);
					}
				}
			}
			return new TextureMapping(centerX, centerY, centerZ, matrices);
		} catch (RuntimeException runtimeexception) {
			// The failure is rethrown wrapped with the argument list, with arrays shown as {...}
			// or null.
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("cm.OA(").append(model != null ? "{...}" : "null").append(',').append(clear).append(',').append(faces != null ? "{...}" : "null").append(',').append(faceCount).append(')').toString());
		}
	}

	/**
	 * Ends with IllegalStateException on every call. The renderTo call made for other check values
	 * passes -22, so renderTo returns without throwing.
	 */
	@Override
	final void resetHighDetail(int check) {
		clearAnimCount++;
		if (check != -13127)
			renderTo(55, null, (byte) 104, -22, -22, null, false);
		throw new IllegalStateException();
	}

	/**
	 * Builds the animated model into modelRenderers[0] and sets its bounds and attachments;
	 * returns false when the builder gives no model. flags is widened for the build, with 0x7 for
	 * a footprint or tilt range and 0x80000 while tinted. applyAttachments still gets the caller's
	 * original value.
	 */
	private final boolean buildEntityModels(byte check, RenderContext toolkit, int flags) {
		buildEntityCount++;
		int unused = 55 / ((-70 - check) / 39);
		int requestedFlags = flags;
		CacheEntry2 config = getRenderConfig(-1);
		// An animation plays only while currentAnimation is set and animationDelay is 0. The
		// stance is skipped when frozen, or when stanceOverride is set and an animation plays.
		ErrorWrapper animation = (currentAnimation == -1 || animationDelay != 0 ? null : AngleMath.animationLoader.getDefinition(currentAnimation, 0));
		ErrorWrapper stance = ((targetId == -1 || frozen || stanceOverride && animation != null) ? null : AngleMath.animationLoader.getDefinition(targetId, 0));
		int width = config.footprintWidth;
		int length = config.footprintLength;
		if (width != 0 || length != 0 || config.pitchRange != 0 || config.rollRange != 0)
			flags |= 0x7;
		int angle = facing.getAngle((byte) -89);
		// The tint applies only while tintStrength is non-zero and TimeSource.defaultValue lies in
		// [tintStart, tintEnd). applyTransform below uses the low byte of tintStrength.
		boolean tinted = (tintStrength != 0 && TimeSource.defaultValue >= tintStart && TimeSource.defaultValue < tintEnd);
		if (tinted)
			flags |= 0x80000;
		ModelRenderer model = (modelRenderers[0] = (appearanceModel.buildAnimatedModel(stanceNextFrame, DefinitionCacheHolder.definitionCache, animation, stance, angle, animStep, stanceFrame, DefinitionStore.itemDefinitionLoader, LoaderRegistry.textureSums, stanceCycle, frameCount, primaryFrame, VarpHolder.clientVarps, AngleMath.animationLoader, slotStates, targetAngles, GameContextHolder.gameContext, flags, true, toolkit, 0)));
		// The buffer pool is adjusted even when the build fails, since the null check comes later.
		// Outside the image-cache environment with under 50 available, it holds 50 - available
		// buffers of 102400 bytes; available 45 keeps 5. With 50 or more it is emptied into a
		// fresh 50-slot array. Under a memory limit below 96 with over 50 available,
		// GarbageHelper.collect runs first.
		int available = ShaderLoader.getNextId((byte) -87);
		if (ClientState.memoryLimit < 96 && available > 50)
			GarbageHelper.collect(-118);
		if (DisplayListCache.imageCache != LabelDefinition.currentEnvironment && available < 50) {
			int target = -available + 50;
			while (BufferPool.count < target) {
				ScriptCounterSeven.buffers[BufferPool.count] = new byte[102400];
				BufferPool.count++;
			}
			while (BufferPool.count > target) {
				BufferPool.count--;
				ScriptCounterSeven.buffers[BufferPool.count] = null;
			}
		} else if (LabelDefinition.currentEnvironment != DisplayListCache.imageCache) {
			BufferPool.count = 0;
			ScriptCounterSeven.buffers = new byte[50][];
		}
		if (model == null)
			return false;
		boundsLow = model.fa();
		boundsHigh = model.ma();
		attachModel(model, 0);
		// Without a footprint the bounds are a square with sides of size << 9. Otherwise the
		// config's anchor and footprint are used, and the head, pitch and vertical offsets are
		// applied to the model.
		if (width == 0 && length == 0)
			updateBounds(0, getHeight(-12840) << 9, angle, false, 0, getHeight(-12840) << 9);
		else {
			updateBounds(config.anchorX, length, angle, false, (config.anchorZ), width);
			if (headOffset != 0)
				model.FA(headOffset);
			if (pitch != 0)
				model.VA(pitch);
			if (verticalOffset != 0)
				model.H(0, verticalOffset, 0);
		}
		if (tinted) {
			model.applyTransform(tintHue, tintSaturation, tintLightness, tintStrength & 0xff);
		}
		if (!frozen)
			applyAttachments(requestedFlags, angle, config, length, 15, width, toolkit);
		return true;
	}

	/**
	 * Builds the model with flag 131072 and places it at the player's position and facing. It then
	 * reports whether any renderer contains the point, using hitTest with the thread id under
	 * threaded rendering. Afterwards slots 0 to 2 are cleared, so modelRenderers must hold at
	 * least three.
	 */
	@Override
	final boolean testHit(int x, RenderContext toolkit, int check, int y) {
		checkIntersectCount++;
		if (appearanceModel == null)
			return false;
		if (!buildEntityModels((byte) 112, toolkit, 131072))
			return false;
		Rasterizer matrix = toolkit.getRasterizer();
		int angle = facing.getAngle((byte) -74);
		matrix.setColor(angle);
		if (check != 6238)
			return true;
		matrix.offsetPixels(this.x, this.y, z);
		boolean hit = false;
		for (int index = 0; index < modelRenderers.length; index++) {
			if (modelRenderers[index] != null && ((!BlockMap.threadedRendering) ? modelRenderers[index].containsPoint(x, y, matrix, true, 0) : modelRenderers[index].hitTest(x, y, matrix, true, 0, ThreadContext.threadId))) {
				hit = true;
				break;
			}
		}
		ModelRenderer[] renderers = modelRenderers;
		renderers = modelRenderers;
		modelRenderers[2] = null;
		renderers[1] = null;
		renderers[0] = null;
		return hit;
	}

	/**
	 * Builds and draws the player for one frame. Returns a SceneEntry with a screen box per
	 * renderer, plus one more when a shadow was drawn. Returns null when there is no appearance or
	 * no model.
	 */
	@Override
	final SceneEntry buildModel(RenderContext toolkit, byte check) {
		renderCount++;
		if (appearanceModel == null)
			return null;
		if (!buildEntityModels((byte) -126, toolkit, 2048))
			return null;
		if (check != 115)
			getBounds(null, (byte) -62);
		Rasterizer matrix = toolkit.getRasterizer();
		int angle = facing.getAngle((byte) 103);
		matrix.setColor(angle);
		// heightOffset eases a tenth of the way toward the tile decoration's height on each call,
		// or toward 0 without a decoration. Example: 50 with a decoration of 30 becomes 50 - 20 /
		// 10 = 48; with none it becomes 45.
		SceneTile tile = (SocketStreamBuffer.sceneTiles[plane][x >> SceneConstants.tileShift][z >> SceneConstants.tileShift]);
		if (tile != null && tile.decoration != null) {
			int heightDelta = (heightOffset + -(tile.decoration.height));
			heightOffset = ((int) ((float) heightOffset - ((float) heightDelta / 10.0F)));
		} else
			heightOffset = (int) ((float) heightOffset - ((float) heightOffset / 10.0F));
		matrix.offsetPixels(x, (-heightOffset + y - 20), z);
		SceneEntry result = null;
		needsRedraw = false;
		// A shadow is drawn only when the preference is 1, the config casts shadows and any NPC
		// form allows one. It uses the stance in place of the animation when there is one. It is
		// drawn into the extra box at index modelRenderers.length, with depth testing off.
		if (StartupLoader.preferences.characterShadows.getState(43) == 1) {
			CacheEntry2 config = getRenderConfig(check - 116);
			if (config.castsShadow && (appearanceModel.baseModelId == -1 || (LoaderRegistry.textureSums.getEntry(appearanceModel.baseModelId, 0).hasShadow))) {
				ErrorWrapper animation = ((currentAnimation != -1 && animationDelay == 0) ? AngleMath.animationLoader.getDefinition(currentAnimation, check ^ 0x73) : null);
				ErrorWrapper stance = (targetId != -1 && !frozen && (!stanceOverride || animation == null)) ? AngleMath.animationLoader.getDefinition(targetId, 0) : null;
				ModelRenderer shadow = RendererNode.buildCachedModel(angle, toolkit, (stance == null ? animation : stance), 1, 240, 160, check + 12, pitch, verticalOffset, modelRenderers[0], 0, headOffset, (stance == null ? primaryFrame : stanceFrame), 0);
				if (shadow != null) {
					result = (NodePool.obtain(1 + modelRenderers.length, (byte) -76, true));
					needsRedraw = true;
					toolkit.setDepthTest(false);
					if (!BlockMap.threadedRendering)
						shadow.renderTo(matrix, (result.boxes[modelRenderers.length]), 0);
					else
						shadow.renderAt(matrix, (result.boxes[modelRenderers.length]), ThreadContext.threadId, 0);
					toolkit.setDepthTest(true);
				}
			}
		}
		// Hint arrows are drawn only around the local player. Type 1 points at an NPC, type 2 at a
		// map position within range, and type 10 at another player. The ~ tests mean modelId != -1
		// and type == 1.
		if (this == LocalPlayerHolder.localPlayer) {
			for (int index = -1 + HintArrows.arrows.length; index >= 0; index--) {
				HintArrow arrow = HintArrows.arrows[index];
				if (arrow != null && ~arrow.modelId != 0) {
					if (~arrow.type == -2) {
						NpcNode node = (NpcNode) GlobalTables.npcTable.get(check ^ 0xb, arrow.targetIndex);
						if (node != null) {
							Npc npc = (node.npc);
							int dx = (-LocalPlayerHolder.localPlayer.x + npc.x);
							int dz = (npc.z + -LocalPlayerHolder.localPlayer.z);
							if (BlockMap.threadedRendering)
								drawRotatedModel(92160000, ThreadContext.threadId, modelRenderers[0], matrix, toolkit, arrow.modelId, check - 115, dz, dx);
							else
								drawDirectionalModel(matrix, dx, 92160000, 16383, dz, arrow.modelId, toolkit, modelRenderers[0]);
						}
					}
					if (arrow.type == 2) {
						int dx = (arrow.offsetX - LocalPlayerHolder.localPlayer.x);
						int dz = (-LocalPlayerHolder.localPlayer.z + arrow.offsetY);
						// Java uses only the low five bits of the shift count, which are 9, so
						// range is multiplied by 512 and then squared to compare with the squared
						// distance. Example: range 3 gives 1536 and a limit of 2359296.
						int range = arrow.range << 248972585;
						range *= range;
						if (!BlockMap.threadedRendering)
							drawDirectionalModel(matrix, dx, range, 16383, dz, arrow.modelId, toolkit, modelRenderers[0]);
						else
							drawRotatedModel(range, ThreadContext.threadId, modelRenderers[0], matrix, toolkit, arrow.modelId, 0, dz, dx);
					}
					// ~targetIndex > ~length means targetIndex < length.
					if (arrow.type == 10 && arrow.targetIndex >= 0 && ~arrow.targetIndex > (~(DoublyLinkedList.playersArray.length))) {
						Player other = (DoublyLinkedList.playersArray[arrow.targetIndex]);
						if (other != null) {
							int dx = (other.x + -LocalPlayerHolder.localPlayer.x);
							int dz = (-LocalPlayerHolder.localPlayer.z + other.z);
							if (BlockMap.threadedRendering)
								drawRotatedModel(92160000, ThreadContext.threadId, modelRenderers[0], matrix, toolkit, arrow.modelId, 0, dz, dx);
							else
								drawDirectionalModel(matrix, dx, 92160000, 16383, dz, arrow.modelId, toolkit, modelRenderers[0]);
						}
					}
				}
			}
			matrix.setColor(angle);
			matrix.offsetPixels(x, y, z);
		}
		// The models themselves are drawn 5 units above the eased height. The local player's
		// renderers get 1 as the last argument; others get 0.
		matrix.setColor(angle);
		matrix.offsetPixels(x, -heightOffset + y - 5, z);
		if (result == null)
			result = (NodePool.obtain(modelRenderers.length, (byte) 56, true));
		renderAttachments(-1, matrix, false, modelRenderers, toolkit);
		if (BlockMap.threadedRendering) {
			for (int index = 0; index < modelRenderers.length; index++) {
				if (modelRenderers[index] != null)
					modelRenderers[index].renderAt(matrix, result.boxes[index], ThreadContext.threadId, (LocalPlayerHolder.localPlayer == this ? 1 : 0));
			}
		} else {
			for (int index = 0; index < modelRenderers.length; index++) {
				if (modelRenderers[index] != null)
					modelRenderers[index].renderTo(matrix, result.boxes[index], this != LocalPlayerHolder.localPlayer ? 0 : 1);
			}
		}
		if (overlay != null) {
			Shadow shadow = overlay.getShadow();
			if (BlockMap.threadedRendering)
				toolkit.addShadow(shadow, ThreadContext.threadId);
			else
				toolkit.addShadow(shadow);
		}
		// needsRedraw collects each renderer's F() result, and every slot is cleared so the next
		// build starts empty.
		for (int index = 0; index < modelRenderers.length; index++) {
			if (modelRenderers[index] != null)
				needsRedraw |= (modelRenderers[index].F());
			modelRenderers[index] = null;
		}
		lastRenderFrame = FrameCounter.fixedValue;
		return result;
	}

	/**
	 * Reuses the built renderers when modelsReady is set, and otherwise builds them with no extra
	 * flags. It then draws the attachments 5 units up and clears every slot.
	 */
	@Override
	final void drawOverlay(RenderContext toolkit, byte check) {
		renderShadowCount++;
		if (appearanceModel == null)
			return;
		if (!modelsReady && !buildEntityModels((byte) 7, toolkit, 0))
			return;
		if (check != 53)
			getShadowLevel((byte) -57);
		Rasterizer matrix = toolkit.getRasterizer();
		matrix.setColor(facing.getAngle((byte) -29));
		matrix.offsetPixels(x, y - 5, z);
		renderAttachments(-1, matrix, modelsReady, modelRenderers, toolkit);
		for (int index = 0; index < modelRenderers.length; index++)
			modelRenderers[index] = null;
	}

	/**
	 * Returns name when full is true, else plainName.
	 */
	final String getName(int check, boolean full) {
		if (check != 0)
			readAppearance(false, null);
		getNameCount++;
		if (full)
			return name;
		return plainName;
	}

	@Override
	final void renderTo(int i, SceneEntity entity, byte check, int x, int y, RenderContext toolkit, boolean flag) {
		try {
			if (check == -103) {
				processInteractionCount++;
				throw new IllegalStateException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("cm.TA(").append(i).append(',').append(entity != null ? "{...}" : "null").append(',').append(check).append(',').append(x).append(',').append(y).append(',').append(toolkit != null ? "{...}" : "null").append(',').append(flag).append(')').toString());
		}
	}

	/**
	 * Returns null on every call.
	 */
	@Override
	final CircularBounds getBounds(RenderContext toolkit, byte check) {
		getSpotAnimCount++;
		if (check >= -35)
			weaponAnim = 22;
		return null;
	}

	/**
	 * Drops cachedNames on every call; cacheLevel becomes 116 only for a check of -96 or more.
	 */
	public static void clearCache(byte check) {
		if (check >= -96)
			cacheLevel = 116;
		cachedNames = null;
	}

	/**
	 * Returns -1 on every call.
	 */
	@Override
	final int getShadowLevel(byte check) {
		if (check <= 58)
			isHighDetail((byte) -14);
		getTileSizeCount++;
		return -1;
	}

	/**
	 * Returns false on every call.
	 */
	@Override
	final boolean isHighDetail(byte check) {
		canMoveCount++;
		if (check != -34)
			getShadowLevel((byte) 125);
		return false;
	}

	/**
	 * Draws a hint-arrow model turned toward a target at offset (dx, dz) from the local player. It
	 * draws only when the squared distance lies between 262144 (512 squared) and maxDistance;
	 * 92160000 is 9600 squared. The atan2 angle is scaled, made relative to the player's facing
	 * and masked with mask, which every caller passes as 16383, so it falls in 0 to 16383.
	 * Example: dx 0 and dz 1024 give a squared distance of 1048576 and an angle of 0 before facing
	 * is subtracted.
	 */
	private final void drawDirectionalModel(Rasterizer matrix, int dx, int maxDistance, int mask, int dz, int modelId, RenderContext toolkit, ModelRenderer model) {
		try {
			drawDirectionalCount++;
			int distance = dx * dx + dz * dz;
			if (distance >= 262144 && distance <= maxDistance) {
				int direction = (int) (2607.5945876176133 * Math.atan2(dx, dz) - facing.getAngle((byte) 101)) & mask;
				ModelRenderer arrowModel = (ProfileToggleOption.loadModel(modelId, toolkit, headOffset, (byte) -99, direction, verticalOffset, pitch));
				if (arrowModel != null) {
					toolkit.setDepthTest(false);
					arrowModel.renderTo(matrix, null, 0);
					toolkit.setDepthTest(true);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("cm.PA(").append(matrix != null ? "{...}" : "null").append(',').append(dx).append(',').append(maxDistance).append(',').append(mask).append(',').append(dz).append(',').append(modelId).append(',')
					.append(toolkit != null ? "{...}" : "null").append(',').append(model != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * Works like drawDirectionalModel, but draws through renderAt with the given thread id and
	 * always masks with 0x3fff.
	 */
	private final void drawRotatedModel(int maxDistance, int thread, ModelRenderer model, Rasterizer matrix, RenderContext toolkit, int modelId, int check, int dz, int dx) {
		try {
			drawRotatedCount++;
			if (check != 0)
				headIconId = -108;
			int distance = dx * dx + dz * dz;
			if (distance >= 262144 && distance <= maxDistance) {
				int direction = 0x3fff & (int) (2607.5945876176133 * Math.atan2(dx, dz) - facing.getAngle((byte) -25));
				ModelRenderer arrowModel = (ProfileToggleOption.loadModel(modelId, toolkit, headOffset, (byte) -84, direction, verticalOffset, pitch));
				if (arrowModel != null) {
					toolkit.setDepthTest(false);
					arrowModel.renderAt(matrix, null, thread, 0);
					toolkit.setDepthTest(true);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("cm.IA(").append(maxDistance).append(',').append(thread).append(',').append(model != null ? "{...}" : "null").append(',').append(matrix != null ? "{...}" : "null").append(',').append(toolkit != null ? "{...}" : "null").append(',').append(modelId).append(',').append(check).append(',')
					.append(dz).append(',').append(dx).append(')').toString());
		}
	}

	/**
	 * Returns the NPC form's size when there is one, otherwise the Mob value. readAppearance and
	 * teleport use it as the footprint size.
	 */
	@Override
	final int getHeight(int check) {
		if (check != -12840)
			return 79;
		getHeightCount++;
		if (appearanceModel == null || appearanceModel.baseModelId == -1)
			return super.getHeight(-12840);
		return (LoaderRegistry.textureSums.getEntry(appearanceModel.baseModelId, 0).size);
	}

	/**
	 * Clears the path and places the player on tile (x, y) at once: each coordinate becomes tile *
	 * 512 + size * 256, so tile 10 with size 1 gives 5376. Both move cycles are reset, and for the
	 * local player Texture1D.markFlag is also called.
	 */
	final void teleport(int y, byte check, int x) {
		moveStartCycle = 0;
		moveEndCycle = 0;
		pathLength = 0;
		pathX[0] = x;
		teleportCount++;
		pathY[0] = y;
		int size = getHeight(-12840);
		z = size * 256 + 512 * pathY[0];
		this.x = size * 256 + pathX[0] * 512;
		int unused = -106 / ((check - -43) / 58);
		if (this == LocalPlayerHolder.localPlayer)
			Texture1D.markFlag(-118);
		if (overlay != null)
			overlay.refresh();
	}

	/**
	 * Draws any SceneEntity. It sets lights from the entity's tile objects when lighting is on,
	 * and per-entity lighting from its tile when regions are the ground layers. It then builds the
	 * model and either queues the entry or returns it to the pool.
	 */
	static final void drawEntity(SceneEntity entity, Light[] lights) {
		if (LightingState.enabled) {
			int count = entity.collectTileObjects((byte) -107, lights);
			GraphicsHolder.graphics.setLights(count, lights);
		}
		if (LightMesh.regions == GroundLayers.grounds) {
			boolean unusedFirst = false;
			boolean unusedSecond = false;
			int tileX;
			int tileZ;
			// Grid entities give their own tile; others derive it from x and z shifted by
			// tileShift.
			if (entity instanceof GridEntity) {
				tileX = ((GridEntity) entity).tileX;
				tileZ = ((GridEntity) entity).tileZ;
			} else {
				tileX = entity.x >> SceneConstants.tileShift;
				tileZ = entity.z >> SceneConstants.tileShift;
			}
			GraphicsHolder.graphics.setEntityLighting(LightMesh.regions[0].sampleHeight(entity.x, entity.z, 22), OverlayTextureIds.getPixel(tileX, tileZ), DiffuseLight.getIntensity(tileX, tileZ), FogLight.getColour(tileX, tileZ));
		}
		SceneEntry node = entity.buildModel(GraphicsHolder.graphics, (byte) 115);
		if (node != null) {
			// With drawBounds set, each active box is filled, widened by its padding on all sides.
			if (entity.drawBounds) {
				ScreenBox[] boxes = (node.boxes);
				for (int index = 0; index < boxes.length; index++) {
					ScreenBox box = boxes[index];
					if (box.active)
						MapArea.fillRegionColor((box.minX - box.padding), (box.maxX + box.padding), 8963, (box.minY - box.padding), (box.maxY
								+ box.padding));
				}
			}
			// A deferred entry records the entity as owner and target and is queued, under a lock
			// on the manager when rendering is threaded. Any other entry goes straight back to the
			// pool.
			if (node.deferred) {
				node.owner = entity;
				node.target = entity;
				if (BlockMap.threadedRendering) {
					synchronized (AnimationUtils.sceneStateManager) {
						AnimationUtils.sceneStateManager.enqueue(-11559, node);
					}
				} else
					AnimationUtils.sceneStateManager.enqueue(-11559, node);
			} else
				StateHandler.returnToPool(node, (byte) -122);
		}
	}

	/**
	 * True once readAppearance has created appearanceModel.
	 */
	final boolean hasAppearance(byte check) {
		hasAppearanceCount++;
		if (check != 63)
			appearanceFlag = true;
		if (appearanceModel == null)
			return false;
		return true;
	}

	/**
	 * Moves the player one step to tile (x, y). Animations whose resetMode is 1 are stopped, and
	 * so are spot graphics whose own animation has resetMode 1; the ~ tests mean animationId != -1
	 * and resetMode == 1. queuedEmote is also cleared.
	 */
	final void setDestination(int x, int y, int mode, byte flags) {
		setDestinationCount++;
		if (currentAnimation != -1 && AngleMath.animationLoader.getDefinition(currentAnimation, 0).resetMode == 1) {
			currentAnimation = -1;
			lastAnimFrames = null;
		}
		if (mode != 2)
			moveFlag = true;
		for (int index = 0; index < animSlots.length; index++) {
			if (animSlots[index].animId != -1) {
				ModelDefinition graphic = (DefinitionStores.modelStore.loadEntry(animSlots[index].animId, 64));
				if (graphic.flag && ~(graphic.animationId) != 0
						&& ~(AngleMath.animationLoader.getDefinition(graphic.animationId, 0).resetMode) == -2)
					animSlots[index].animId = -1;
			}
		}
		queuedEmote = -1;
		// The step is walked only when both the target and the current first path tile lie inside
		// the map; otherwise the player is teleported. A walked step is pushed with mode 2, so
		// pushWaypoint leaves moveAnim alone. Flags of 2 also run MovementHelper.moveAlongPath
		// first.
		if (x >= 0 && ByteStore.mapSize > x && y >= 0 && y < SceneSize.mapLength) {
			if (pathX[0] >= 0 && ByteStore.mapSize > pathX[0] && pathY[0] >= 0 && pathY[0] < SceneSize.mapLength) {
				if (flags == 2)
					MovementHelper.moveAlongPath(-2, y, (byte) 2, this, x);
				pushWaypoint(flags, x, 2, y);
			} else
				teleport(y, (byte) -112, x);
		} else
			teleport(y, (byte) -119, x);
	}

	/**
	 * Starts with alpha 255, colours, animation and model ids at -1, and team, overlay, title and
	 * gender at 0.
	 */
	public Player() {
		queuedEmote = -1;
		frozen = false;
		defaultAnim = 0;
		alpha = 255;
		gender = (byte) 0;
		colourA = -1;
		colourSetB = -1;
		showSkull = false;
		teamId = 0;
		overlayId = 0;
		titleId = (byte) 0;
		targetAnim = -1;
		moveAnim = 0;
		headIconId = 0;
		secondaryEmote = -1;
		weaponAnim = -1;
		bodyAnim = -1;
		appearanceFlag = false;
		textStyle = (byte) 0;
		spotAnimFlag = false;
		headModel = -1;
	}

	/** teleport under the name DependentSetting.prepareRegionFiles calls it by. */
	final void moveTo(int y, byte guard, int x) { teleport(y, guard, x); }
}
