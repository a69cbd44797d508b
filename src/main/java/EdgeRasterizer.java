/**
 * Fills a polygon given as packed x,y pairs, drawing even-odd scanline spans. addEdges turns
 * consecutive points into edges stored four ints each in the shared edges array. initEdges sorts
 * them by top Y and primes the first scanline. advanceScanline then yields one span per call by
 * pairing X-sorted active edges, and rasterize clips each span against an optional per-row mask
 * before handing it to the context. All state is static, so one fill must finish before another
 * starts; reset only drops the buffer so addEdges reallocates it.
 */
final class EdgeRasterizer {
	private static int scanlineY;
	/**
	 * Index of the next active edge to pair on the current scanline.
	 */
	private static int activeStart;
	/**
	 * End of the active range, which is also the first edge whose top row has not been reached
	 * yet.
	 */
	private static int activeEnd;
	/**
	 * Each edge is four ints. Before activation they are x0, topY, x1, bottomY. Once active, the
	 * first slot holds the current X in 16.16 fixed point and the third holds the X step per row.
	 */
	private static int[] edges;
	private static int spanLeft;
	/**
	 * Count of ints in use in edges, four per edge; advanceScanline zeroes it once every edge has
	 * ended.
	 */
	private static int edgeCount;
	private static int spanRight;
	/**
	 * First live edge; edges before it have already ended.
	 */
	private static int retiredStart;

	public static void reset() {
		edges = null;
	}

	static final void drawSpans(RenderContext context, int[] points, int color) {
		rasterize(context, points, 0, points.length, color, null, null);
	}

	// Sorts edges by start Y and activates those already crossing the first scanline.
	private static final void initEdges(int clipTop) {
		if (edgeCount >= 0) {
			sortEdgesByY(0, edgeCount);
			// After sorting, edges[1] is the smallest top Y, so filling starts there or at the
			// clip top, whichever is larger.
			int initialY = edges[1];
			if (initialY < clipTop) {
				initialY = clipTop;
			}
			int writePos = 0;
			int edgeIndex = 0;
			for (; edgeIndex < edgeCount; edgeIndex += 4) {
				int currentY = edges[edgeIndex + 1];
				if (initialY < currentY) {
					break;
				}
				int x0 = edges[edgeIndex];
				int x1 = edges[edgeIndex + 2];
				int y1 = edges[edgeIndex + 3];
				// addEdges stores the upper endpoint first and drops horizontal edges, so y1 -
				// currentY is positive. Example: (10,0) to (20,10) gives dx = (10<<16)/10 = 65536,
				// one pixel per row.
				int dx = (x1 - x0 << 16) / (y1 - currentY);
				// Adding 32768, half a pixel, makes the later >>16 round to nearest. An edge that
				// starts above the clip top is advanced by whole rows down to initialY.
				int scaledX = (x0 << 16) + 32768;
				scaledX += (initialY - currentY) * dx;
				edges[edgeIndex] = scaledX;
				edges[edgeIndex + 2] = dx;
			}
			retiredStart = writePos;
			// activeStart equals activeEnd, so the first advanceScanline call goes straight to row
			// setup; scanlineY is one less because that setup increments it first.
			activeEnd = edgeIndex;
			activeStart = edgeIndex;
			scanlineY = initialY - 1;
		} else {
			activeStart = 0;
			activeEnd = 0;
			retiredStart = 0;
			scanlineY = 2147483646;
		}
	}

	/**
	 * Each pass carries the largest X to the end, so end shrinks by 4 per pass; a pass without
	 * swaps ends the sort early.
	 */
	private static final void sortEdgeGroups(int start, int end) {
		while (end >= start + 8) {
			// bubble sort of 4-int edge groups by their first element (X), ascending
			boolean sorted = true;
			for (int i = start + 4; i < end; i += 4) {
				int prevX = edges[i - 4];
				int currX = edges[i];
				if (prevX > currX) {
					sorted = false;
					edges[i - 4] = currX;
					edges[i] = prevX;
					// Slot +1, the top Y, is left in place because active edges never read it
					// again.
					prevX = edges[i - 2];
					edges[i - 2] = edges[i + 2];
					edges[i + 2] = prevX;
					prevX = edges[i - 1];
					edges[i - 1] = edges[i + 3];
					edges[i + 3] = prevX;
				}
			}
			if (sorted) {
				return;
			}
			end -= 4;
		}
	}

	private static final void rasterize(RenderContext context, int[] points, int pointOffset, int pointCount, int color, int[] clipLeft, int[] clipRight) {
		int[] clipBounds = new int[4];
		context.getClipBounds(clipBounds);
		// The mask arrays are indexed by row from the clip top, so they need one entry per clip
		// row.
		if (clipLeft != null && clipBounds[3] - clipBounds[1] != clipLeft.length) {
			throw new IllegalStateException();
		}
		clearEdges();
		addEdges(points, pointOffset, pointCount);
		initEdges(clipBounds[1]);
		while (advanceScanline(clipBounds[3])) {
			int left = spanLeft;
			int right = spanRight;
			int y = scanlineY;
			if (clipLeft != null) {
				int widthOffset = y - clipBounds[1];
				// clipLeft holds a row's left offset from clipBounds[0] and clipRight its width,
				// and the span is cut to that interval. Without a mask, spans are not clipped
				// horizontally here.
				if (left < clipLeft[widthOffset] + clipBounds[0]) {
					left = clipLeft[widthOffset] + clipBounds[0];
				}
				if (right > clipLeft[widthOffset] + clipRight[widthOffset] + clipBounds[0]) {
					right = clipLeft[widthOffset] + clipRight[widthOffset] + clipBounds[0];
				}
				if (right - left <= 0) {
					continue;
				}
			}
			context.applyRenderState(left, y, right - left, color, 1);
		}
	}

