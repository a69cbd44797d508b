/*
 * Wraps one OpenGL renderbuffer created through the EXT framebuffer-object calls. A constructor
 * generates a name, binds it, allocates plain or multisampled storage and estimates its memory
 * size. attach and releaseFramebuffer hook it into a framebuffer and unhook it, and
 * releaseRenderbuffer deletes it through the owning context, with finalize as a last resort. The
 * same class also removes a name from the parallel friend-name arrays and queues the matching
 * packet, and draws one menu entry's label with an optional colour suffix and sub-menu arrow.
 */
import jaggl.OpenGL;

final class GlRenderbuffer extends Resource implements FramebufferAttachment {
	/**
	 * Width times height times bytes per pixel, passed to the context when the renderbuffer is
	 * deleted.
	 */
	private int byteSize;
	/**
	 * GL name of the renderbuffer; 0 once released, so a second release does nothing.
	 */
	private int renderbufferId;
	private int internalFormat;
	/**
	 * Together with attachmentPoint, -1 whenever the renderbuffer is not attached to a
	 * framebuffer.
	 */
	private int attachedTarget;
	private int attachmentPoint;
	int width;
	int height;
	static int[] sizeTable = { 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99,
			99, 99, 120 };
	private GlRenderContext renderContext;
	static int attachCount;
	static int detachCount;
	static int finalizeCount;
	static int nameListCallCount;
	static int unusedCounter2;
	static int unusedCounter3;
	static int drawCallCount;
	static int releaseCount;

	@Override
	public final void releaseFramebuffer(int deadFlag) {
		// GL replaces whatever is attached at the stored point with renderbuffer deadFlag, so
		// passing 0 detaches it; 36161 is the renderbuffer target the call requires.
		OpenGL.glFramebufferRenderbufferEXT(attachedTarget, attachmentPoint, 36161, deadFlag);
		detachCount++;
		attachmentPoint = -1;
		attachedTarget = -1;
	}

	final void attach(int guard, int colorAttachment, int bindTarget) {
		// The target and point are stored so releaseFramebuffer can later unhook the same
		// attachment.
		OpenGL.glFramebufferRenderbufferEXT(bindTarget, colorAttachment, 36161, renderbufferId);
		if (guard > -28)
			renderContext = null;
		attachCount++;
		attachedTarget = bindTarget;
		attachmentPoint = colorAttachment;
	}

	static final void removeFromNameList(int stageID, String name) {
		nameListCallCount++;
		// A null name, or one that normalizes to null, removes nothing.
		if (name != null) {
			if (name.startsWith("*"))
				name = name.substring(1);
			String normalizedName = NameNormalizer.normalize(name, (byte) 113);
			if (normalizedName != null) {
				int index = 0;
				if (stageID > -94)
					removeFromNameList(116, null);
				for (; FriendList.friendCount > index; index++) {
					String entryName = (FriendNames.friendNameA[index]);
					// Stored names get the same leading-"*" strip and normalization as the
					// argument, so both sides are compared in the same form.
					if (entryName.startsWith("*"))
						entryName = entryName.substring(1);
					entryName = NameNormalizer.normalize(entryName, (byte) -123);
					if (entryName != null && entryName.equals(normalizedName)) {
						// Only the first match is removed; e.g. with a count of 3 and a match at
						// index 0, the count drops to 2 and entries 1 and 2 move to slots 0 and 1
						// in all five arrays.
						FriendList.friendCount--;
						// Shift the following entries of all parallel lists down by one
						for (int j = index; FriendList.friendCount > j; j++) {
							FriendNames.friendNameA[j] = (FriendNames.friendNameA[j - -1]);
							ByteBufferHolder.friendNameB[j] = (ByteBufferHolder.friendNameB[1 + j]);
							TextValue.friendNameC[j] = (TextValue.friendNameC[j + 1]);
							MapHeightLimit.friendNameD[j] = (MapHeightLimit.friendNameD[1 + j]);
							FriendFlags.friendFlags[j] = (FriendFlags.friendFlags[j - -1]);
						}
						FriendListState.lastUpdate = TimeSource.defaultValue;
						EnvelopeParams.loadCount++;
						// The packet carries the name's length byte and then the name itself, with
						// its leading "*" already removed.
						OutgoingPacket message = GroupLoader.createPacket(FriendPackets.removeIgnore, 0,
								ConnectionState.cipher);
						message.buffer
								.writeByte(AwtKeyboard.getStringLength(-122, name), 85);
						message.buffer.writeString(name, (byte) 39);
						PacketSender.queue((byte) -100, message);
						break;
					}
				}
			}
		}
	}

	final void releaseRenderbuffer(int finalizing) {
		releaseCount++;
		if (finalizing != 10214)
			byteSize = -8;
		// ~id < -1 means id > 0, so only a live name is deleted.
		if (~renderbufferId < -1) {
			renderContext.deleteRenderbuffer((byte) -63, renderbufferId, byteSize);
			renderbufferId = 0;
		}
	}

