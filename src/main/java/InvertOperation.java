/*
 * Runs a texture operation that inverts fixed-point channel values by subtracting each one from
 * 4096, for both colour and monochrome rows. Beside it sit static helpers that share several
 * static fields: component layout, font loading, a login handshake state machine, node pooling, a
 * region flag, and website URL building. The handshake keeps its progress in LoginStage.stage
 * between calls, so it must be called repeatedly; each call advances only as far as the socket has
 * bytes. clearCachedState nulls the shared caches, and it can be reached from decodeSetting with
 * reset set, from getColourOutput, and from loadCaches.
 */
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.security.SecureRandom;

final class InvertOperation extends TextureOperation {

	/**
	 * Per-method call counters: transformCalls counts getColourOutput calls, loadCalls counts
	 * loadCaches, regionCalls counts updateRegionFlag, and layoutCalls counts layoutComponent only
	 * when its guard is at least 18.
	 */
	static int transformCalls;

	static int loadCalls;

	static int regionCalls;

	static int layoutCalls;

	/**
	 * loadCaches sets this to the primary font's metrics; clearCachedState nulls it, and so does
	 * obtainNode when its guard is at least -6.
	 */
	static CanvasView renderCache;

	/**
	 * Nulled, along with cache, by clearCachedState and not rebuilt in the code here.
	 */
	static Cache2 pendingRequest = new Cache2(84, -1);

	static int enqueueCalls;

	static Cache cache = new Cache(77, 4);

	static int stateCalls;

	static int urlBuildCalls;

	static int packetCalls;

	static int valueCalls;

	static int nodeCalls;

	static int spareCount;

	static int flagCalls;

	/**
	 * Places a component inside a parent of the given size from its x/y modes and base offsets,
	 * then optionally clamps it to the parent's bounds.
	 */
	static final void layoutComponent(int guard, int parentHeight,
					  ObjectDefinition component,
					  int parentWidth) {
		// ~m == -1 means m == 0, -2 means 1, and -3 means 2. Mode 0 is absolute, 1 centres plus
		// offset, and 2 right-aligns minus offset. Java masks each odd shift count to its low five
		// bits, which is 14 every time, so modes 3 to 5 read baseX as a fraction of 16384. For
		// example, with parentWidth 800 and baseX 8192, mode 3 gives x = 400.
		if (~component.xMode == -1)
			component.x = component.baseX;
		else if (~component.xMode == -2)
			component.x
					= (parentWidth - component.width) / 2 + component.baseX;
		else if (~component.xMode == -3)
			component.x
					= -component.width + parentWidth - component.baseX;
		else if (component.xMode == 3)
			component.x = parentWidth * component.baseX >> -573198642;
		else if (component.xMode == 4)
			component.x = ((parentWidth - component.width) / 2
				       + ((component.baseX * parentWidth) >> -416633714));
		else
			component.x
				= -((parentWidth * component.baseX) >> -169841554) + (parentWidth
							 - component.width);
		// yMode follows the same scheme as xMode: 0 is absolute, 1 (the final else) centres, 2
		// aligns to the bottom, 3 is proportional, ~m == -5 (mode 4) centres plus proportional,
		// and anything else measures proportionally from the bottom edge.
		if (~component.yMode == -1)
			component.y = component.baseY;
		else if (~component.yMode != -2) {
			if (component.yMode == 2)
				component.y = parentHeight - component.height - component.baseY;
			else if (component.yMode == 3)
				component.y = parentHeight * component.baseY >> 1859473966;
			else if (~component.yMode == -5) {
				component.y = (((component.baseY * parentHeight) >> 332447182)
					       + ((-component.height + parentHeight) / 2));
			} else
				component.y
					= -((component.baseY * parentHeight) >> -1748229074) + (parentHeight
								 - component.height);
		} else
			component.y = (component.baseY
					+ (-component.height + parentHeight) / 2);
		// Guards below 18 skip both the counter and the clamping below.
		if (guard >= 18) {
			layoutCalls++;
			// Keep the component inside its parent's bounds.
			if (GroupLoader.clipComponents
			    && (~(client.getWidgetSettings(component)).flags != -1
				|| component.contentType == 0)) {
				if (component.x >= 0) {
					// ~a > ~b is the same as a < b, so this fires when the right edge passes the
					// parent. For example, width 100 at x 750 in a parent of width 800 is moved to
					// x = 700. A negative x is reset to 0 first instead.
					if (~parentWidth
					    > ~(component.x
						+ component.width))
						component.x = parentWidth - component.width;
				} else
					component.x = 0;
				if (component.y >= 0) {
					if (parentHeight
					    < component.y + component.height)
						component.y = parentHeight - component.height;
				} else
					component.y = 0;
			}
		}
	}

	/**
	 * Nulls the four shared static caches. Whatever the guard is, viewOffset ends up null, because
	 * it is also cleared unconditionally after the check.
	 */
	public static void clearCachedState(int guard) {
		pendingRequest = null;
		if (guard != 0)
			viewOffset = null;
		cache = null;
		renderCache = null;
		viewOffset = null;
	}

