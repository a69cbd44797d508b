/**
 * A player or an NPC in the scene: a scene entity that moves and animates. Its plane and fine x, y
 * and z come from SceneEntity.
 */
abstract class Mob extends SceneEntity {
	/** The text of the mob's public chat shown over it, or null; chatTimer cycles are left of it. */
	String chatText;
	int chatTimer;
	/** The colour and the effect of the chat text (the low and the high byte the server sends). */
	int chatColor;
	int chatEffect;
	/** The graphics (spot animations) playing on the mob, one per slot. */
	AnimSlot[] animSlots = { new AnimSlot(), new AnimSlot(), new AnimSlot(), new AnimSlot() };
	/** Set while the mob is not drawn; its graphics do not start their sequences then. */
	boolean hidden;
	/** The route the server gave the mob towards its target, or null; targetIndex is the target. */
	int[] targetPath;
	/**
	 * -1 means there is no target.
	 */
	int targetIndex = -1;
	/**
	 * The tint the server gives the mob (NpcColouring) from cycle tintStart up to tintEnd: a hue,
	 * saturation and lightness it is blended towards, tintStrength of the way (0 for none).
	 */
	int tintHue;
	int tintSaturation;
	int tintLightness;
	int tintStrength;
	int tintStart;
	int tintEnd;

	/** Its slot in the player array, or its key in the npc table. */
	int index;
	/**
	 * The number of the last scene menu that gave the mob options (MarkerState.currentMark), so
	 * that a mob standing inside another's footprint gets one set.
	 */
	int marker;
	/**
	 * Whether the scene menu gathers the mob into another mob's footprint. Every mob is; nothing
	 * takes a mob out yet.
	 */
	boolean active = true;
	/**
	 * The tiles of its path, newest first: pathX[0], pathY[0] is the tile the server last put it
	 * on, and the pathLength tiles behind that one (the oldest at pathLength - 1) are those it
	 * still walks to. pathFlags holds how each of those steps is taken: 0 slowly, 1 walking, 2
	 * running (PlayerMovementTypes).
	 */
	int[] pathX = new int[10];
	/**
	 * The three arrays share one index, so they must stay the same length.
	 */
	int[] pathY = new int[10];
	byte[] pathFlags = new byte[10];
	int pathLength;
	/** The path length when the current animation key set came in (GlCacheEntry.updateKeys). */
	int lastPathLength;
	/** Cycles it waits before it takes the next step of its path. */
	int stepDelay;
	/**
	 * A forced move: from cycle moveStartCycle to moveEndCycle the mob slides from tile (destX,
	 * destY) to tile (destZ, startX), facing moveTarget (-1 keeps its facing); both cycles are 0
	 * when there is none. queuedSteps is dropped with the move (EntityNode); nothing here sets it.
	 */
	int moveStartCycle;
	int moveEndCycle;
	int moveTarget = -1;
	int[] queuedSteps;
	/**
	 * The tiles of the forced move the player update's 0x4000 block sets: it starts on tile
	 * (destX, destY) and ends on (destZ, startX).
	 */
	int destX;
	int destY;
	int destZ;
	int startX;
	/**
	 * The player update's 0x200 block: startTick (15 bits) with its flag hasEndTick, two delays,
	 * and endTick, the clock cycle startTick falls on after startDelay.
	 */
	int startTick;
	boolean hasEndTick;
	int startDelay;
	int endDelay;
	int endTick;
	/** Set by the player update (0x2000) while its animation may not be replaced. */
	boolean animationLocked;
	/** Set by the player update (0x20000) while its walk is skipped. */
	boolean skipMovement;
	/** The text put before its name in the chat log (ChatBox.addChat), or null. */
	String chatPrefix;
	/**
	 * Its hitmarks: the type, value, second type and value, extra and the cycle each shows from;
	 * the newest goes into the next of the four slots.
	 */
	int[] hitTypes = new int[4];
	int[] hitValues = new int[4];
	int[] hitSecondTypes = new int[4];
	int[] hitSecondValues = new int[4];
	int[] hitExtras = new int[4];
	int[] hitCycles = new int[4];
	int hitCount;
	/** The appearance slots the server overrides (0x10000) and the colour of each, or null. */
	int[] appearanceSlots;
	int[] appearanceColours;

	/** Where it faces (0 to 16383, 4096 a quarter turn) and where it turns to, turnSpeed a cycle. */
	SmoothAngle facing = new SmoothAngle();
	int targetDirection;
	/**
	 * At the default 32 a cycle, a quarter turn (4096) takes 128 cycles.
	 */
	int turnSpeed = 32;
	/** The mob it keeps facing: an npc index, or 32768 plus a player slot; -1 for none. */
	int faceTargetIndex = -1;
	/** The side of the square it stands on, in tiles. */
	private int boundSize = 1;

