/**
 * Holds a byte mask of rows times columns cells and fills triangles into it, alongside static
 * helpers for colour blending, client level rebuilding and state resets. The constructor sizes the
 * buffer, setBounds records the origin, width and row step, and fillTriangle walks rows with that
 * step, handing each span to MapRegionLoader2.fillRow. clearBuffer zeros the whole mask and can
 * also run resetState. Most methods bump a static call counter of their own.
 */
final class MaskRaster extends r {
	static int interpolateCalls;
	static int setBoundsCalls;
	static int clearCalls;
	int offsetX;
	static int pendingState = 0;
	int stride;
	static int drawTriangleCalls;
	static int createCalls;
	static int flushCalls;
	byte[] buffer;
	static int checkCalls;
	static FileSystem fileSystem;
	static Cache cache = new Cache(100, -2);
	int width;
	int offsetY;
	static int resetCalls;
	static char[] markers = new char[] { '[', ']', '#' };
	static int lastMode;
	static int spawnCalls;

	// Fills a triangle into the buffer row by row, stepping the edges in 16.16 fixed point.
	final void fillTriangle(byte variant, int yA, int xA, int xC, int xB, int yB, int yC) {
		drawTriangleCalls++;
		// Each slope is the x change per row along one edge, shifted left before dividing; Java
		// uses only the low five bits of a shift distance, so -1804883440 shifts by 16. Equal y
		// values give slope 0 instead of a division by zero. Example: C=(10,0), B=(30,10) gives
		// (20<<16)/10 = 131072, two pixels per row.
		final int slopeCB = (~yB == ~yC) ? 0 : (-xC + xB << -1804883440) / (yB - yC);
		if (variant != -114) {
			isInBounds(17, (byte) 33, -100);
		}
		final int slopeBA = (yB == yA) ? 0 : (xA + -xB << -2112717072) / (yA + -yB);
		final int slopeAC = (yC == yA) ? 0 : (-xA + xC << 776123952) / (-yA + yC);
		// C is the top vertex here; the later branches handle B on top and then A on top.
		if (yC <= yB && yA >= yC) {
			// yA > yB, so B is the middle vertex: the upper part runs from C to B and the lower
			// part from B to A.
			if (~yA < ~yB) {
				// Both upper edges start at C's x in fixed point; xA now tracks edge C-A.
				xA = xC <<= 890021776;
				// A top vertex above row 0 advances each edge by -yC rows, so drawing starts at
				// row 0.
				if (~yC > -1) {
					xA -= yC * slopeAC;
					xC -= yC * slopeCB;
					yC = 0;
				}
				xB <<= 1291384560;
				if (~yB > -1) {
					xB -= yB * slopeBA;
					yB = 0;
				}
				// The edge with the smaller slope lies on the left and is passed as the first x to
				// fillRow; with a flat top the two lower edges are compared instead. Example:
				// C=(10,0), B=(30,10), A=(0,20) gives slopeCB 131072 above slopeAC -32768, so row
				// 1 spans x 9 to 12.
				if (yC != yB && slopeCB > slopeAC || ~yC == ~yB && ~slopeBA > ~slopeAC) {
					// yA becomes the row count below B, yB the row count from C to B, and yC the
					// byte offset of the first row; each --n >= 0 loop runs n times.
					yA -= yB;
					yB -= yC;
					yC = this.stride * yC;
					while (--yB >= 0) {
						MapRegionLoader2.fillRow(this.buffer, xA >> -534424368, -112, 0, xC >> 446066608, yC);
						xC += slopeCB;
						xA += slopeAC;
						yC += this.stride;
					}
					// At B the right edge switches from C-B to B-A while the left edge carries on.
					while (--yA >= 0) {
						MapRegionLoader2.fillRow(this.buffer, xA >> -1494490096, -113, 0, xB >> -1896842192, yC);
						yC += this.stride;
						xA += slopeAC;
						xB += slopeBA;
					}
					return;
				}
				yA -= yB;
				yB -= yC;
				yC = this.stride * yC;
				while (--yB >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xC >> -1687341520, -117, 0, xA >> -973658704, yC);
					yC += this.stride;
					xA += slopeAC;
					xC += slopeCB;
				}
				while (--yA >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xB >> -582811760, variant ^ 1, 0, xA >> -1076272880, yC);
					xB += slopeBA;
					xA += slopeAC;
					yC += this.stride;
				}
				return;
			}
			// A is the middle vertex; xB is reused for edge C-A and xA tracks edge A-B.
			xB = xC <<= -369971600;
			xA <<= 241147280;
			if (~yC > -1) {
				xC -= slopeCB * yC;
				xB -= yC * slopeAC;
				yC = 0;
			}
			if (~yA > -1) {
				xA -= slopeBA * yA;
				yA = 0;
			}
			if (~yA != ~yC && ~slopeAC > ~slopeCB || yC == yA && ~slopeBA < ~slopeCB) {
				yB -= yA;
				yA -= yC;
				yC = this.stride * yC;
				while (--yA >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xB >> 1427404880, variant ^ 0x1e, 0, xC >> 776726416, yC);
					yC += this.stride;
					xC += slopeCB;
					xB += slopeAC;
				}
				while (--yB >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xA >> 1136907184, variant ^ 4, 0, xC >> -1511811344, yC);
					yC += this.stride;
					xC += slopeCB;
					xA += slopeBA;
				}
				return;
			}
			yB -= yA;
			yA -= yC;
			yC *= this.stride;
			while (--yA >= 0) {
				MapRegionLoader2.fillRow(this.buffer, xC >> 955828144, -108, 0, xB >> 1831937008, yC);
				yC += this.stride;
				xC += slopeCB;
				xB += slopeAC;
			}
			while (--yB >= 0) {
				MapRegionLoader2.fillRow(this.buffer, xC >> -207737680, -121, 0, xA >> 1652800944, yC);
				xA += slopeBA;
				xC += slopeCB;
				yC += this.stride;
			}
			return;
		}
		// B is the top vertex: yB is no greater than yA and, since the first branch failed, below
		// yC.
		if (yB <= yA) {
			if (~yC < ~yA) {
				xC = xB <<= -408814640;
				if (yB < 0) {
					xB -= yB * slopeBA;
					xC -= slopeCB * yB;
					yB = 0;
				}
				xA <<= -1976952304;
				if (~yA > -1) {
					xA -= slopeAC * yA;
					yA = 0;
				}
				if (~yB != ~yA && ~slopeCB > ~slopeBA || ~yA == ~yB && slopeAC < slopeCB) {
					yC -= yA;
					yA -= yB;
					yB *= this.stride;
					while (--yA >= 0) {
						MapRegionLoader2.fillRow(this.buffer, xC >> 1899155504, -124, 0, xB >> 882280464, yB);
						xB += slopeBA;
						xC += slopeCB;
						yB += this.stride;
					}
					while (--yC >= 0) {
						MapRegionLoader2.fillRow(this.buffer, xC >> 922132432, -112, 0, xA >> -685904144, yB);
						yB += this.stride;
						xC += slopeCB;
						xA += slopeAC;
					}
					return;
				}
				yC -= yA;
				yA -= yB;
				yB *= this.stride;
				while (--yA >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xB >> 800604944, -116, 0, xC >> -1929713712, yB);
					xC += slopeCB;
					yB += this.stride;
					xB += slopeBA;
				}
				while (--yC >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xA >> 1290211984, -120, 0, xC >> -1536098512, yB);
					xA += slopeAC;
					xC += slopeCB;
					yB += this.stride;
				}
				return;
			}
			// C is the middle vertex and A the bottom; xA is reused for edge B-C and xC tracks
			// edge C-A.
			xA = xB <<= 874071472;
			if (yB < 0) {
				xA -= yB * slopeCB;
				xB -= yB * slopeBA;
				yB = 0;
			}
			xC <<= 2179568;
			if (~yC > -1) {
				xC -= slopeAC * yC;
				yC = 0;
			}
			// No flat-top tie-break here: when slopeBA is at most slopeCB, the B-A edge is on the
			// left.
			if (~slopeBA >= ~slopeCB) {
				yA -= yC;
				yC -= yB;
				yB = this.stride * yB;
				while (--yC >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xB >> 754791984, variant - 11, 0, xA >> -1801541232, yB);
					xA += slopeCB;
					yB += this.stride;
					xB += slopeBA;
				}
				while (--yA >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xB >> 1843400624, -109, 0, xC >> 1613203472, yB);
					yB += this.stride;
					xB += slopeBA;
					xC += slopeAC;
				}
				return;
			}
			yA -= yC;
			yC -= yB;
			yB *= this.stride;
			while (--yC >= 0) {
				MapRegionLoader2.fillRow(this.buffer, xA >> -1868623088, variant ^ 9, 0, xB >> 2029286128, yB);
				xA += slopeCB;
				xB += slopeBA;
				yB += this.stride;
			}
			while (--yA >= 0) {
				MapRegionLoader2.fillRow(this.buffer, xC >> 1231095792, -108, 0, xB >> -984808848, yB);
				xB += slopeBA;
				yB += this.stride;
				xC += slopeAC;
			}
			return;
		}
		if (yC < yB) {
			// A is the top vertex and C the middle; xB is reused for edge A-B, xA for edge A-C, xC
			// for edge C-B.
			xB = xA <<= 248970320;
			if (yA < 0) {
				xB -= slopeBA * yA;
				xA -= yA * slopeAC;
				yA = 0;
			}
			xC <<= 1829005488;
			if (~yC > -1) {
				xC -= slopeCB * yC;
				yC = 0;
			}
			if (~slopeBA > ~slopeAC) {
				yB -= yC;
				yC -= yA;
				yA = this.stride * yA;
				while (--yC >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xB >> 937016592, -114, 0, xA >> -1128745936, yA);
					xB += slopeBA;
					yA += this.stride;
					xA += slopeAC;
				}
				while (--yB >= 0) {
					MapRegionLoader2.fillRow(this.buffer, xB >> -576779824, -114, 0, xC >> 1372385040, yA);
					xB += slopeBA;
					xC += slopeCB;
					yA += this.stride;
				}
				return;
			}
			yB -= yC;
			yC -= yA;
			yA = this.stride * yA;
			while (--yC >= 0) {
				MapRegionLoader2.fillRow(this.buffer, xA >> 1438591664, -124, 0, xB >> 2021154512, yA);
				xB += slopeBA;
				yA += this.stride;
				xA += slopeAC;
			}
			while (--yB >= 0) {
				MapRegionLoader2.fillRow(this.buffer, xC >> 1694184624, -120, 0, xB >> -1875277744, yA);
				xC += slopeCB;
				xB += slopeBA;
				yA += this.stride;
			}
			return;
		}
		// B is the middle and C the bottom; xC is reused for edge A-B and xB for edge B-C.
		xC = xA <<= -1912139248;
		xB <<= 515925744;
		if (yA < 0) {
			xC -= yA * slopeBA;
			xA -= slopeAC * yA;
			yA = 0;
		}
		if (~yB > -1) {
			xB -= slopeCB * yB;
			yB = 0;
		}
		if (~slopeBA > ~slopeAC) {
			yC -= yB;
			yB -= yA;
			yA = this.stride * yA;
			while (--yB >= 0) {
				MapRegionLoader2.fillRow(this.buffer, xC >> -1024178320, variant + 3, 0, xA >> -253325456, yA);
				xA += slopeAC;
				xC += slopeBA;
				yA += this.stride;
			}
			while (--yC >= 0) {
				MapRegionLoader2.fillRow(this.buffer, xB >> 1649953424, variant + 3, 0, xA >> 1757569104, yA);
				yA += this.stride;
				xA += slopeAC;
				xB += slopeCB;
			}
			return;
		}
		yC -= yB;
		yB -= yA;
		yA *= this.stride;
		while (--yB >= 0) {
			MapRegionLoader2.fillRow(this.buffer, xA >> 249807216, -125, 0, xC >> -960852976, yA);
			xC += slopeBA;
			xA += slopeAC;
			yA += this.stride;
		}
		while (--yC >= 0) {
			MapRegionLoader2.fillRow(this.buffer, xA >> 1219167632, -108, 0, xB >> 1117195824, yA);
			xA += slopeAC;
			xB += slopeCB;
			yA += this.stride;
		}
	}

	final boolean isInBounds(final int columns, final byte guard, final int rows) {
		++checkCalls;
		// True only when guard is below -38 and a rows by columns area fits the buffer; the
		// product is int arithmetic, so very large sizes can wrap.
		return guard < -38 && rows * columns <= this.buffer.length;
	}

	final void clearBuffer(final int guard) {
		++clearCalls;
		int index = -1;
		// The main loop zeros eight bytes per pass while index is below length-8, then the tail
		// loop finishes; for 20 bytes the passes end at 7 and 15 and the tail zeros 16 to 19.
		// Buffers under 8 bytes are cleared by the tail alone.
		int limit = -8 + this.buffer.length;
		// Any other guard also runs resetState with 78, which leaves pendingState alone because 78
		// is not below 64.
		if (guard != -582811760) {
			resetState((byte) 78);
		}
		for (; index < limit; this.buffer[++index] = 0, this.buffer[++index] = 0, this.buffer[++index] = 0, this.buffer[++index] = 0) {
			this.buffer[++index] = 0;
			this.buffer[++index] = 0;
			this.buffer[++index] = 0;
			this.buffer[++index] = 0;
		}
		while (~(-1 + this.buffer.length) < ~index) {
			this.buffer[++index] = 0;
		}
	}

	final void setBounds(final int guard, final int offsetY, final int endY, final int offsetX, final int endX) {
		this.offsetX = offsetX;
		++setBoundsCalls;
		this.offsetY = offsetY;
		this.width = -offsetX + endX;
		if (guard != 7209) {
			interpolateColour(29, 103, 52, 57);
		}
		// fillTriangle steps rows by stride, so until this runs stride is 0 and every row lands at
		// offset 0.
		this.stride = -offsetY + endY;
	}

	public static void releaseResources(final int guard) {
		markers = null;
		MaskRaster.fileSystem = null;
		// markers and fileSystem are always dropped; cache only when guard is -21864.
		if (guard == -21864) {
			MaskRaster.cache = null;
		}
	}

	static final void queueSpawn(final int id, final int sceneX, final int levelIndex) {
		++spawnCalls;
		final TimedEntry localSpawn = TimedEntry.lookup(51, id, 15);
		localSpawn.markForRemoval(117);
		localSpawn.levelIndex = levelIndex;
		localSpawn.sceneX = sceneX;
	}

	static final void flushPendingRequests(final boolean keepMode) {
		// Drains spareQueue until removeFirst returns null, passing each request to
		// InvertOperation.enqueueEntity before any level is rebuilt.
		for (EntityNode request = (EntityNode) SceneStateManager.spareQueue.removeFirst((byte) 59); request != null; request = (EntityNode) SceneStateManager.spareQueue.removeFirst((byte) 59)) {
			InvertOperation.enqueueEntity(request, (byte) 67);
		}
		++flushCalls;
		int firstLevel;
		int lastLevel;
		// ~v == -2 holds only for v == 1: then levels 0 to 3 are rebuilt, otherwise only the
		// current plane.
		if (~StartupLoader.preferences.levelMode.getValue((byte) 43) == -2) {
			firstLevel = 0;
			lastLevel = 3;
		} else {
			firstLevel = (lastLevel = SceneState.currentPlane);
		}
		client.beginLevelUpdate();
		// Each level is reset, built and uploaded in that order, between beginLevelUpdate and
		// finishLevels.
		for (int level = firstLevel; lastLevel >= level; level++) {
			client.resetLevelBatch();
			client.buildLevel(level);
			client.uploadLevel(level);
		}
		client.finishLevels();
		if (!keepMode) {
			MaskRaster.lastMode = 79;
		}
		client.endLevelUpdate();
	}

	MaskRaster(final RenderContext toolkit, final int columns, final int rows) {
		this.buffer = new byte[rows * columns];
	}

	static final int interpolateColour(final int colourA, final int colourB, final int guard, final int weight) {
		++MaskRaster.interpolateCalls;
		if (colourB == colourA) {
			return colourB;
		}
		if (guard != -2) {
			interpolateColour(5, -35, -42, -72);
		}
		// The colour splits into three bit fields (0x7F, 0x380, 0xFC00), each blended as (weight*A
		// + (128-weight)*B) >> 7; each shift distance reduces to 7. Weight 128 gives colourA, 0
		// gives colourB. Example: A=0x7F, B=0, weight 64 gives 8128 >> 7 = 63; the masks on return
		// keep each field within its bits.
		final int inverse = -weight + 128;
		final int low = weight * (colourA & 0x7F) + inverse * (colourB & 0x7F) >> -51485945;
		final int middle = inverse * (colourB & 0x380) - -((colourA & 0x380) * weight) >> -1548339225;
		final int high = weight * (colourA & 0xFC00) + inverse * (colourB & 0xFC00) >> 2058826919;
		return ((high & 0xFC00) | (middle & 0x380) | (low & 0x7F));
	}

	static final CircularBounds createTexture(final ModelRenderer modelRenderer, final int n, final int n2, final int n3, final int guard) {
		++MaskRaster.createCalls;
		if (modelRenderer == null) {
			return null;
		}
		// Throws ArithmeticException when (guard + 61) / 54 is 0, that is for guard from -114 to
		// -8.
		int ratio = -78 % ((guard + 61) / 54);
		return new CircularBounds(n2, n3, n, modelRenderer.na(), modelRenderer.V(), modelRenderer.RA(), modelRenderer.fa(), modelRenderer.EA(), modelRenderer.HA(), modelRenderer.G());
	}

	static final void resetState(final byte guard) {
		// ~index > -6 means index < 5, so ViewFlags.enabled entries 0 to 4 are cleared.
		for (int index = 0; ~index > -6; index++) {
			ViewFlags.enabled[index] = false;
		}
		++MaskRaster.resetCalls;
		FrameState.frameCount = 5;
		TickState.tickCount = TickDefaults.initialTickCount;
		ViewportType.selectedIndex = -1;
		PoolState.activePoolSize = SceneSpeed.poolSize;
		FadeSettings.progress = 0;
		if (guard < 64) {
			MaskRaster.pendingState = 121;
		}
		CounterState.counter = CounterDefaults.initialCounter;
		SceneState.activeValue = RequestQueue.baseValue;
		TargetState.targetIndex = -1;
		MenuState.menuMode = -1;
		MenuBuilder.pendingIndex = -1;
		ResetTracker.lastResetCount = ResetCounter.resetCount;
		OffsetState.offset = 0;
		SceneTile.initState = InitDefaults.defaultState;
	}
}