	@Override
	final int[][] getColourOutput(int row, byte guard) {
		transformCalls++;
		// The row cache hands back three channel arrays for this row; its dirty flag says whether
		// they still need filling.
		int[][] result = colourRowCache.getRow(row, (byte) -74);
		// Any guard at or above -47 also runs decodeSetting with reset set, and that clears
		// the static caches.
		if (guard >= -47)
			decodeSetting(-103, null, true);
		// On a cache hit the arrays are returned as they are; they are recomputed only when dirty.
		if (colourRowCache.dirty) {
			int[][] input = getChildRows(0, row, 29179);
			int[] inputRed = input[0];
			int[] inputGreen = input[1];
			int[] inputBlue = input[2];
			int[] outputRed = result[0];
			int[] outputGreen = result[1];
			int[] outputBlue = result[2];
			// 4096 is the fixed-point value of 1.0
			for (int x = 0; x < AsyncRequestWorker.pendingState; x++) {
				outputRed[x] = 4096 - inputRed[x];
				outputGreen[x] = 4096 + -inputGreen[x];
				outputBlue[x] = 4096 - inputBlue[x];
			}
			return result;
		}
		return result;
	}

	static final void loadCaches(RenderContext renderContext,
				     boolean reset) {
		// Loads three fonts and their metrics from renderContext, storing each pair in static
		// holders for other classes to read.
		loadCalls++;
		Preferences.primaryGraphic = ShadowEnabledFlag.loadFont
					  (renderContext, true, -39,
					   PrimaryGraphicId.value);
		renderCache = FontCache.getMetrics
				  (15, PrimaryGraphicId.value,
				   renderContext);
		SecondaryGraphic.value = ShadowEnabledFlag.loadFont
					 (renderContext, true, -114,
					  SecondaryGraphicId.value);
		// When reset is set, clearCachedState runs at this point: after renderCache has been
		// assigned and before the secondary metrics are fetched.
		if (reset)
			clearCachedState(3);
		ClientOptions.secondaryMetrics = FontCache.getMetrics
						   (102, SecondaryGraphicId.value,
						    renderContext);
		TertiaryGraphic.value = ShadowEnabledFlag.loadFont
					 (renderContext, true, -73,
					  OptionsHolder.tertiaryGraphicId);
		TertiaryMetrics.value = FontCache.getMetrics
					 (36, OptionsHolder.tertiaryGraphicId,
					  renderContext);
		// The tertiary font, b12, is the menu's and the hover text's (GlRenderbuffer.drawItemLabel).
		AbstractGlTexture.textRenderer = TertiaryGraphic.value;
		EdgeScanner.canvas = TertiaryMetrics.value;
	}

	/**
	 * guard ^ guard is 0 for every guard, so send always receives 0 whatever the caller passes.
	 */
	static final void queuePacketSignal(int guard, int signalId) {
		packetCalls++;
		QueuedSignal signal
			= (SignalFactory.create
			   (-126, signalId, 1));
		signal.send(guard ^ guard);
	}

	@Override
	final int[] getMonochromeOutput(boolean active, int row) {
		valueCalls++;
		// Same inversion as the colour path, but on a single channel taken from child 0.
		int[] values = monoRowCache.getRow(0, row);
		if (monoRowCache.dirty) {
			int[] input = getChildRow(row, -1150480797, 0);
			for (int x = 0; x < AsyncRequestWorker.pendingState; x++)
				values[x] = 4096 + -input[x];
		}
		// The row is still computed and cached when active is false; only the return value is
		// withheld.
		if (!active)
			return null;
		return values;
	}

