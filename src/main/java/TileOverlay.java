/*
 * Keeps a byte raster with a one-cell border around the scaled scene grid, split into square tiles
 * of 128 raster cells, each backed by a LightnessSums, and draws those tiles through the hardware
 * renderer. Sprite rasters are clipped to the raster interior and written by blitSprite or
 * blitSpriteCopy, which then flag the tiles they overlapped through markDirty. hitTest clips a
 * sprite the same way but only reads the raster. renderMask draws either whole tiles or only the
 * faces of masked cells, and reads sums unchecked, so buildTiles must run first. The class also
 * builds a CRC-32 table and holds static caches that releaseStatics clears.
 */
import jaclib.memory.Buffer;
import jaclib.memory.Stream;

import jagtheora.ogg.OggShowState;

import java.io.FileOutputStream;

final class TileOverlay
{

	private HardwareToolkit renderer;
	private GlRegionScene scene;

	/**
	 * Row length of buffer in cells: the scaled grid width plus one border cell on each side.
	 */
	int stride;
	byte[] buffer;
	private int height;

	private int tileShift;
	private int tilesX;
	private int tilesY;

	/**
	 * Indexed [tileX][tileY]; a null entry is a tile with no triangles, and renderMask skips it.
	 */
	private LightnessSums[][] sums;

	final void buildTiles(boolean force)
	{
		buildCount++;

		// Each call replaces the whole array, dropping earlier sums; when force is true every
		// entry stays null.
		sums = new LightnessSums[tilesX][tilesY];
		if(!force)
		{
			for(int y = 0; y < tilesY; y++)
				for(int x = 0; x < tilesX; x++)
				{
					// The last two arguments are the tile's top-left raster cell: 128 cells per
					// tile after the one-cell border, so tile (2,1) starts at (257,129).
					sums[x][y] = new LightnessSums(
							renderer,
							this,
							scene,
							x,
							y,
							tileShift,
							x * 128 + 1,
							y * 128 + 1);
					if(sums[x][y].triangleCount == 0)
						sums[x][y] = null;

				}
		}
	}

	static final String replaceAll(String text, String searched, byte waste, String replacement)
	{
		if(waste != 22)
			releaseStatics(-82);
		replaceCount++;
		// Searches replacement for searched and substitutes text; e.g. replacement "a-b-c",
		// searched "-", text "+" yields "a+b+c".
		int startIndex = replacement.indexOf(searched);
		// Resuming after the inserted text keeps matches inside text itself from being replaced
		// again.
		for(/**/; startIndex != -1; startIndex = replacement.indexOf(searched, startIndex + text.length()))
		{
			String resultLeft = replacement.substring(0, startIndex);
			String resultRight = replacement.substring(startIndex + searched.length());
			replacement = resultLeft + text + resultRight;
		}
		return replacement;
	}

	/* Marks every tile touched by the given rectangle of the buffer; a tile spans 128 cells after a one-cell border */
	private final void markDirty(int width, int waste, int x, int y, int height)
	{
		markCount++;
		if(sums != null)
		{
			// Maps the inclusive span x..x+width-1 to tile indices after removing the border;
			// x=120, width=20 gives tiles 0 through (138>>7)=1.
			int tileX1 = x - 1 >> 7;
			int tileX2 = x - -width - 1 - 1 >> 7;
			int tileY1 = y - 1 >> 7;
			int tileY2 = y - -height - 1 - 1 >> 7;
			if(waste != 18707)
				blitSprite(null, 60, 80, 112);

			for(int tileX = tileX1; tileX2 >= tileX; tileX++)
			{
				LightnessSums[] column = sums[tileX];
				for(int tileY = tileY1; tileY2 >= tileY; tileY++)
					if(column[tileY] != null)
						column[tileY].needsRebuild = true;

			}
		}
	}