	private static final void clearEdges() {
		edgeCount = 0;
	}

	static final void rasterizeWithMask(RenderContext context, int[] points, int color, int[] clipLeft, int[] clipRight) {
		rasterize(context, points, 0, points.length, color, clipLeft, clipRight);
	}

	// Produces the next span (pair of active edges); moves to the next scanline when the current one is exhausted.
	private static final boolean advanceScanline(int maxY) {
		int end = activeEnd;
		int spanStart = activeStart;
		int y = scanlineY;
		// Runs only when the current scanline has no spans left; maxY is exclusive.
		while (spanStart >= end) {
			y++;
			scanlineY = y;
			if (y >= maxY) {
				return false;
			}
			int i = retiredStart;
			// Edges are sorted by top Y, so activation stops at the first edge that starts below
			// y.
			for (; end < edgeCount; end += 4) {
				int startY = edges[end + 1];
				if (y < startY) {
					break;
				}
				int sx = edges[end];
				int ex = edges[end + 2];
				int ey = edges[end + 3];
				int dx = (ex - sx << 16) / (ey - startY);
				edges[end] = (sx << 16) + 32768;
				edges[end + 2] = dx;
			}
			for (int j = i; j < end; j += 4) {
				int edgeEndY = edges[j + 3];
				// An ended edge is overwritten by the live edge at i, and i moves past it, so the
				// live edges stay contiguous in [i, end).
				if (y >= edgeEndY) {
					edges[j] = edges[i];
					edges[j + 1] = edges[i + 1];
					edges[j + 2] = edges[i + 2];
					edges[j + 3] = edges[i + 3];
					i += 4;
				}
			}
			// i reaching edgeCount means every edge has ended and none is left to activate, so
			// filling stops.
			if (i == edgeCount) {
				edgeCount = 0;
				return false;
			}
			sortEdgeGroups(i, end);
			retiredStart = i;
			activeEnd = end;
			spanStart = i;
		}
		// Sorted active edges pair up even-odd: edges 0 and 1 bound the first span, edges 2 and 3
		// the next. Both X values then step down one row.
		spanLeft = edges[spanStart] >> 16;
		spanRight = edges[spanStart + 4] >> 16;
		edges[spanStart] += edges[spanStart + 2];
		edges[spanStart + 4] += edges[spanStart + 6];
		spanStart += 8;
		activeStart = spanStart;
		return true;
	}

	private static final void sortEdgesByY(int start, int end) {
		// Quicksort on top Y with the first edge as pivot. Smaller entries are rotated into the
		// pivot slot while the pivot slides right, then the saved pivot is written to its final
		// place.
		if (end > start + 4) {
			int pivot = start;
			int pivotX = edges[pivot];
			int pivotY = edges[pivot + 1];
			int pivotEndX = edges[pivot + 2];
			int pivotEndY = edges[pivot + 3];
			for (int i = start + 4; i < end; i += 4) {
				int currentY = edges[i + 1];
				if (currentY < pivotY) {
					edges[pivot] = edges[i];
					edges[pivot + 1] = currentY;
					edges[pivot + 2] = edges[i + 2];
					edges[pivot + 3] = edges[i + 3];
					pivot += 4;
					edges[i] = edges[pivot];
					edges[i + 1] = edges[pivot + 1];
					edges[i + 2] = edges[pivot + 2];
					edges[i + 3] = edges[pivot + 3];
				}
			}
			edges[pivot] = pivotX;
			edges[pivot + 1] = pivotY;
			edges[pivot + 2] = pivotEndX;
			edges[pivot + 3] = pivotEndY;
			sortEdgesByY(start, pivot);
			sortEdgesByY(pivot + 4, end);
		}
	}

	private static final void addEdges(int[] points, int offset, int count) {
		// Each point (2 ints) yields at most one edge (4 ints), hence count << 1 extra ints;
		// existing edges are copied into the larger array.
		int newLength = edgeCount + (count << 1);
		if (edges == null || edges.length < newLength) {
			int[] expanded = new int[newLength];
			for (int i = 0; i < edgeCount; i++) {
				expanded[i] = edges[i];
			}
			edges = expanded;
		}
		int limit = offset + count;
		// Starting prev at the last point closes the polygon with an edge back to the first point.
		int prev = limit - 2;
		for (int i = offset; i < limit; i += 2) {
			int y1 = points[prev + 1];
			int y2 = points[i + 1];
			// Edges with equal Y at both ends are skipped; otherwise the endpoint with the smaller
			// Y is stored first.
			if (y1 < y2) {
				edges[edgeCount++] = points[prev];
				edges[edgeCount++] = y1;
				edges[edgeCount++] = points[i];
				edges[edgeCount++] = y2;
			} else if (y2 < y1) {
				edges[edgeCount++] = points[i];
				edges[edgeCount++] = y2;
				edges[edgeCount++] = points[prev];
				edges[edgeCount++] = y1;
			}
			prev = i;
		}
	}
}