	// Advances the login handshake by one step for the current stage.
	static final void handleLoginState(int guard) {
		// Each call checks a timeout, then falls through the stage blocks in order, so several
		// stages can complete in one call when their data is already there. Waiting for bytes
		// returns early, and LoginStage.stage records where to resume. An IOException anywhere is
		// handled by the retry logic at the end.
		stateCalls++;
		// ~stage != -1 means stage != 0. Stages 0 and 5 mean idle or finished, so nothing happens.
		if (~LoginStage.stage != -1 && LoginStage.stage != 5) {
			try {
				int timeout;
				// The first attempt waits 250 ticks; after any retry the limit rises to 2000
				// ticks.
				if (LoginRetries.count != 0)
					timeout = 2000;
				else
					timeout = 250;
				if (++LoginTimer.ticks > timeout) {
					if (ClientSession.soundBase != null) {
						ClientSession.soundBase.closeConnection(guard ^ 0xffffff85);
						ClientSession.soundBase = null;
					}
					// After three retries the attempt ends with result code -5 instead of
					// reconnecting.
					if (LoginRetries.count >= 3) {
						LoginStage.stage = 0;
						LoginResult.setCode(-5, 106);
						return;
					}
					// Mode 2 toggles the LobbyServers entry and other modes toggle
					// ByteStore.resourceKey; the catch block mirrors this choice.
					if (Resource.loginMode == 2)
						LobbyServers.current.toggleState(374);
					else
						ByteStore.resourceKey
							.toggleState(374);
					LoginTimer.ticks = 0;
					LoginRetries.count++;
					LoginStage.stage = 1;
				}
				// Stage 1 asks signLink for a socket connection and moves to stage 2 without
				// waiting.
				if (~LoginStage.stage == -2) {
					if (Resource.loginMode != 2)
						RequestHolder.pendingRequest
							= (ByteStore.resourceKey
							       .request
							   (GlCubeMapTexture.signLink,
							    (byte) -10));
					else
						RequestHolder.pendingRequest
							= (LobbyServers.current
							       .request
							   (GlCubeMapTexture.signLink,
							    (byte) -10));
					LoginStage.stage = 2;
				}
				if (~LoginStage.stage == -3) {
					// Status 2 is turned into an IOException, so it goes through the same retry
					// path as a socket failure; any status other than 1 means the request is still
					// pending.
					if (~RequestHolder.pendingRequest.status == -3)
						throw new IOException();
					if (RequestHolder.pendingRequest.status != 1)
						return;
					ClientSession.soundBase
						= (TextureSlot.createStream
						   (guard ^ 0xffff9dde, 15000,
						    ((Socket)
						     RequestHolder.pendingRequest
							 .result)));
					RequestHolder.pendingRequest = null;
					EntityList.onConnected((byte) 127);
					OutgoingPacket packet
						= (TextureData.createBuffer
						   ((byte) 65));
					// The handshake packet carries only its opcode byte; the reply is read in
					// stage 3.
					packet.buffer
					     .writeByte
					 (LoginOpcodes.handshake
					      .id,
					  125);
					PacketSender.queue((byte) -100,
							   packet);
					EntityList.flushOutput((byte) 126);
					LoginStage.stage = 3;
				}
				if (LoginStage.stage == 3) {
					if (!(ClientSession.soundBase.hasData
					      ((byte) 77, 1)))
						return;
					ClientSession.soundBase.readBytes
					 ((byte) -74, 1,
					  (ByteBufferHolder.buffer
					   .data),
					  0);
					int response
						= (ByteBufferHolder.buffer
							   .data[0]
						   & 0xff);
					// Any non-zero first byte ends the attempt, using that byte as the result
					// code.
					if (~response != -1) {
						LoginStage.stage = 0;
						LoginResult.setCode(response, 68);
						ClientSession.soundBase
							.closeConnection(-36);
						ClientSession.soundBase = null;
						LoginCleanup
							.cleanup(false);
						return;
					}
					(ByteBufferHolder.buffer
					 .position) = 0;
					// This block collects the session keys and credentials, then RSA-encrypts
					// itself before it is copied into the packet.
					Streams streams = new Streams(518);
					SecureRandom random = new SecureRandom();
					int[] keys = new int[4];
					// Each key is a random int from 0 to 99,999,998. The same four keys go out
					// inside the RSA block and also seed both stream ciphers below.
					keys[2] = (int) (random.nextDouble() * 9.9999999E7);
					keys[1] = (int) (random.nextDouble() * 9.9999999E7);
					keys[0] = (int) (9.9999999E7 * random.nextDouble());
					keys[3] = (int) (9.9999999E7 * random.nextDouble());
					streams.writeByte(10, guard ^ 0x45);
					streams.writeInt(92, keys[0]);
					streams.writeInt(-53, keys[1]);
					streams.writeInt(42, keys[2]);
					streams.writeInt(85, keys[3]);
					streams.writeLong(63, 0L);
					streams.writeJString(LoginCredentials.credential,
							    (byte) 80);
					streams.writeLong(guard ^ 0x56,
							  SessionSeed.value);
					streams.writeLong(61, SessionData.seed);
					// Everything written to streams so far is encrypted with the given exponent
					// and modulus.
					streams.writeRsaEncrypted
						(LoginKeys
							 .rsaExponent,
						 (byte) 59,
						 LoginKeys.rsaModulus);
					EntityList.onConnected((byte) 127);
					OutgoingPacket packet
						= (TextureData.createBuffer
						   ((byte) 121));
					PacketBuffer buffer
						= packet.buffer;
					// Modes other than 2 send the gameLogin packet; mode 2 sends a lobby login
					// packet with a longer body.
					if (~Resource.loginMode != -3) {
						buffer.writeByte
							(LoginOpcodes
								 .gameLogin
								 .id,
							 31);
						// A zero short holds the place of the length. sizeStart marks where the
						// counted bytes begin, so writeSize can later store position - sizeStart.
						buffer
							.writeShort(0, guard ^ 0xffff813b);
						int sizeStart
							= buffer.position;
						buffer
							.writeInt(64, 645);
						buffer.writeBytes
							(streams.data,
							 streams.position, 0,
							 true);
						// Only the bytes from encryptStart onward are XTEA-encrypted; the RSA
						// block before it stays as it is.
						int encryptStart
							= buffer.position;
						buffer.writeString
							(LoginDetails.username,
							 (byte) 119);
						buffer.writeByte
							(RecordHolder.loaderContext
								 .index,
							 40);
						buffer.writeByte
							(DeveloperConsole.lastSetValue,
							 115);
						ParticleSystem.readHandshake
							(buffer, 24);
						buffer.writeString
							(AffiliateInfo.code,
							 (byte) 89);
						buffer.writeInt
							(80, (SiteSettings
							      .affiliate));
						TrailerWriter.writeTrailer
							(buffer,
							 (byte) 39);
						// Encryption must come after the trailer and before writeSize, so that the
						// length covers the final encrypted body.
						buffer.encryptXtea
							(buffer
							     .position,
							 16101, keys, encryptStart);
						buffer.writeSize
							(buffer
							     .position - sizeStart,
							 75);
					} else {
						// Graphics mode 13 selects the alternateLobbyLogin opcode; any other mode
						// uses lobbyLogin.
						if (GraphicsMode.currentMode == 13)
							buffer
								.writeByte
								(LoginOpcodes
									 .alternateLobbyLogin
									 .id,
								 guard ^ 0x7c);
						else
							buffer
								.writeByte
								(LoginOpcodes
									 .lobbyLogin
									 .id,
								 90);
						buffer
							.writeShort(0, -32466);
						int sizeStart
							= buffer.position;
						buffer
							.writeInt(-48, 645);
						buffer.writeBytes
							(streams.data,
							 streams.position, 0,
							 true);
						int encryptStart
							= buffer.position;
						buffer.writeString
							(LoginDetails.username,
							 (byte) 112);
						buffer.writeByte
							(DisplayMode.value,
							 54);
						buffer.writeByte
							(HslAdjustOperation
								 .getLaunchMode
							 (-15388),
							 84);
						buffer.writeShort
							(DefaultPlaneY.canvasWidth,
							 -32466);
						buffer.writeShort
							(DefaultPlaneY.canvasHeight,
							 -32466);
						buffer.writeByte
							(StartupLoader
								 .preferences
								 .screenMode
								 .getState(43),
							 84);
						ParticleSystem.readHandshake
							(buffer, 24);
						buffer.writeString
							(AffiliateInfo.code,
							 (byte) 84);
						buffer.writeInt
							(-82, (SiteSettings
							       .affiliate));
						// The encoded options are written as a single length byte followed by that
						// many data bytes.
						Streams optionsBlock
							= (StartupLoader
								   .preferences
								   .encode
							   (false));
						buffer.writeByte
							(optionsBlock.position,
							 73);
						buffer.writeBytes
							(optionsBlock
							     .data,
							 optionsBlock.position,
							 0, true);
						SettingsFlags.preferencesSent = true;
						// The block is allocated at exactly getSize bytes, and its whole array
						// length is copied in rather than its position.
						Streams preferencesBlock
							= (new Streams
							   (StartupLoader
								.preferences
								.getSize
							    (guard - 22)));
						StartupLoader.preferences
							.write((byte) 116,
							       preferencesBlock);
						buffer.writeBytes
							(preferencesBlock
							     .data,
							 ((preferencesBlock
							   .data)
							  .length),
							 0, true);
						buffer.writeShort
							(LoginPacketInfo.token,
							 guard ^ 0xffff813b);
						buffer.writeLong
							(119,
							 Platform.sessionToken);
						// A 0/1 presence byte comes before the optional string, so the reader
						// knows whether a string follows.
						buffer.writeByte
							(((SessionData.extra
							   != null)
							  ? 1 : 0),
							 57);
						if (SessionData.extra != null)
							buffer
								.writeString
								(SessionData
									 .extra,
								 (byte) 75);
						buffer.writeByte
							((!LibraryLoader.isLoaded
							  ("jagtheora", (byte) 30)
							  ? 0 : 1),
							 100);
						buffer.writeByte
							((LaunchFlags
							  .optionEnabled)
							 ? 1 : 0,
							 79);
						TrailerWriter.writeTrailer
							(buffer,
							 (byte) 39);
						buffer.encryptXtea
							(buffer
							     .position,
							 16101, keys, encryptStart);
						buffer.writeSize
							(-sizeStart + (buffer
								       .position),
							 61);
					}
					PacketSender.queue((byte) -100,
							   packet);
					EntityList.flushOutput((byte) 126);
					// The outgoing cipher is built from the raw keys. The inbound buffer's cipher
					// is then seeded with each key increased by 50, so the two directions use
					// different keys.
					ConnectionState.cipher
						= new StreamCipher(keys);
					for (int index = 0; index < 4; index++)
						keys[index] += 50;
					ByteBufferHolder.buffer
						.initCipher(keys, 25618);
					LoginStage.stage = 4;
				}
				// Stage 4 reads one response byte and picks the next stage from it.
				if (LoginStage.stage == 4) {
					if (!(ClientSession.soundBase.hasData
					      ((byte) 77, 1)))
						return;
					ClientSession.soundBase.readBytes
					 ((byte) -74, 1,
					  (ByteBufferHolder.buffer
					   .data),
					  0);
					int response
						= ((0xff & (ByteBufferHolder
								.buffer
								.data[0])));
					// Response mapping: 21 goes to stage 7, 29 to stage 13, 1 to stage 5 with code
					// 1, 2 to stage 8, and 15 to stage 14. Any other value ends the attempt with
					// that code.
					if (~response == -22) {
						LoginStage.stage = 7;
					} else if (response != 29) {
						if (~response == -2) {
							LoginStage.stage = 5;
							LoginResult.setCode(response, 81);
							return;
						}
						if (response != 2) {
							if (response != 15) {
								// Response 23 reconnects from stage 1 while fewer than three
								// retries have been used (~count > -4 means count < 3).
								if (~response == -24 && ~LoginRetries.count > -4) {
									LoginTimer.ticks = 0;
									LoginStage.stage = 1;
									LoginRetries.count++;
									ClientSession.soundBase.closeConnection(-103);
									ClientSession.soundBase = null;
									return;
								}
								LoginStage.stage = 0;
								LoginResult.setCode(response, 108);
								ClientSession.soundBase.closeConnection(-27);
								ClientSession.soundBase = null;
								LoginCleanup.cleanup(false);
								return;
							}
							LoginStage.stage = 14;
							LoginPacketInfo.packetSize = -2;
						} else
							LoginStage.stage = 8;
					} else
						LoginStage.stage = 13;
				}
				// Stage 6 sends the cipherReady opcode through the outgoing cipher, then goes back
				// to stage 4 to read another response.
				if (~LoginStage.stage == -7) {
					EntityList.onConnected((byte) 127);
					OutgoingPacket
						packet
						= (TextureData.createBuffer
						   ((byte) 16));
					PacketBuffer
						buffer
						= (packet
							   .buffer);
					buffer.setCipher
					 (ConnectionState.cipher, -3551);
					buffer.writeOpcode
					 ((byte) -92,
					  (LoginOpcodes.cipherReady
					       .id));
					PacketSender
						.queue((byte) -100,
						       packet);
					EntityList.flushOutput((byte) 127);
					LoginStage.stage = 4;
					return;
				}
				// Stage 7 reads one delay byte and ends the attempt with code 21.
				if (LoginStage.stage == 7) {
					if (ClientSession.soundBase.hasData
					    ((byte) 77, 1)) {
						ClientSession.soundBase.readBytes
						 ((byte) -74, 1,
						  (ByteBufferHolder
						   .buffer
						   .data),
						  0);
						int delayUnits
							= ((255
							    & (ByteBufferHolder
								   .buffer
								   .data[0])));
						LoginStage.stage = 0;
						// Each delay unit is worth 50, so a byte of 3 sets retryDelay to 150.
						retryDelay = 50 * delayUnits;
						LoginResult.setCode(21, 109);
						ClientSession.soundBase
							.closeConnection(-27);
						ClientSession.soundBase = null;
						LoginCleanup
							.cleanup(false);
					}
					return;
				}
				// Stage 13 stores one byte in OutputStreamWrapper.responseValue and ends the
				// attempt with code 29.
				if (~LoginStage.stage == -14) {
					if (ClientSession.soundBase.hasData
					    ((byte) 77, 1)) {
						ClientSession.soundBase.readBytes
						 ((byte) -74, 1,
						  (ByteBufferHolder
						   .buffer
						   .data),
						  0);
						OutputStreamWrapper.responseValue
							= ((255
							    & (ByteBufferHolder
								   .buffer
								   .data[0])));
						LoginStage.stage = 0;
						LoginResult.setCode(29, 68);
						ClientSession.soundBase
							.closeConnection(-78);
						ClientSession.soundBase = null;
						LoginCleanup
							.cleanup(false);
					}
					return;
				}
				// Stage 8 reads the length of the reply that follows and hands it to stage 9.
				if (~LoginStage.stage == -9) {
					if (ClientSession.soundBase.hasData
					    ((byte) 77, 1)) {
						ClientSession.soundBase.readBytes
						 ((byte) -74, 1,
						  (ByteBufferHolder
						   .buffer
						   .data),
						  0);
						LoginStage.stage = 9;
						ReplySize.value
							= ((255
							    & (ByteBufferHolder
								   .buffer
								   .data[0])));
					}
					return;
				}
				// Every guard except 21 nulls viewOffset at this point.
				if (guard != 21)
					viewOffset = null;
				if (LoginStage.stage == 9) {
					PacketBuffer
						buffer
						= ByteBufferHolder.buffer;
					// Stage 9 reads ReplySize bytes and parses them in an order that depends on
					// the mode. The byte order here must match what the server sends.
					if (Resource.loginMode == 2) {
						if (!(ClientSession.soundBase
						      .hasData((byte) 77,
								   (ReplySize
								    .value)))) {
							return;
						}
						ClientSession.soundBase.readBytes
						 ((byte) -74,
						  ReplySize.value,
						  buffer.data,
						  0);
						buffer.position
							= 0;
						AccountInfo.rights
							= (buffer
							       .readUnsignedByte((byte) 64));
						AccountStatus.status
							= (buffer
							       .readUnsignedByte((byte) 64));
						// ~b == -2 means b == 1, so each flag is true only for a byte of exactly
						// 1.
						LoginFlags.restricted
							= (~(buffer
								 .readUnsignedByte((byte) 64))
							   == -2);
						PlayerFlags.flagged
							= ((buffer
							    .readUnsignedByte
							    ((byte) 64))
							   == 1);
						ExemptionFlags.exempt
							= ((buffer
							    .readUnsignedByte
							    ((byte) 64))
							   == 1);
						LobbyFlags.enabled
							= ((buffer
							    .readUnsignedByte
							    ((byte) 64))
							   == 1);
						LocationDefinition.cachedId
							= (buffer
							       .readUnsignedShort
							   ((byte) 125));
						Streams.zapRequested
							= (~(buffer
								 .readUnsignedByte((byte) 64))
							   == -2);
						LobbyData.value
							= (buffer
							       .readMediumInt
							   ((byte) 117));
						NamedType.members
							= (~(buffer
								 .readUnsignedByte((byte) 64))
							   == -2);
						DefinitionStore.locDefinitions
						     .setMembers
						 (NamedType.members, 30);
						DefinitionStore
						     .itemDefinitionLoader
						     .setMembers
						 (true, (NamedType
							 .members));
						LoaderRegistry.textureSums
						     .setEnabled
						 ((byte) 103,
						  NamedType.members);
					} else {
						if (!(ClientSession.soundBase
						      .hasData((byte) 77,
								   (ReplySize
								    .value)))) {
							return;
						}
						ClientSession.soundBase.readBytes
						 ((byte) -74,
						  ReplySize.value,
						  buffer.data,
						  0);
						buffer.position
							= 0;
						AccountInfo.rights
							= (buffer
							       .readUnsignedByte((byte) 64));
						AccountStatus.status
							= (buffer
							       .readUnsignedByte((byte) 64));
						LoginFlags.restricted
							= ((buffer
							    .readUnsignedByte
							    ((byte) 64))
							   == 1);
						PlayerFlags.flagged
							= (~(buffer
								 .readUnsignedByte((byte) 64))
							   == -2);
						ExemptionFlags.exempt
							= ((buffer
							    .readUnsignedByte
							    ((byte) 64))
							   == 1);
						QueuedSignal.serverTime
							= (buffer
							       .readLong
							   (21795));
						// The offset is the server time minus the local clock, minus a further
						// value read from the buffer.
						TimeOffset.value
							= (QueuedSignal
								   .serverTime
							   - Clock.now(false)
							   - buffer
								 .readTimeOffset(-1));
						int bits
							= (buffer
							       .readUnsignedByte
							   ((byte) 64));
						// Bit 1 of this byte sets secondBit and bit 0 sets zapRequested.
						ReplyBits.secondBit
							= (~(bits & 0x2)
							   != -1);
						Streams.zapRequested
							= (~(bits & 0x1)
							   != -1);
						SessionId.value
							= (buffer
							       .readInt(-16516));
						SecondaryRenderContext.loginValue
							= (buffer
							       .readUnsignedShort
							   ((byte) 48));
						PacketSenderState.loginValue
							= (buffer
							       .readUnsignedShort
							   ((byte) 49));
						LoginSettings.loginValue
							= (buffer
							       .readUnsignedShort
							   ((byte) 119));
						ServerIp.value
							= (buffer
							       .readInt(-16516));
						AuxiliaryRequest.request
							= (GlCubeMapTexture.signLink
							       .resolve
							   ((byte) -10,
							    (ServerIp
								 .value)));
						ReplyFlags.value
							= (buffer
							       .readUnsignedByte((byte) 64));
						SessionCounter.value
							= (buffer
							       .readUnsignedShort
							   ((byte) 21));
						SessionLimit.value
							= (buffer
							       .readUnsignedShort
							   ((byte) 127));
						SessionToggle.enabled
							= ((buffer
							    .readUnsignedByte
							    ((byte) 64))
							   == 1);
						Player
							player
							= (LocalPlayerHolder.localPlayer);
						Player
							localPlayer
							= (LocalPlayerHolder.localPlayer);
						String name
							= (buffer
							       .readString
							   ((byte) 85));
						LocalPlayerName.value
							= name;
						(localPlayer
						 .displayName)
							= name;
						(player
						 .name)
							= name;
						PlayerRank.value
							= (buffer
							       .readUnsignedByte((byte) 64));
						PacketSender.serverValue
							= (buffer
							       .readInt(-16516));
						TimeSource.extraFlag
							= (~(buffer
								 .readUnsignedByte((byte) 64))
							   == -2);
						SessionInfo.server
							= new ResourceKey();
						(SessionInfo.server
						 .keyHash)
							= (buffer
							       .readUnsignedShort
							   ((byte) 48));
						// 65535 is read as "no key" and stored as -1.
						if (((SessionInfo.server
						      .keyHash)
						     == 65535))
							SessionInfo
								.server
								.keyHash
								= -1;
						(SessionInfo.server
						 .name)
							= (buffer
							       .readString
							   ((byte) 41));
						// Outside the imageCache environment, the ports are the key plus 40000 and
						// the key plus 50000. For example, key 12 gives ports 40012 and 50012.
						if (DisplayListCache.imageCache
						    != LabelDefinition.currentEnvironment) {
							(SessionInfo.server
							 .defaultPort)
								= ((SessionInfo.server
								    .keyHash)
								   + 40000);
							(SessionInfo.server
							 .altPort)
								= ((SessionInfo.server
								    .keyHash)
								   + 50000);
						}
						if (ScopedEntry.localImage
						    != LabelDefinition.currentEnvironment
						    && (QualityAssurance.environment
							!= (LabelDefinition.currentEnvironment)
							|| ((AccountInfo.rights)
							    < 2))
						    && ((LobbyServers.current
							 .matches
							 (-1, (ServerDefaults
								   .first)))
							|| (LobbyServers.current
							    .matches
							    (-1, (LoadState
								      .key))))) {
							ServerSwitch
								.apply
								(false);
						}
					}
					// A restricted account that is not exempt, or a zap request, makes the client
					// call the page's "zap" function; otherwise it calls "unzap". Failures of
					// either call are swallowed.
					if ((LoginFlags.restricted
					     && !ExemptionFlags
						     .exempt)
					    || Streams.zapRequested) {
						try {
							JsBridge.callWindowFunction
								(CacheManager.applet,
								 guard ^ 0xf01, "zap");
						} catch (Throwable throwable) {
							// If the "zap" call throws and the fallback is enabled, the client
							// instead asks the applet context to show blank.ws in the "tbi" frame.
							if (SceneCache.fallbackEnabled) {
								try {
									(CacheManager.applet
									     .getAppletContext
									 ()).showDocument
										(new URL
										     ((CacheManager
											   .applet
											   .getCodeBase
										      ()),
										      "blank.ws"),
										 "tbi");
								} catch (Exception exception) {
									/* empty */
								}
							}
						}
					} else {
						try {
							JsBridge.callWindowFunction
								(CacheManager.applet,
								 3860, "unzap");
						} catch (Throwable throwable) {
							/* empty */
						}
					}
					if ((DisplayListCache.imageCache
					     == LabelDefinition.currentEnvironment)) {
						try {
							JsBridge.callWindowFunction
								(CacheManager.applet,
								 3860, "loggedin");
						} catch (Throwable throwable) {
							/* empty */
						}
					}
					// Modes other than 2 finish here with code 2 and game state 7. Mode 2 goes on
					// to read a packet in stages 11, 12 and 10.
					if (Resource.loginMode != 2) {
						LoginStage.stage = 0;
						LoginResult.setCode(2, 98);
						LoginSupport.onGameLogin
							((byte) 115);
						ViewportLayout.setGameState(7, -11239);
						PacketState.currentState = null;
						return;
					}
					LoginStage.stage = 11;
				}
				// Stage 11 reads a 3-byte header: an opcode and an unsigned short size.
				if (~LoginStage.stage == -12) {
					if (!(ClientSession.soundBase.hasData
					      ((byte) 77, 3)))
						return;
					ClientSession.soundBase.readBytes
					 ((byte) -74, 3,
					  (ByteBufferHolder.buffer
					   .data),
					  0);
					LoginStage.stage = 12;
				}
				if (~LoginStage.stage == -13) {
					PacketBuffer
						buffer
						= ByteBufferHolder.buffer;
					(buffer.position) = 0;
					// For a large opcode, one more byte is read and placed at index 3, right after
					// the header bytes.
					if (buffer
					    .hasLargeOpcode((byte) -72)) {
						if (!(ClientSession.soundBase
						      .hasData
						      ((byte) 77, 1)))
							return;
						ClientSession.soundBase.readBytes
						 ((byte) -74, 1,
						  buffer.data,
						  3);
					}
					// The opcode indexes the table of packet types to choose
					// PacketState.currentState.
					PacketState.currentState
						= ((ResourceCache3.getAllTypes
						    (-21565)
						    [buffer
							     .readOpcode((byte) -61)]));
					LoginPacketInfo.packetSize
						= buffer.readUnsignedShort
						      ((byte) 26);
					LoginStage.stage = 10;
				}
				// Stage 10 waits for the full payload and processes it, then returns whether or
				// not it arrived.
				if (LoginStage.stage == 10) {
					if (ClientSession.soundBase.hasData
					    ((byte) 77, (LoginPacketInfo
							     .packetSize))) {
						ClientSession.soundBase.readBytes
						 ((byte) -74,
						  LoginPacketInfo.packetSize,
						  (ByteBufferHolder
						   .buffer
						   .data),
						  0);
						(ByteBufferHolder.buffer
						 .position) = 0;
						int expectedSize = LoginPacketInfo.packetSize;
						LoginStage.stage = 0;
						LoginResult.setCode(2, guard + 101);
						LobbyPreparer.prepare((byte) 83);
						MinimapPainter.addLocalPlayer
							((byte) 94, (ByteBufferHolder
								     .buffer));
						PendingOpcode.value = -1;
						if ((CacheConstants.primary
						     != (PacketState
							 .currentState)))
							SpriteCacheTimerState
								.loadRegions
								(100);
						else
							GameEntry
								.enter
								((byte) -53);
						// The handlers must consume exactly packetSize bytes. A mismatch throws a
						// RuntimeException, which the IOException catch does not handle, so it
						// reaches the caller.
						if (expectedSize
						    != (ByteBufferHolder
							.buffer)
							       .position)
							throw new RuntimeException
								("lswp pos:" + ((ByteBufferHolder.buffer
										 .position))
								 + " psize:"
								 + expectedSize);
						PacketState.currentState
							= null;
					}
					return;
				}
				if (LoginStage.stage == 14) {
					// -2 means the payload size has not been read yet, so two more bytes are
					// fetched first to get it.
					if (LoginPacketInfo.packetSize == -2) {
						if (!(ClientSession.soundBase
						      .hasData((byte) 77,
								   2)))
							return;
						ClientSession.soundBase.readBytes
						 ((byte) -74, 2,
						  (ByteBufferHolder
						   .buffer
						   .data),
						  0);
						(ByteBufferHolder
						 .buffer
						 .position) = 0;
						LoginPacketInfo.packetSize
							= (ByteBufferHolder
								   .buffer
								   .readUnsignedShort
							   ((byte) 25));
					}
					if (ClientSession.soundBase.hasData
					    ((byte) 77, (LoginPacketInfo
							     .packetSize))) {
						ClientSession.soundBase.readBytes
						 ((byte) -74,
						  LoginPacketInfo.packetSize,
						  (ByteBufferHolder
						   .buffer
						   .data),
						  0);
						(ByteBufferHolder
						 .buffer
						 .position) = 0;
						LoginStage.stage = 0;
						int expectedSize = LoginPacketInfo.packetSize;
						LoginResult.setCode(15, 118);
						RejoinHandler.handle(true);
						MinimapPainter.addLocalPlayer
							((byte) 94,
							 (ByteBufferHolder
							  .buffer));
						if (expectedSize
						    != (ByteBufferHolder
							.buffer)
							       .position)
							throw new RuntimeException
								("lswpr pos:" + ((ByteBufferHolder.buffer
										  .position))
								 + " psize:"
								 + expectedSize);
						PacketState.currentState
							= null;
					}
				}
			} catch (IOException ioexception) {
				// A socket or request failure reconnects from stage 1 while fewer than three
				// retries have been used; after that it ends with code -4.
				if (ClientSession.soundBase != null) {
					ClientSession.soundBase.closeConnection(-53);
					ClientSession.soundBase = null;
				}
				if (LoginRetries.count < 3) {
					if (Resource.loginMode == 2)
						LobbyServers.current.toggleState(guard + 353);
					else
						ByteStore.resourceKey
							.toggleState(374);
					LoginTimer.ticks = 0;
					LoginRetries.count++;
					LoginStage.stage = 1;
				} else {
					LoginStage.stage = 0;
					LoginResult.setCode(-4, 121);
					LoginCleanup.cleanup(false);
				}
			}
		}
	}