	static final void drawItemLabel(int minX, int drawY, RenderContext renderContext, int color, int mouseX,
			int checkValue, int drawX, int drawWidth, int reservedY, int mouseY, int reservedHeight,
			MenuEntry element) {
		try {
			// ~minX < ~drawX means minX > drawX; the colour becomes drawY only when minX lies
			// strictly inside drawX..drawX+drawWidth, mouseX lies strictly between mouseY-13 and
			// mouseY+3, and the entry is visible.
			if (~minX < ~drawX && (drawX + drawWidth) > minX && mouseY - 13 < mouseX && ~(mouseY + 3) < ~mouseX
					&& element.visible)
				color = drawY;
			drawCallCount++;
			int[] suffixData = ((int[]) null);
			// The suffix source is tried in order: special opcodes use the item keyed by
			// targetKey, then a set itemId, then a loc definition for loc opcodes, and when
			// isValidKeyCode holds, the NPC found under targetKey.
			if (!(MinimapTileDefinition.isSpecialType(element.opcode, 29470)))
				if (element.itemId != -1)
					suffixData = (DefinitionStore.itemDefinitionLoader.getItemDefinition(element.itemId, 25928)
							.suffixData);
				else if (!(MiscUtils.isValidKeyCode(-49, element.opcode))) {
					if (ViewState.isLocType(element.opcode, true)) {
						Object object = null;
						LocDefinition locDefinition;
						if (element.opcode != 1012)
							locDefinition = DefinitionStore.locDefinitions.getDefinition(0,
									0x7fffffff & (int) (element.targetKey >>> -927133280));
						else
							locDefinition = DefinitionStore.locDefinitions.getDefinition(0, (int) element.targetKey);
						// A definition with transform ids is swapped for the child chosen by the
						// client varps, which can be null and then yields no suffix.
						if (locDefinition.transformIds != null)
							locDefinition = locDefinition.getVarbitChild(VarpHolder.clientVarps, -1);
						if (locDefinition != null)
							suffixData = locDefinition.suffixData;
					}
				} else {
					// If no NPC is stored under the key, the label is drawn without a suffix.
					NpcNode npcNode = (NpcNode) GlobalTables.npcTable.get(87,
							(int) element.targetKey);
					if (npcNode != null) {
						Npc npc = (npcNode.npc);
						CachedDefinition npcDefinition = npc.definition;
						if (npcDefinition.childIds != null)
							npcDefinition = npcDefinition.getVarbitChild(VarpHolder.clientVarps, -1);
						if (npcDefinition != null)
							suffixData = npcDefinition.suffixData;
					}
				}
			else
				suffixData = (DefinitionStore.itemDefinitionLoader.getItemDefinition((int) element.targetKey,
						25928).suffixData);
			// The suffix, when present, is appended after the formatted entry text as coloured
			// text.
			String string = TextFormatter.format(element, (byte) 100);
			if (suffixData != null)
				string = new StringBuilder(String.valueOf(string))
						.append(ColorFormatter.formatColors((byte) 107, suffixData)).toString();
			AbstractGlTexture.textRenderer.drawText(0, color, ShadowMap.shadowOffsets, IconSprites.sprites, mouseY, 0, drawX + 3,
					string);
			// The sub-menu sprite sits 5 pixels right of drawX plus the text width, so it always
			// follows the text.
			if (element.hasSubMenu)
				ModelLoader.sprite.draw(
						(AbstractGlTexture.textRenderer.metrics.stringWidth((byte) -69, string) + (drawX + 5)), mouseY - 12);
			if (checkValue <= 61)
				clearSizeTable((byte) 50);
		} catch (RuntimeException runtimeexception) {
			// Rethrows with the method's arguments appended; object arguments appear only as
			// "{...}" or "null".
			throw ErrorWrapper.wrap(runtimeexception,
					(new StringBuilder("df.C("))
							.append(minX).append(',').append(drawY).append(',')
							.append((renderContext != null ? "{...}" : "null")).append(',')
							.append(color).append(',').append(mouseX).append(',')
							.append(checkValue).append(',').append(drawX).append(',')
							.append(drawWidth).append(',').append(reservedY).append(',')
							.append(mouseY).append(',').append(reservedHeight).append(',')
							.append((element != null ? "{...}" : "null")).append(')')
							.toString());
		}
	}

	GlRenderbuffer(GlRenderContext context, int renderbufferData, int width, int height) {
		attachedTarget = -1;
		attachmentPoint = -1;
		renderContext = context;
		internalFormat = renderbufferData;
		this.width = width;
		this.height = height;
		// The generated name passes through the shared scratch array, so it is read back at once
		// before anything else can reuse that array.
		OpenGL.glGenRenderbuffersEXT(1, ScratchData.tempIds, 0);
		renderbufferId = ScratchData.tempIds[0];
		OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
		OpenGL.glRenderbufferStorageEXT(36161, internalFormat, width, height);
		// E.g. 256 by 256 at 4 bytes per pixel gives 262144.
		byteSize = height * width * renderContext.getBytesPerPixel(24, internalFormat);
	}

	@Override
	protected final void finalize() throws Throwable {
		releaseRenderbuffer(10214);
		finalizeCount++;
		super.finalize();
	}

	public static void clearSizeTable(byte i) {
		if (i >= 108)
			sizeTable = null;
	}

	GlRenderbuffer(GlRenderContext context, int renderbufferData, int renderbufferWidth, int renderbufferHeight,
			int numSamples) {
		attachmentPoint = -1;
		attachedTarget = -1;
		internalFormat = renderbufferData;
		renderContext = context;
		width = renderbufferWidth;
		height = renderbufferHeight;
		OpenGL.glGenRenderbuffersEXT(1, ScratchData.tempIds, 0);
		renderbufferId = ScratchData.tempIds[0];
		OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
		// Same steps as the single-sample constructor, except that storage is allocated with
		// numSamples samples per pixel; the size estimate ignores the sample count.
		OpenGL.glRenderbufferStorageMultisampleEXT(36161, numSamples, internalFormat, width, height);
		byteSize = width * (height * (renderContext.getBytesPerPixel(-107, internalFormat)));
	}
}