	final void blitSprite(r renderable, int waste1, int xOffset, int yOffset)
	{
		blitCount++;
		MaskRaster sprite = (MaskRaster) renderable;
		// Sprite offsets plus one move into the bordered raster; offsetY feeds x and offsetX feeds
		// y, while width counts rows and stride counts columns.
		xOffset += sprite.offsetY + 1;
		yOffset += sprite.offsetX + 1;
		int destOffset = xOffset + yOffset * stride;
		int srcOffset = 0;
		int sourceWidth = sprite.width;
		int sourceStride = sprite.stride;
		int destStride = stride + -sourceStride;

		if(waste1 != 256)
			scene = null;
		int srcStrideAdjust = 0;
		// Clips rows above the first interior row by skipping that many source rows and moving the
		// destination down as many raster rows.
		if(yOffset <= 0)
		{
			int padding = 1 + -yOffset;
			yOffset = 1;
			sourceWidth -= padding;
			srcOffset += padding * sourceStride;
			destOffset += stride * padding;
		}
		// Clips rows past height-2; e.g. height 100, yOffset 95 and 10 rows give padding 6,
		// leaving rows 95 to 98.
		if(height <= yOffset + sourceWidth)
		{
			int padding = yOffset - (-sourceWidth + height) + 1;
			sourceWidth -= padding;
		}
		// Clips columns left of column 1; the skipped columns go into both row-end adjustments so
		// each following row still starts at the right place.
		if(xOffset <= 0)
		{
			int padding = 1 - xOffset;
			xOffset = 1;
			sourceStride -= padding;
			srcOffset += padding;
			destStride += padding;

			srcStrideAdjust += padding;
			destOffset += padding;
		}
		if(stride <= xOffset + sourceStride)
		{
			int padding = xOffset + (sourceStride - stride) + 1;
			sourceStride -= padding;
			destStride += padding;
			srcStrideAdjust += padding;
		}
		// A fully clipped sprite draws nothing and marks no tiles.
		if(sourceStride <= 0 || sourceWidth <= 0)
			return;
		MaskBlitter.blit(srcOffset, sourceWidth, sprite.buffer, buffer, sourceStride, destStride, srcStrideAdjust,
				0,
				destOffset);
		// Passes the clipped columns, rows and origin, so only tiles actually written are flagged.
		markDirty(sourceStride, 18707, xOffset, yOffset, sourceWidth);
	}

	final void blitSpriteCopy(int waste1, int xOffset, r renderable, int yOffset)
	{
		fillCount++;

		MaskRaster sprite = (MaskRaster) renderable;

		xOffset += sprite.offsetY + 1;
		yOffset += sprite.offsetX + 1;
		int destOffset = yOffset * stride + xOffset;
		int srcOffset = 0;
		int sourceWidth = sprite.width;
		int sourceStride = sprite.stride;
		int strideAdjust = stride + -sourceStride;
		int padding;

		if(yOffset <= 0)
		{
			padding = 1 + -yOffset;
			sourceWidth -= padding;
			srcOffset += padding * sourceStride;
			destOffset += padding * stride;
			yOffset = 1;
		}
		int destStrideAdjust = 0;
		if(sourceWidth + yOffset >= height)
		{
			padding = yOffset + (1 + sourceWidth) - height;
			sourceWidth -= padding;
		}
		if(xOffset <= 0)
		{
			padding = 1 - xOffset;
			xOffset = 1;
			sourceStride -= padding;
			destOffset += padding;

			strideAdjust += padding;
			destStrideAdjust += padding;
			srcOffset += padding;
		}
		if(xOffset + sourceStride >= stride)
		{
			padding = xOffset + 1 - -sourceStride - stride;
			sourceStride -= padding;
			strideAdjust += padding;
			destStrideAdjust += padding;
		}
		// Writes only when waste1 is 19583; 19583 ^ 0x56C is 18707, the value markDirty is given
		// by blitSprite too.
		if(sourceStride > 0 && sourceWidth > 0 && waste1 == 19583)
		{
			ProfileGatedOption.applyNegativeDelta(sprite.buffer, sourceWidth, 3, destStrideAdjust, strideAdjust,
					destOffset, srcOffset, buffer, sourceStride);
			markDirty(sourceStride, waste1 ^ 0x56C, xOffset, yOffset, sourceWidth);
		}
	}

