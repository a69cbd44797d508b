/**
 * An npc in the scene: a mob of the type the server names. NpcNode holds it in the npc tables.
 */
final class Npc extends Mob {
	/**
	 * The tile the npc turns to face once it stands still, in half tiles (twice the tile plus its
	 * size), -1 for none (AreaBounds.updateFacing).
	 */
	int faceTileX = -1;
	/**
	 * In the same half-tile units as faceTileX; -1 for none.
	 */
	int faceTileZ = -1;
	/** The loader of the tables of constants (ChatConstants), made at startup. */
	static ConstantsLoader constantsLoader;
	/** Its definition (TextureSums): its models, size, shadow and render configuration. */
	CachedDefinition definition;

	/** The render configuration of its definition, -1 for the defaults. */
	@Override
	final int getHealthBarScale(int check) {
		int unused = -82 / ((check - 26) / 53);
		return definition != null ? definition.renderConfigId : -1;
	}

	/**
	 * Builds its models for this frame into modelRenderers: its definition's body posed at its
	 * sequence over its stance, then its graphics. False while a model is not loaded.
	 */
	private final boolean buildModels(RenderContext toolkit, int flags) {
		if (definition == null)
			return false;
		// No sequence while its start delay is still counting down, so only the stance poses the
		// body then.
		ErrorWrapper animation = currentAnimation != -1 && animationDelay == 0 ? AngleMath.animationLoader.getDefinition(currentAnimation, 0) : null;
		// With stanceOverride set and a sequence playing, the stance is skipped and the sequence
		// alone poses it.
		ErrorWrapper stance = targetId != -1 && (!stanceOverride || animation == null) ? AngleMath.animationLoader.getDefinition(targetId, 0) : null;
		int angle = facing.getAngle((byte) 0);
		ModelRenderer model = definition.getAnimatedModel(DefinitionCacheHolder.definitionCache, primaryFrame, frameCount,
				stanceFrame, stanceCycle, toolkit, stance, flags, null, targetAngles, stanceNextFrame, VarpHolder.clientVarps,
				slotStates, animStep, 0, angle, AngleMath.animationLoader, animation);
		if (model == null)
			return false;
		boundsLow = model.fa();
		boundsHigh = model.ma();
		attachModel(model, 0);
		// Shifting by 9 multiplies by 512, the scene units of one tile, so 2 gives 1024.
		int side = getHeight(-12840) << 9;
		updateBounds(0, side, angle, false, 0, side);
		if (headOffset != 0)
			model.FA(headOffset);
		if (pitch != 0)
			model.VA(pitch);
		if (verticalOffset != 0)
			model.H(0, verticalOffset, 0);
		// The tint applies from tintStart up to but not including tintEnd, with only the low byte
		// of its strength.
		if (tintStrength != 0 && TimeSource.defaultValue >= tintStart && TimeSource.defaultValue < tintEnd)
			model.applyTransform(tintHue, tintSaturation, tintLightness, tintStrength & 0xff);
		applyAttachments(flags, angle, getRenderConfig(-1), side, 15, side, toolkit);
		return true;
	}

	@Override
	final SceneEntry buildModel(RenderContext toolkit, byte guard) {
		if (!buildModels(toolkit, 2048))
			return null;
		Rasterizer matrix = toolkit.getRasterizer();
		matrix.setColor(facing.getAngle((byte) 0));
		matrix.offsetPixels(x, y - heightOffset - 5, z);
		// One box per model slot, so result.boxes lines up index for index with modelRenderers.
		SceneEntry result = NodePool.obtain(modelRenderers.length, (byte) 56, true);
		renderAttachments(-1, matrix, false, modelRenderers, toolkit);
		needsRedraw = false;
		for (int index = 0; index < modelRenderers.length; index++) {
			ModelRenderer model = modelRenderers[index];
			if (model == null)
				continue;
			if (BlockMap.threadedRendering)
				model.renderAt(matrix, result.boxes[index], ThreadContext.threadId, 0);
			else
				model.renderTo(matrix, result.boxes[index], 0);
			// needsRedraw ends true when any drawn model's F returns true.
			needsRedraw |= model.F();
			// Slots are emptied after drawing, so the next frame builds its models afresh.
			modelRenderers[index] = null;
		}
		lastRenderFrame = FrameCounter.fixedValue;
		return result;
	}

	/** Places its models' attachments without drawing them. */
	@Override
	final void drawOverlay(RenderContext toolkit, byte guard) {
		// Building is skipped when the models are already ready; the flag is passed on to the
		// attachments.
		if (!modelsReady && !buildModels(toolkit, 0))
			return;
		Rasterizer matrix = toolkit.getRasterizer();
		matrix.setColor(facing.getAngle((byte) 0));
		matrix.offsetPixels(x, y - 5, z);
		renderAttachments(-1, matrix, modelsReady, modelRenderers, toolkit);
		for (int index = 0; index < modelRenderers.length; index++)
			modelRenderers[index] = null;
	}

