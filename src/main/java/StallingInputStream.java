/*
 * Provides a blocking input stream together with helpers for drawing a widget group, checking
 * names and filling an ellipse. fillRegion either marks areas dirty while a group's cache is not
 * yet loaded or draws the group's widget tree. isNameListed checks a name against a shared name
 * list and the local player's name. drawCircle fills an ellipse row by row, mirroring each row
 * above and below the centre and clipping it to RasterClip.
 */
import java.io.InputStream;

final class StallingInputStream extends InputStream {

	static int fillCount;
	static Cache2 cache = new Cache2(59, -1);
	static int readCount;
	static int circleCount;
	static int nameCheckCount;
	static int lastIndex = -1;

	static final void fillRegion(int startX, int startY, int endX, int endY, int step, int sentinel, int index,
			int extra, int group) {
		fillCount++;
		if (!ToolkitSetting.loadGroupCache(16, group)) {
			// ~index == 0 means index == -1, which marks all 100 dirty flags (~k > -101 means k <
			// 100). Any other index marks only its own flag.
			if (~index == 0) {
				for (int k = 0; ~k > -101; k++) {
					DirtyFlags.dirty[k] = true;
				}
				return;
			}
			DirtyFlags.dirty[index] = true;
		} else {
			int savedDecode = 0;
			int savedVisibility = 0;
			int savedMinimap = 0;
			int savedStateA = 0;
			// Drawing happens only when sentinel is -1; any other sentinel draws nothing.
			if (sentinel == -1) {
				int savedRotationMode = 0;
				// Under showBounds the bounds state is saved and the phase set to 1. After
				// drawing, if the phase has reached 2 for a non-negative index, the recorded
				// region is filled and then the saved values are put back.
				if (DebugView.showBounds) {
					savedStateA = EntityListB.spanStart;
					savedRotationMode = RegionBounds.boundsPhase;
					savedVisibility = RegionBounds.boundsTop;
					savedDecode = RegionBounds.boundsLeft;
					savedMinimap = RegionBounds.boundsRight;
					RegionBounds.boundsPhase = 1;
				}
				// The clipped version of a group is drawn when one exists; otherwise its object
				// definitions are used.
				if (ClippedRenderer.clippedGroups[group] == null) {
					TextureSprite.drawWidgetTree(~index > -1, startX, endX, -127, -1, startY,
							ResourceCache.objectDefinitions[group], endY, index, step, extra);
				} else {
					TextureSprite.drawWidgetTree(index < 0, startX, endX, sentinel - 116, -1, startY,
							ClippedRenderer.clippedGroups[group], endY, index, step, extra);
				}
				if (DebugView.showBounds) {
					if (index >= 0 && RegionBounds.boundsPhase == 2) {
						MapArea.fillRegionColor(RegionBounds.boundsTop, RegionBounds.boundsRight, 8963,
								RegionBounds.boundsLeft, EntityListB.spanStart);
					}
					RegionBounds.boundsTop = savedVisibility;
					EntityListB.spanStart = savedStateA;
					RegionBounds.boundsLeft = savedDecode;
					RegionBounds.boundsRight = savedMinimap;
					RegionBounds.boundsPhase = savedRotationMode;
				}
			}
		}
	}

	static final boolean isNameListed(int limit, String name) {
		nameCheckCount++;
		// A null name is never listed.
		if (name == null) {
			return false;
		}
		if (limit >= -14) {
			cache = null;
		}
		// ~pending < ~k means k < AwtKeyboard.pendingFlag, so only that many leading names are
		// compared, without regard to case.
		for (int k = 0; ~AwtKeyboard.pendingFlag < ~k; k++) {
			if (name.equalsIgnoreCase(NameListHolder.names[k])) {
				return true;
			}
		}
		if (name.equalsIgnoreCase(LocalPlayerHolder.localPlayer.name)) {
			return true;
		}
		return false;
	}