	/* Draws the tiles whose cells are set in the mask centred on (centerX, centerY) */
	final void renderMask(boolean[][] mask, boolean shadowsAll, int size, int centerX, int waste, int centerY)
	{
		renderCount++;

		renderer.setCapability(16544, false);
		renderer.setAlphaTest((byte) 54, false);
		if(waste != 23749)
			blitSpriteCopy(-48, -106, null, -71);

		renderer.setBlendMode(-57, 1);
		renderer.setColorMode(waste - 23749, 1);

		renderer.setStencil(false, -2, 27016, false);

		// Scale from raster cells to texture coordinates for one 128-cell tile; with screenShift 2
		// it is 1/512.
		float maskTileSize = 1.0F / ((1 << renderer.screenShift) * 128);

		// With shadowsAll a tile is drawn whole once any of its grid cells within size of the
		// centre is set in the mask; otherwise only the faces of set cells are drawn.
		if(shadowsAll)
		{
			for(int tileY = 0; tileY < tilesY; tileY++)
			{
				int startY = tileY << tileShift;
				int endY = 1 + tileY << tileShift;

				for(int tileX = 0; tilesX > tileX; tileX++)
				{
					if(sums[tileX][tileY] == null)
						continue;

					int startX = tileX << tileShift;
					int endX = 1 + tileX << tileShift;

					loop:
					{
						for(int tmpX = startX; tmpX < endX; tmpX++)
						{
							if(-size > tmpX - centerX || tmpX - centerX > size)
								continue;

							for(int tmpY = startY; endY > tmpY; tmpY++)
							{
								// mask is indexed from (centerX - size, centerY - size), so it
								// must span at least 2*size+1 cells in each direction.
								if(-size <= tmpY - centerY && size >= tmpY - centerY
										&& mask[-(centerX - size) + tmpX][-(centerY - size)
										+ tmpY])
								{
									// With the expected waste of 23749, waste ^ 0x5CC6 is 3, the
									// same texture matrix the other branch requests.
									RasterizerMatrix matrix = renderer.getTextureMatrix(waste ^ 0x5CC6);
									matrix.setScale(maskTileSize, maskTileSize, 1.0F, (byte) -89);
									matrix.offsetPixels(-tileX, -tileY, 0);
									renderer.loadMatrix((byte) 72, MatrixModes.textureMode);
									sums[tileX][tileY].draw(31);
									// Leaves both cell loops so each tile is drawn at most once.
									break loop;
								}
							}
						}
					}
				}
			}
		}
		else
		{
			for(int tileY = 0; tilesY > tileY; tileY++)
			{
				int startY = tileY << tileShift;
				int endY = 1 + tileY << tileShift;

				for(int tileX = 0; ~tilesX < ~tileX; tileX++)
				{
					LightnessSums sum = sums[tileX][tileY];
					if(sum != null)
					{
						// Sized for every triangle of the tile, three indices each.
						IndexBuffer vertices = renderer.acquireBuffer(2, sum.triangleCount * 3);
						Buffer out = vertices.lock(-120, true);
						// A buffer that cannot be locked skips the tile for this call.
						if(out != null)
						{
							Stream buffer = renderer.openStream(0, out);

							int indexCount = 0;
							int startX = tileX << tileShift;
							int endX = tileX + 1 << tileShift;

							for(int tmpY = startY; ~endY < ~tmpY; tmpY++)
							{
								if(tmpY - centerY < -size || tmpY - centerY > size)
									continue;

								// i is the row-major cell index into faceIndexGrid, advanced in
								// step with tmpX.
								for(int tmpX = startX,
									i = startX + scene.gridWidth * tmpY; ~endX < ~tmpX; i++, tmpX++)
								{
									// The ~ comparisons are plain bounds: ~a >= ~b holds exactly
									// when a <= b.
									if(-size <= -centerX + tmpX && ~(-centerX + tmpX) >= ~size
											&& mask[-(centerX - size) + tmpX][size
											+ (-centerY + tmpY)])
									{
										short[] arr = scene.faceIndexGrid[i];

										if(arr == null)

											continue;

										if(Stream.b())
										{
											for(int j = 0; j < arr.length; j++)
											{
												// & 65535 reads each short as an unsigned 16-bit
												// index, so values above 32767 stay positive.
												buffer.a(arr[j] & 65535);
												indexCount++;
											}
										}
										else
										{
											for(int j = 0; arr.length > j; j++)
											{
												buffer.e(arr[j] & 65535);
												indexCount++;
											}
										}
									}
								}
							}
							buffer.a();
							// Draws only when unlock succeeds and some index was written;
							// indexCount / 3 is the triangle count.
							if(vertices.unlock(18579) && indexCount > 0)
							{
								RasterizerMatrix matrix = renderer.getTextureMatrix(3);
								matrix.setScale(maskTileSize, maskTileSize, 1.0F, (byte) -89);
								matrix.offsetPixels(-tileX, -tileY, 0);
								renderer.loadMatrix((byte) 61, MatrixModes.textureMode);
								sum.drawShadow(vertices, indexCount / 3, waste ^ 0x5CC5);
							}
						}
					}
				}
			}
		}
		renderer.restoreTextureState((byte) 86);
	}