	public InvertOperation() {
		super(1, false);
	}

	/**
	 * Takes a node from the head of the NodePool free list, or allocates one if the list is empty,
	 * and points it at the entity. A reused node has its next link cleared and the pool count
	 * lowered, so it leaves the list detached.
	 */
	static final RecyclableNode obtainNode
		(SceneEntity entity, int guard) {
		nodeCalls++;
		RecyclableNode link;
		if (NodePool.freeHead == null)
			link = new RecyclableNode();
		else {
			link = NodePool.freeHead;
			NodePool.freeHead = (NodePool.freeHead
					 .next);
			PoolCounter.pooledNodes--;
			link.next = null;
		}
		link.target = entity;
		// Guards of -6 and above also null renderCache.
		if (guard >= -6)
			renderCache = null;
		return link;
	}

	/**
	 * Sets regionFlag to 1 when the local player's tile falls in either of two boxes, unless it
	 * also lies in a third box.
	 */
	static final void updateRegionFlag(int guard) {
		regionCalls++;
		UnderlayTileOffsets.regionFlag = 0;
		// The shift counts are masked to 9, so positions are divided by 512 before the base is
		// added. For example, x = 2048 adds 4 to baseX.
		int tileX
			= ((MapOrigin.baseX)
			   + (LocalPlayerHolder.localPlayer
				  .x >> 627529577));
		if (guard != 3118)
			layoutComponent(56, 31, null, -42);
		int tileY
			= ((MapOrigin.lastFlag)
			   + (LocalPlayerHolder.localPlayer
				  .z >> 1509843177));
		// The first box covers x from 3053 to 3156 and y from 3056 to 3136. The second covers x
		// from 3072 to 3118 and y from 9492 to 9535.
		if (tileX >= 3053 && ~tileX >= -3157 && tileY >= 3056
		    && tileY <= 3136)
			UnderlayTileOffsets.regionFlag = 1;
		if (tileX >= 3072 && tileX <= 3118 && ~tileY <= -9493
		    && ~tileY >= -9536)
			UnderlayTileOffsets.regionFlag = 1;
		// The exclusion box covers x from 3139 to 3199 and y from 3008 to 3062. It overlaps the
		// first box only where x is 3139 to 3156 and y is 3056 to 3062.
		if ((UnderlayTileOffsets.regionFlag == 1) && tileX >= 3139
		    && ~tileX >= -3200 && ~tileY <= -3009 && tileY <= 3062)
			UnderlayTileOffsets.regionFlag = 0;
	}

