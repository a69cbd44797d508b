/**
 * Builds one byte per sample from layered noise with a gated, decaying sum in 4096-scaled fixed
 * point, and also carries static helpers for hover text and class-name checks. For each row,
 * prepareRow resets the position and the level, and setPixel is fed octaves starting at index 0.
 * finishRow then divides the level by 16, clamps it to 0..255, writes it through writeByte and
 * restores the decay factor for the next sample. Every shift by a large literal in the noise code
 * reduces to a shift by 12 once Java masks the count to five bits.
 */
class CachingTimerState extends TimerState {
	private int gate;
	private int level;
	private int ratioA;
	private int ratioB;
	private int baseDecay;
	private int weight;
	private int currentDecay;
	static int finishCount;
	static int prepareCount;
	static int writeByteCount;
	static int setPixelCount;
	static int matchCount;
	static int hoverCount;

	private byte[] bytes;
	private int writeIndex;

	static int unusedCounter;

	@Override
	final void finishRow(byte seed)
	{
		// Divides by 16 before the clamp below; ~level < -256 means level > 255, so the byte
		// written always lies in 0..255.
		this.level >>= 4;
		int check = -104 / ((seed - 59) / 42);
		finishCount++;
		this.currentDecay = this.baseDecay;
		if (this.level >= 0) {
			if (~this.level < -256)
				this.level = 255;
		} else
			this.level = 0;
		// Passing 122 makes writeByte's divisor (78 - 122) / 43 equal -1, so its division does not
		// throw.
		this.writeByte((byte) this.level, this.writeIndex++, (byte) 122);
		this.level = 0;
	}

	void writeByte(byte value, int index, byte unused) {
		int check = 103 / ((78 - unused) / 43);
		writeByteCount++;
		this.bytes[index] = value;
	}

	public static void releaseCache(byte seed) {
		if (seed != 39)
			CachingTimerState.matchesClassName((byte) -77, null);
		indexKey = null;
	}

	static int unusedCounterB;

	static Class platformClass;

	static IndexKey indexKey = new IndexKey(7, 2);

	static final boolean matchesClassName(byte unused, String string) {
		matchCount++;
		int check = 117 % ((unused - -53) / 41);
		return ClassNameChecker.matches((byte) 67, string,
				platformClass != null ? platformClass : (platformClass = CachingTimerState.loadClass2("Class30")));
	}

	CachingTimerState(int octaves, int frequency, int amplitude, int tileX, int tileY, float decay, float ratioAf, float ratioBf) {
		super(octaves, frequency, amplitude, tileX, tileY);
		ratioA = (int) (4096.0F * ratioAf);
		ratioB = (int) (4096.0F * ratioBf);
		// 0.5^-decay is 2^decay, so decay 0.1 gives about 4389, and ratios 0.55 and 3.0 give 2252
		// and 12288.
		currentDecay = baseDecay = (int) (Math.pow(0.5, -decay) * 4096.0);
	}

	@Override
	final void setPixel(int index, int value, byte unused)
	{
		setPixelCount++;
		int check = 44 % ((32 - unused) / 46);
		// Octave 0 starts the sum with weight (ratioA - |value|)^2 / 4096 and a full gate; for
		// example, value 0 and ratioA 2252 give 1238, which finishRow turns into 77.
		if (index == 0) {
			weight = -(~value > -1 ? -value : value) + ratioA;
			gate = 4096;
			weight = weight * weight >> -398888180;
			level = weight;
		} else {
			// Later octaves are gated by the previous weight times ratioB, clamped to 0..4096
			// (~gate > -1 means gate < 0). Each contribution is scaled by currentDecay, which is
			// multiplied by baseDecay per octave.
			gate = ratioB * weight >> 1381090412;
			if (~gate > -1)
				gate = 0;
			else if (gate > 4096)
				gate = 4096;
			weight = ratioA - (value < 0 ? -value : value);
			weight = weight * weight >> 860907084;
			weight = gate * weight >> -1557770132;
			level += weight * currentDecay >> 510855276;
			currentDecay = currentDecay * baseDecay >> 1394469420;
		}
	}

	@Override
	final void prepareRow(int mode) {
		this.writeIndex = 0;
		int check = -55 / ((mode - 58) / 58);
		prepareCount++;
		this.level = 0;
	}