	static Cache2 cache2 = new Cache2(28, 2);

	/**
	 * Clips like blitSprite but never writes; returns false when fully clipped, otherwise the
	 * EdgeScanner result over the covered area.
	 */
	final boolean hitTest(r renderable, int edgeOffset, int yOffset, int xOffset)
	{
		testCount++;

		MaskRaster sprite = (MaskRaster) renderable;

		xOffset += 1 + sprite.offsetY;
		yOffset += sprite.offsetX + 1;
		int destOffset = xOffset + yOffset * stride;
		int sourceWidth = sprite.width;
		int sourceStride = sprite.stride;
		int strideAdjust = stride + -sourceStride;

		int padding;
		if(yOffset <= 0)
		{
			padding = 1 - yOffset;
			yOffset = 1;
			sourceWidth -= padding;
			destOffset += padding * stride;
		}
		if(height <= yOffset + sourceWidth)
		{
			padding = 1 + (yOffset - (-sourceWidth - -height));
			sourceWidth -= padding;
		}
		if(xOffset <= 0)
		{
			padding = -xOffset + 1;
			strideAdjust += padding;
			xOffset = 1;
			sourceStride -= padding;
			destOffset += padding;
		}
		if(stride <= xOffset + sourceStride)
		{
			padding = xOffset - (-sourceStride - 1) - stride;
			strideAdjust += padding;
			sourceStride -= padding;
		}
		if(sourceStride <= 0 || sourceWidth <= 0)

			return false;

		int edge = 8;
		// Adds edge + edgeOffset whole raster rows to the row adjustment before the scan.
		strideAdjust += stride * (edge + edgeOffset);
		if(!EdgeScanner.hasTransparentEdge(strideAdjust, sourceWidth, destOffset, edgeOffset + 57, buffer, sourceStride, edge))
			return false;
		return true;

	}

	static ImageCache imageCache = new ImageCache("WTI", "office", "_wti", 5);

	static int emptyIndex = -1;
	static int renderCount;
	static int fillCount;
	static int replaceCount;
	static int buildCount;
	static int testCount;
	static int blitCount;
	static int markCount;

	static FileOutputStream outputStream;
	static Cache cache;

	/**
	 * Any waste above -86 triggers one more pass with -119, which ends the recursion.
	 */
	public static void releaseStatics(int waste)
	{
		imageCache = null;
		cache2 = null;
		crcTable = null;
		outputStream = null;
		cache = null;
		if(waste > -86)
			releaseStatics(-119);
	}

	static int[] crcTable;

	static
	{
		// Table-driven CRC-32 with the reflected polynomial 0xEDB88320, written as the signed int
		// -306674912; ~j > -9 means j < 8, one shift per bit.
		crcTable = new int[256];
		for(int i = 0; 256 > i; i++)
		{
			int value = i;
			for(int j = 0; ~j > -9; j++)
			{
				if((value & 0x1) == 1)
					value = value >>> 1 ^ -306674912;
				else
					value >>>= 1;
			}
			crcTable[i] = value;
		}
		OggShowState.readPage();
	}

	TileOverlay(HardwareToolkit renderer, GlRegionScene scene)
	{
		try
		{
			this.renderer = renderer;
			this.scene = scene;

			// Grid size times tileSize, scaled down by screenShift, plus 2 for the border cells.
			stride = 2 + (this.scene.gridWidth * this.scene.tileSize >> this.renderer.screenShift);
			height = 2 - -(this.scene.gridHeight * this.scene.tileSize >> this.renderer.screenShift);
			buffer = new byte[stride * height];

			// If tileSize equals 1 << scene.tileShift, 1 << tileShift grid cells span exactly 128
			// raster cells; e.g. scene.tileShift 7 and screenShift 2 give tileShift 2, four grid
			// cells of 32 raster cells. Grid cells beyond the last whole tile are dropped by the
			// shifts below.
			tileShift = 7 + -this.scene.tileShift + this.renderer.screenShift;
			tilesX = this.scene.gridWidth >> tileShift;
			tilesY = this.scene.gridHeight >> tileShift;
		}
		catch(RuntimeException runtimeexception)
		{
			// Rethrows with a description of the constructor call that records only whether each
			// argument was null.
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder("jaa.<init>(").append(renderer != null ? "{...}" : "null").append(',')
					.append(scene != null ? "{...}" : "null").append(')').toString());
		}
	}
}