	// Fills an ellipse one horizontal span at a time, clipped to the current bounds.
	static final void drawCircle(int radiusX, int color, int centerX, int centerY, byte flag, int radiusY) {
		circleCount++;
		int x = 0;
		int y = radiusY;
		int rx2 = radiusX * radiusX;
		int ry2 = radiusY * radiusY;
		// Java uses only the low five bits of an int shift count, so these shifts multiply by 2
		// and the two Doubled values below by 4. That gives ry2Shifted = 2·ry², rx2Shifted = 2·rx²
		// and yShifted = 2·radiusY. For both radii 2, errA = (-4 + 1)·4 + 8 = -4 and errB = 4 -
		// 3·8 = -20.
		int ry2Shifted = ry2 << -713767999;
		int rx2Shifted = rx2 << 1839300257;
		int yShifted = radiusY << 1107538881;
		int errA = (-yShifted + 1) * rx2 + ry2Shifted;
		int errB = ry2 - (yShifted - 1) * rx2Shifted;
		if (flag >= -73) {
			lastIndex = -28;
		}
		int rx2Doubled = rx2 << 1157596290;
		int ry2Doubled = ry2 << -1284174366;
		int deltaA = ry2Shifted * ((x << 1784624385) - -3);
		int deltaB = rx2Shifted * ((y << -1621541919) - 3);
		int deltaC = (x + 1) * ry2Doubled;
		// The centre row spans centerX ± radiusX clamped to the horizontal clip, and is drawn only
		// when centerY lies inside the vertical clip.
		if (centerY >= RasterClip.minY && RasterClip.maxY >= centerY) {
			int xPlus = ViewOffset.clamp(radiusX + centerX, RasterClip.minX, RasterClip.maxX, 13094);
			int xMinus = ViewOffset.clamp(-radiusX + centerX, RasterClip.minX, RasterClip.maxX, 13094);
			Raster.fillSpan(color, xMinus, xPlus, -22816, Raster.rows[centerY]);
		}
		int offset = rx2Doubled * (-1 + y);
		// ~y < -1 means y > 0. Each pass lowers y by one and handles the pair of rows at centerY ±
		// y.
		while (~y < -1) {
			// While errA is negative, x keeps advancing to widen the span. A negative errB then
			// advances x once more.
			if (errA < 0) {
				while (~errA > -1) {
					errA += deltaA;
					errB += deltaC;
					deltaC += ry2Doubled;
					x++;
					deltaA += ry2Doubled;
				}
			}
			if (errB < 0) {
				errB += deltaC;
				errA += deltaA;
				x++;
				deltaA += ry2Doubled;
				deltaC += ry2Doubled;
			}
			errA += -offset;
			errB += -deltaB;
			offset -= rx2Doubled;
			deltaB -= rx2Doubled;
			y--;
			int yLow = centerY - y;
			int yHigh = y + centerY;
			// ~yHigh <= ~minY means yHigh >= minY. The pair is handled only if it overlaps the
			// clip, and each row is then checked on its own.
			if (~yHigh <= ~RasterClip.minY && yLow <= RasterClip.maxY) {
				int xPlus = ViewOffset.clamp(centerX - -x, RasterClip.minX, RasterClip.maxX, 13094);
				int xMinus = ViewOffset.clamp(centerX - x, RasterClip.minX, RasterClip.maxX, 13094);
				if (~RasterClip.minY >= ~yLow) {
					Raster.fillSpan(color, xMinus, xPlus, -22816, Raster.rows[yLow]);
				}
				if (~yHigh >= ~RasterClip.maxY) {
					Raster.fillSpan(color, xMinus, xPlus, -22816, Raster.rows[yHigh]);
				}
			}
		}
	}

	@Override
	public final int read() {
		// Each read blocks for thirty seconds and then returns -1, which ends any reader.
		FrameUtil.sleep(30000L, false);
		readCount++;
		return -1;
	}

	public static void clearBuffer(int i) {
		// Only 0 clears the cache.
		if (i == 0) {
			cache = null;
		}
	}
}