	static final void drawHoverText(RenderContext ctx, int mode) {
		hoverCount++;
		// Runs only for rights of at least 2 or in dev mode, and only while no target is selected.
		if ((ViewOffset.rights >= 2 || DevFlags.devMode) && TargetSlot.target == null) {
			String text;
			// ~rights > -3 means rights < 2 and ~rights < -3 means rights > 2. The last branch
			// builds the text from the hovered menu entry and may append color data from an item,
			// NPC or loc definition.
			if (DevFlags.devMode && ~ViewOffset.rights > -3)
				text = ChatConstants.useText + Script.chatLabelsA.getText(DeveloperConsole.lastSetValue, (byte) 108) + FileLoader.selectedName + " ->";
			else if (Platform.shiftClickEnabled && MinimapTileDefinition.optionSet.isEnabled(101, 81) && ~ViewOffset.rights < -3)
				text = TextFormatter.format(HoverTargetHolder.hoverTarget, (byte) 100);
			else {
				MenuEntry hoverTarget = HoverTargetHolder.hoverTarget;
				if (hoverTarget == null)
					return;
				else {
					text = TextFormatter.format(hoverTarget, (byte) 100);
					int[] colors = (int[]) null;
					if (!MinimapTileDefinition.isSpecialType(hoverTarget.opcode, 29470)) {
						if (hoverTarget.itemId != -1)
							colors = DefinitionStore.itemDefinitionLoader
									.getItemDefinition(hoverTarget.itemId, 25928).suffixData;
						else if (MiscUtils.isValidKeyCode(-49, hoverTarget.opcode)) {
							NpcNode actorSlot = (NpcNode) GlobalTables.npcTable.get(121, (int) hoverTarget.targetKey);
							if (actorSlot != null) {
								Npc actor = actorSlot.npc;
								CachedDefinition definition = actor.definition;
								if (definition.childIds != null)
									definition = definition.getVarbitChild(VarpHolder.clientVarps, ~mode);
								if (definition != null)
									colors = definition.suffixData;
							}
						} else if (ViewState.isLocType(hoverTarget.opcode, true)) {
							Object unused = null;
							LocDefinition locDef;
							// ~opcode == -1013 means opcode 1012, whose key is used whole; for
							// other loc opcodes the shift count 61617312 masks to 0, so the id is
							// the key's low 31 bits.
							if (~hoverTarget.opcode == -1013)
								locDef = DefinitionStore.locDefinitions.getDefinition(0, (int) hoverTarget.targetKey);
							else
								locDef = DefinitionStore.locDefinitions.getDefinition(0, (int) (hoverTarget.targetKey >>> 61617312 & 0x7fffffffL));
							if (locDef.transformIds != null)
								locDef = locDef.getVarbitChild(VarpHolder.clientVarps, -1);
							if (locDef != null)
								colors = locDef.suffixData;
						}
					} else
						colors = DefinitionStore.itemDefinitionLoader.getItemDefinition((int) hoverTarget.targetKey, 25928).suffixData;
					if (colors != null)
						text = text + ColorFormatter.formatColors((byte) 106, colors);
				}
			}
			// For rights above 2 the suffix shows rights - 2, for example 1 for rights 3.
			if (~ViewOffset.rights < -3)
				text = text + "<col=ffffff> / " + (-2 + ViewOffset.rights) + Script.chatLabelsB.getText(DeveloperConsole.lastSetValue, (byte) 63);
			// Only mode 0 draws. It draws into the selected target's overlay, falling back to the
			// shared renderer, and marks the viewport dirty; otherwise it marks a measured text
			// strip dirty when a cached definition exists.
			if (mode == 0) {
				if (ShaderLinker.target != null) {
					TextRenderer renderer = ShaderLinker.target.getOverlay((byte) 125, ctx);
					if (renderer == null)
						renderer = AbstractGlTexture.textRenderer;
					renderer.draw(ShaderLinker.target.x, ViewportHolder.viewport, Camera.cameraX, EntityBase.entityX, TheoraDecoder.random, Timer.tick, true,
							ShadowMap.shadowOffsets, GlyphHolder.glyphs, ShaderLinker.target.y, ShaderLinker.target.interactType, text,
							ShaderLinker.target.tintA, ShaderLinker.target.width, ShaderLinker.target.height);
					OverlayColorLookupSegmentedExt.markDirtyRegions(0, ViewportHolder.viewport[3], ViewportHolder.viewport[0], ViewportHolder.viewport[2],
							ViewportHolder.viewport[1]);
				} else if (TextDecoder.cachedDefinition != null && RecordHolder.loaderContext == MovementHelper.record) {
					int textHeight = AbstractGlTexture.textRenderer.measure(text, ShadowMap.shadowOffsets, 4 + LabelHolder.labelOffset, (byte) -112, 16777215,
							0, Timer.tick, TheoraDecoder.random, GlyphHolder.glyphs, 16 + EntityListB.lineHeight);
					OverlayColorLookupSegmentedExt.markDirtyRegions(mode, 16, LabelHolder.labelOffset + 4,
							textHeight + EdgeScanner.canvas.stringWidth(text, GlyphHolder.glyphs), EntityListB.lineHeight);
				}
			}
		}
	}

	static Class loadClass2(String string) {
		try {
			return Class.forName(string);
		} catch (ClassNotFoundException classnotfoundexception) {
			// A missing class surfaces as NoClassDefFoundError carrying the original message.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