	/**
	 * Clears the node's owner, then keeps the node in the reserve queue only while fewer than 20
	 * are held. A node offered once the count has reached 20 is not queued.
	 */
	static final void enqueueEntity(EntityNode node, byte guard) {
		node.owner = null;
		if (guard != 67)
			buildWebsiteUrl((byte) 83);
		enqueueCalls++;
		if (~NodeReserve.count > -21) {
			EntityReserve.queue.add
			 ((byte) 31, node);
			NodeReserve.count++;
		}
	}

	/**
	 * Nulled by clearCachedState, and by handleLoginState whenever it reaches stage 9's check with
	 * a guard other than 21.
	 */
	static ViewOffset viewOffset = new ViewOffset();

	/**
	 * Builds the site URL from the environment's host prefix, the loader context name, the
	 * lastSetValue, the affiliate number, and an optional affiliate path.
	 */
	static final String buildWebsiteUrl(byte construct) {
		urlBuildCalls++;
		String suffix = "www";
		// Any construct other than -107 also queues packet signal 60 before the URL is built.
		if (construct != -107)
			queuePacketSignal(-64, 60);
		// The environment selects "www-wtrc", "www-wtqa" or "www-wtwip"; any other environment
		// keeps "www".
		if (LabelDefinition.currentEnvironment == ArchiveStatus.imageCache)
			suffix = "www-wtrc";
		else if (QualityAssurance.environment
			 == LabelDefinition.currentEnvironment)
			suffix = "www-wtqa";
		else if (DefaultOnStateHandler.imageCache
			 == LabelDefinition.currentEnvironment)
			suffix = "www-wtwip";
		String string = "";
		if (AffiliateInfo.code != null)
			string = new StringBuilder("/p=").append(AffiliateInfo.code).toString();
		return new StringBuilder("http://").append(suffix).append(".")
				.append(
						RecordHolder.loaderContext.name)
				.append(".com/l=").append(
						DeveloperConsole.lastSetValue)
				.append("/a=").append(
						SiteSettings.affiliate).append(string)
				.append("/").toString();
	}

	static int retryLimit = 52;

	/**
	 * Set in login stage 7 to 50 times the delay byte that the server sent.
	 */
	static int retryDelay = 0;

	/**
	 * Field 0 reads one unsigned byte, and monochrome becomes true only when that byte is 1. Other
	 * fields read nothing, which is why a null stream is accepted for them.
	 */
	@Override
	final void decodeSetting(int field, Streams streams, boolean reset) {
		if (~field == -1)
			monochrome = ~(streams.readUByte((byte) 64)) == -2;
		flagCalls++;
		if (reset)
			clearCachedState(-34);
	}

}