	/** Whether the point (x, y) of the screen is on one of its models; only guard 6238 tests. */
	@Override
	final boolean testHit(int x, RenderContext toolkit, int guard, int y) {
		// Any other guard returns false without building anything.
		if (guard != 6238 || !buildModels(toolkit, 131072))
			return false;
		Rasterizer matrix = toolkit.getRasterizer();
		matrix.setColor(facing.getAngle((byte) 0));
		matrix.offsetPixels(this.x, this.y, z);
		boolean hit = false;
		for (int index = 0; index < modelRenderers.length; index++) {
			ModelRenderer model = modelRenderers[index];
			// After a hit the rest are not tested, but their slots are still emptied.
			if (model != null && !hit)
				hit = BlockMap.threadedRendering ? model.hitTest(x, y, matrix, true, 0, ThreadContext.threadId) : model.containsPoint(x, y, matrix, true, 0);
			modelRenderers[index] = null;
		}
		return hit;
	}

	/** A mob is never drawn on another entity's tile area. */
	@Override
	final void renderTo(int heightOffset, SceneEntity other, byte guard, int offsetX, int offsetZ, RenderContext toolkit, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isHighDetail(byte guard) {
		return false;
	}

	/** Only guard -13127 is wrong here, and it throws. */
	@Override
	final void resetHighDetail(int guard) {
		if (guard == -13127)
			throw new IllegalStateException();
	}

	@Override
	final CircularBounds getBounds(RenderContext toolkit, byte guard) {
		return null;
	}

	@Override
	final int getShadowLevel(byte guard) {
		return -1;
	}

	/** The tick of the last npc update that kept it (ToolkitSetting.decodeSpriteIds). */
	int lastUpdateCycle;

	/**
	 * Moves it one tile on in direction (as the player update numbers them: 0 (-1,-1), 1 (0,-1),
	 * 2 (+1,-1), 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1) as (dx,dy)), putting the tile at
	 * the head of its path with the movement type (0 crawl, 1 walk, 2 run). The path keeps at most
	 * ten tiles. Callers pass -100.
	 */
	final void setMode(int direction, byte guard, int type) {
		// The step is taken from the current head tile, so each call moves on from the last:
		// direction 7 from (10, 10) gives (11, 11).
		int x = pathX[0];
		int y = pathY[0];
		if (direction == 0 || direction == 3 || direction == 5)
			x--;
		else if (direction == 2 || direction == 4 || direction == 7)
			x++;
		// Directions 0 to 2 move to the row y - 1, 5 to 7 to y + 1; 3 and 4 keep y.
		if (direction <= 2)
			y--;
		else if (direction >= 5)
			y++;
		// The length stops at 9, so the shift writes at most indices 0 to 9 and the oldest tile
		// falls off.
		if (pathLength < 9)
			pathLength++;
		for (int step = pathLength; step > 0; step--) {
			pathX[step] = pathX[step - 1];
			pathY[step] = pathY[step - 1];
			pathFlags[step] = pathFlags[step - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		pathFlags[0] = (byte) type;
	}

	/** Makes it an npc of definition (WidgetDecoder.decodeEntries). Callers pass -123. */
	final void setDefinition(byte guard, CachedDefinition definition) {
		this.definition = definition;
	}

	/**
	 * Puts it on tile (x, y) of plane, size tiles square, as the npc update adds it: at once when
	 * teleport is set or its last tile is off the map, otherwise as the next step of its walk.
	 * Callers pass 15.
	 */
	final void setPosition(boolean teleport, int size, int y, int plane, int x, byte guard) {
		// The plane and the level are always set to the same value here.
		this.plane = (byte) plane;
		this.level = (byte) plane;
		// A head tile off the map cannot be walked from, so the npc is placed at once instead.
		boolean onMap = pathX[0] >= 0 && pathX[0] < ByteStore.mapSize && pathY[0] >= 0 && pathY[0] < SceneSize.mapLength;
		// A full path also forces a direct placement, since the shift below writes one entry past
		// pathLength.
		if (!teleport && onMap && pathLength < pathX.length - 1) {
			for (int step = pathLength + 1; step > 0; step--) {
				pathX[step] = pathX[step - 1];
				pathY[step] = pathY[step - 1];
				pathFlags[step] = pathFlags[step - 1];
			}
			pathLength++;
			pathX[0] = x;
			pathY[0] = y;
			// Steps added here are always walks, type 1.
			pathFlags[0] = (byte) 1;
			return;
		}
		// Dropping the path ends any walk in progress.
		pathLength = 0;
		pathX[0] = x;
		pathY[0] = y;
		// Centre of its footprint: 512 per tile plus 256 per tile of size, so tile 3 of size 1
		// gives 1792.
		this.x = x * 512 + size * 256;
		this.z = y * 512 + size * 256;
	}
}