	/**
	 * The sequence it plays (-1 for none): its frame (primaryFrame), next frame (animStep), the
	 * cycles spent in the frame (frameCount), the cycles still to wait before it starts
	 * (animationDelay) and how often it has looped (frameIndex). lastAnimFrames are the sequences
	 * of its last animation update, one per priority slot.
	 */
	int currentAnimation = -1;
	int primaryFrame;
	int animStep = 1;
	int frameCount;
	int animationDelay;
	int frameIndex;
	int[] lastAnimFrames;
	/**
	 * The movement sequence it stands or moves with (-1 for none), its frame, next frame and
	 * cycles in the frame; stanceOverride is set while it is one the server asked for.
	 */
	int targetId = -1;
	int stanceFrame;
	int stanceNextFrame = 1;
	int stanceCycle;
	boolean stanceOverride;
	/** The sequences played on parts of the body (DualLinkNode.updateInterfaceStates). */
	TileNeighbourRenderer[] slotStates = new TileNeighbourRenderer[32];
	/** The angle each part of the body is turned to (-1 for none), or null. */
	int[] targetAngles;

	/** The models drawn for it: the body first, then one per graphic slot. */
	ModelRenderer[] modelRenderers = new ModelRenderer[1 + animSlots.length];
	/** Set while modelRenderers hold this frame's models. */
	boolean modelsReady;
	/** Whether a model drawn for it asks for the screen to be drawn again. */
	boolean needsRedraw;
	/** The frame (FrameCounter.fixedValue) it was last drawn in. */
	int lastRenderFrame;
	/** The lowest and highest point of its body model. */
	int boundsLow;
	int boundsHigh;
	/** How its body leans to follow the ground under it: roll, pitch and the height to raise it. */
	int headOffset;
	int pitch;
	int verticalOffset;
	/** How far it is raised by what lies on its tile (eased a tenth of the way each frame). */
	int heightOffset;
	/** The task that keeps its appearance's extra (readAppearance's overlay block), or null. */
	RefreshTask overlay;

	/**
	 * The id of its render configuration (CacheEntry2: movement sequences, footprint, shadow).
	 * (check - 26) / 53 must not be 0; callers pass -76.
	 */
	abstract int getHealthBarScale(int check);

	/** Its render configuration; an id of -1 gives the defaults. */
	final CacheEntry2 getRenderConfig(int guard) {
		// -76 passes the check: (-76 - 26) / 53 is -1, not 0.
		int id = getHealthBarScale(-76);
		// -1 means no configuration of its own, so the shared default is used.
		if (id == -1)
			return defaultRenderConfig;
		return DefinitionCacheHolder.definitionCache.getEntry(id, (byte) -41);
	}

	/**
	 * One default is shared by every mob, so a change to it changes them all.
	 */
	private static final CacheEntry2 defaultRenderConfig = new CacheEntry2();

	/** getRenderConfig under the name the sound update calls it by (GlHandle.updateSprites). */
	final CacheEntry2 getRenderEntry(int guard) {
		return getRenderConfig(guard);
	}

	/** Sets the side of its square; guard is -81. */
	final void setBoundSize(byte guard, int size) {
		// guard is not checked and any size is stored; getHeight and hasBlockedTile read it.
		boundSize = size;
	}

	/** For a mob: the side of its square, in tiles. */
	@Override
	int getHeight(int key) {
		// The key is not read.
		return boundSize;
	}

	/** Turns it to face angle (0 to 16383) from now on. */
	final void setTargetDirection(int angle, int guard) {
		// The mask keeps the angle in 0 to 16383: -1 becomes 16383 and 16384 becomes 0.
		targetDirection = angle & 0x3fff;
	}

	/** Faces it angle at once. */
	final void setOrientation(boolean turn, boolean snap, int angle) {
		// Target and current facing are set together, so updateTurn finds nothing left to turn.
		targetDirection = angle & 0x3fff;
		facing.setAngle((byte) 0, targetDirection);
	}

	/**
	 * Turns it a cycle's worth towards targetDirection, the short way round. Returns 1 while it
	 * turns one way, -1 the other and 0 when it faces the target.
	 */
	final int updateTurn(int guard) {
		int current = facing.getAngle((byte) 0);
		// The difference is taken modulo 16384, then moved into -8191 to 8192 for the short way:
		// from 100 to 16000 gives 15900, then -484.
		int delta = (targetDirection - current) & 0x3fff;
		if (delta > 8192)
			delta -= 16384;
		// A turnSpeed of 0 also returns 0 and leaves the facing where it is.
		if (delta == 0 || turnSpeed == 0) {
			facing.setAngle((byte) 0, current);
			return 0;
		}
		// stepAngle starts from the current angle; current + delta may lie outside 0 to 16383
		// until maskAngle brings it back.
		facing.angle = current;
		facing.stepAngle(current + delta, turnSpeed, 0, 0);
		facing.maskAngle(0x3fff);
		return delta > 0 ? 1 : -1;
	}

	/** Turns it to the angle the server queued for it (player update 0x1); guard is -1. */
	final void queueEmote(int angle, int guard) {
		setTargetDirection(angle, guard);
	}

	/**
	 * Plays graphic id (-1 stops it) in animSlots[index]: settings holds its height in the high
	 * 16 bits and the cycles before it starts in the low 16, rotation is 0 to 7 and speed its
	 * speed step (-1 for its own). guard is -84.
	 */
	final void applyHit(int index, byte guard, int rotation, int speed, int id, int settings) {
		AnimSlot slot = animSlots[index];
		slot.animId = id;
		// Example: settings 0x00640005 gives a height of 100 and a start 5 cycles from now.
		slot.delay = settings >> 16;
		slot.endTick = TimeSource.defaultValue + (settings & 0xffff);
		slot.slot = rotation;
		slot.ticks = speed;
		slot.frame = 0;
		slot.loopCount = 1;
		// flagA -1 marks a graphic still waiting for endTick, which MobileUpdater starts then; a
		// start delay of 0 plays it at once.
		slot.flagA = slot.endTick > TimeSource.defaultValue ? -1 : 0;
	}

	/**
	 * Adds a hitmark shown from cycle + delay: its type and value, and a second type and value
	 * (-1 for none) with extra. guard is 200.
	 */
	final void addSpawn(int type, int secondValue, int value, int cycle, int extra, int guard, int secondType,
			int delay) {
		// hitCount keeps rising and & 3 picks the slot, so a fifth hitmark overwrites the first;
		// even once hitCount overflows to negative, & 3 still gives 0 to 3.
		int n = hitCount++ & 3;
		hitTypes[n] = type;
		hitValues[n] = value;
		hitSecondTypes[n] = secondType;
		hitSecondValues[n] = secondValue;
		hitExtras[n] = extra;
		// The cycle is stored absolute, so nothing has to count the delay down.
		hitCycles[n] = cycle + delay;
	}

	/** Overrides the appearance slots with those the server sent, each with its colour. */
	final void setAppearanceSlots(int[] slots, int guard, int[] colours) {
		// An empty slot list clears both overrides, whatever colours holds.
		appearanceSlots = slots.length == 0 ? null : slots;
		appearanceColours = slots.length == 0 ? null : colours;
	}

	/** Drops the path it walks, as when it is put on a tile. */
	final void resetMovement(int guard) {
		// pathX and pathY keep their values; pathLength alone says how many are in use.
		pathLength = 0;
		stepDelay = 0;
	}

	/** Puts model in slot of modelRenderers. */
	final void attachModel(ModelRenderer model, int slot) {
		// Slot 0 is the body and the slots after it are the graphics, in animSlots order.
		modelRenderers[slot] = model;
	}

	/**
	 * Works out how its body leans to lie on the ground: the footprint (width across, length
	 * along where it faces, its centre anchorX, anchorZ off the mob) turned to angle is sampled
	 * at its four sides, giving the roll (headOffset), the pitch and the height to raise it.
	 */
	final void updateBounds(int anchorX, int length, int angle, boolean keep, int anchorZ, int width) {
		// 16384 units make a full turn, so 4096 is a quarter turn.
		double radians = angle * (Math.PI * 2.0 / 16384.0);
		// Sine and cosine are kept in 16.16 fixed point, so each product is shifted back down by
		// 16.
		int sin = (int) (Math.sin(radians) * 65536.0);
		int cos = (int) (Math.cos(radians) * 65536.0);
		// The anchor offset is turned by angle and added to the mob's fine position.
		int centreX = x + (anchorZ * sin + anchorX * cos >> 16);
		int centreZ = z + (anchorZ * cos - anchorX * sin >> 16);
		int halfLength = length >> 1;
		int halfWidth = width >> 1;
		// Front and back lie halfLength along the facing, right and left lie halfWidth across it.
		int front = groundHeight(centreX + (halfLength * sin >> 16), centreZ + (halfLength * cos >> 16));
		int back = groundHeight(centreX - (halfLength * sin >> 16), centreZ - (halfLength * cos >> 16));
		int right = groundHeight(centreX + (halfWidth * cos >> 16), centreZ - (halfWidth * sin >> 16));
		int left = groundHeight(centreX - (halfWidth * cos >> 16), centreZ + (halfWidth * sin >> 16));
		// The mask keeps the angle in 0 to 16383, so a tilt the other way comes out just under
		// 16384; a zero length or width gives no tilt.
		pitch = length == 0 ? 0 : (int) (Math.atan2(back - front, length) * (16384.0 / (Math.PI * 2.0))) & 0x3fff;
		headOffset = width == 0 ? 0 : (int) (Math.atan2(right - left, width) * (16384.0 / (Math.PI * 2.0))) & 0x3fff;
		// The sum is taken before >> 2, so this is the average of the four samples less the mob's
		// y.
		verticalOffset = (front + back + right + left >> 2) - y;
	}

	private final int groundHeight(int fineX, int fineZ) {
		// The arguments go z first, then x; level is the mob's plane.
		return TimedEntry.sampleSceneObject(fineZ, (byte) -124, fineX, level);
	}

	/**
	 * Builds the models of the graphics playing on it into modelRenderers, after the body: each
	 * at its frame, raised by its height; a slot with no graphic, or one still waiting to start,
	 * gets none.
	 */
	final void applyAttachments(int flags, int angle, CacheEntry2 config, int length, int guard, int width,
			RenderContext toolkit) {
		for (int i = 0; i < animSlots.length; i++) {
			AnimSlot slot = animSlots[i];
			ModelRenderer model = null;
			// A graphic still waiting to start (flagA -1) gets no model.
			if (slot.animId != -1 && slot.flagA != -1) {
				ModelDefinition graphic = DefinitionStores.modelStore.loadEntry(slot.animId, 64);
				model = graphic.createModel((byte) 2, slot.frame, slot.flagA, slot.loopCount, (byte) 2, flags,
						AngleMath.animationLoader, toolkit);
				// The model is moved by -delay along y to raise it by its height.
				if (model != null && slot.delay != 0)
					model.H(0, -slot.delay, 0);
			}
			// Every graphic slot is written, null included, so a stopped graphic drops its old
			// model; slot 0 is left to the body.
			modelRenderers[1 + i] = model;
		}
	}

	/**
	 * Places its models' attachment points (the particle emitters and effectors they carry) by
	 * matrix, where the models are drawn from.
	 */
	final void renderAttachments(int guard, Rasterizer matrix, boolean reuse, ModelRenderer[] models,
			RenderContext toolkit) {
		for (int i = 0; i < models.length; i++) {
			if (models[i] != null)
				models[i].setTarget(matrix);
		}
	}

	/** Whether it was drawn in the last frame. */
	@Override
	final boolean isModelReady(int guard) {
		return lastRenderFrame == FrameCounter.fixedValue;
	}

	/** Whether any tile of its square is one of the visible tiles around the view's centre. */
	@Override
	final boolean hasBlockedTile(int guard) {
		// getHeight ignores the key and gives the side of the square in tiles.
		int size = getHeight(-12840);
		// The square is centred on the mob's tile: size 3 at tile 10 covers 9 to 11, size 2 covers
		// 9 and 10.
		int firstX = (x >> SceneConstants.tileShift) - (size >> 1);
		int firstZ = (z >> SceneConstants.tileShift) - (size >> 1);
		for (int tileX = firstX; tileX < firstX + size; tileX++) {
			// Tiles off the blocked grid are skipped, not counted as blocked.
			int localX = tileX - UnderlayDefinition.centerTileX + BoxOccluder.regionOffset;
			if (localX < 0 || localX >= BlockMap.blocked.length)
				continue;
			for (int tileZ = firstZ; tileZ < firstZ + size; tileZ++) {
				// z is made local against GameState.reserved, and x against centerTileX.
				int localZ = tileZ - GameState.reserved + BoxOccluder.regionOffset;
				if (localZ >= 0 && localZ < BlockMap.blocked[localX].length && BlockMap.blocked[localX][localZ])
					return true;
			}
		}
		return false;
	}

	/** Mobs are clipped like any other entity of the scene. */
	@Override
	final int getClipCheck(boolean skip) {
		return -20;
	}

	/** setBoundSize under the name the npc update calls it by (WidgetDecoder.decodeEntries). */
	final void setSize(byte guard, int size) {
		setBoundSize(guard, size);
	}

	/** The side of its square, in tiles (getHeight), under the name the npc update calls it by. */
	final int getSize(int key) {
		return getHeight(key);
	}
}
