/**
 * Decodes a texture as a graph of TextureOperation layers and renders it into float, ARGB or RGB
 * pixel buffers, alongside two static ellipse fillers that draw into Raster.rows. The stream
 * constructor reads every layer, wires each layer's inputs to other layers by index, and collects
 * the file and definition ids that isReady later checks. Each build method first stores its file
 * system and definitions in the shared static TextureState fields and calls initCache on every
 * layer. It then reads one row at a time from the colour, light and (float build only) alpha
 * layers, packs the values, and calls clearCache on every layer at the end.
 */
final class TextureResource extends Resource {

	/**
	 * floatRenderCount, checkCount2, argbRenderCount, rgbRenderCount and drawCount go up by one on
	 * each call of buildFloatPixels, isReady, buildArgbPixels, buildRgbPixels and fillCircle
	 * respectively.
	 */
	static int floatRenderCount;
	static int checkCount2;
	static int argbRenderCount;
	static int rgbRenderCount;
	static int drawCount;
	static int spareCounter;

	/**
	 * All decoded operations in stream order; every input of a layer points back into this array,
	 * and every build calls initCache and clearCache on each entry.
	 */
	private TextureOperation[] layers;

	/**
	 * Output layers chosen from layers by index: colour supplies the three channels, light the
	 * fourth value, and alpha is read only by buildFloatPixels.
	 */
	private TextureOperation colorLayer;
	private TextureOperation lightLayer;
	private TextureOperation alphaLayer;

	/**
	 * Ids gathered from layers at construction; isReady requires every one of them to be
	 * available, and empty arrays make it return true.
	 */
	private int[] fileIds;
	private int[] definitionIds;

	/**
	 * Renders pixelCount rows of image_size texels as four floats each: red, green and blue scaled
	 * by a factor from the alpha layer, then the light value clamped to 0..1. With drawSquare each
	 * source row is stored as a column instead.
	 */
	final float[] buildFloatPixels(boolean drawSquare, int pixelCount, byte padding, int image_size,
			FileSystem music_fs, OverlayDefinitions definitions) {
		try {
			floatRenderCount++;
			TextureState.textureSource = definitions;
			TextureState.fileSystem = music_fs;

			// ~i > ~layers.length is the same test as i < layers.length, since ~ reverses integer
			// order.
			for (int i = 0; ~i > ~layers.length; i++) {
				layers[i].initCache(pixelCount, image_size, (byte) -87);
			}

			TextureGrid.initLookupTables(-5975, image_size, pixelCount);

			// Four floats per texel, rows times columns.
			float dummy[] = new float[pixelCount * image_size * 4];
			int pixelOffset = 0;

			for (int i = 0; ~pixelCount < ~i; i++) {
				int[] red, green, blue;

				if (!colorLayer.monochrome) {
					int[][] valuesFor3Channels = colorLayer.getColourOutput(i, (byte) -93);
					red = valuesFor3Channels[0];
					green = valuesFor3Channels[1];
					blue = valuesFor3Channels[2];
				} else {
					// A monochrome layer gives one array, shared by all three channels.
					blue = red = green = colorLayer.getMonochromeOutput(true, i);
				}
				int[] lVals;
				if (!lightLayer.monochrome)
					lVals = lightLayer.getColourOutput(i, (byte) -98)[0];
				else
					lVals = lightLayer.getMonochromeOutput(true, i);
				int[] aVals;
				if (alphaLayer.monochrome)
					aVals = alphaLayer.getMonochromeOutput(true, i);
				else
					aVals = alphaLayer.getColourOutput(i, (byte) -66)[0];
				// The shift count is masked to 2 by Java, so the offset becomes i * 4: with
				// drawSquare, row i starts in column i of the first output row.
				if (drawSquare)
					pixelOffset = i << 1538462754;

				// k runs from image_size - 1 down to 0, so without drawSquare texel k lands at
				// position image_size - 1 - k; with image_size 3, k = 2, 1, 0 are written at
				// offsets 0, 4 and 8.
				for (int k = -1 + image_size; ~k <= -1; k--) {
					// Layer outputs use 4096 as 1.0, so 2048 gives 0.5; anything outside 0..4096
					// is clamped.
					float l = lVals[k] / 4096.0F;

					if (l < 0.0F)
						l = 0.0F;
					else if (l > 1.0F)
						l = 1.0F;
					// The multiplier runs from 1/4096 at alpha 0 to 32/4096 at alpha 4096; for
					// example alpha 2048 gives 16.5/4096, so a red of 4096 becomes 16.5.
					float alpha = 1.0F + 31.0F * aVals[k] / 4096.0F;
					alpha /= 4096.0F;

					dummy[pixelOffset++] = red[k] * alpha;
					dummy[pixelOffset++] = green[k] * alpha;
					dummy[pixelOffset++] = blue[k] * alpha;
					dummy[pixelOffset++] = l;
					if (drawSquare)
						pixelOffset += -4 + (image_size << -289259006);
				}
			}

			for (int j1 = 0; j1 < layers.length; j1++)
				layers[j1].clearCache((byte) 40);

			if (padding > -126)
				buildRgbPixels(-55, -73, false, null, -101, 0.8005689566784338D, null, false);
			return dummy;
		} catch (final RuntimeException runtimeexception) {
			// The rethrown error carries the method tag and arguments, with objects shown only as
			// {...} or null.
			throw ErrorWrapper
					.wrap(
							runtimeexception, new StringBuilder().append("fb.A(").append(drawSquare).append(',')
									.append(pixelCount).append(',').append(padding).append(',').append(image_size)
									.append(',')
									.append(null != music_fs ? "{...}" : "null")
									.append(',')
									.append(null != definitions ? "{...}" : "null")
									.append(')').toString());
		}
	}

	/**
	 * Renders top rows of spacing pixels as packed ints: colour channels go through
	 * ActionState.menuOrder into the low 24 bits and the light layer fills the top byte. With grey
	 * each row is stored as a column, which stays inside the buffer only while spacing is no
	 * greater than top.
	 */
	final int[] buildArgbPixels(int spacing, OverlayDefinitions list, FileSystem overlay_fs, double threshold_value,
			boolean grey, int top, boolean transparent) {
		try {
			TextureState.fileSystem = overlay_fs;
			TextureState.textureSource = list;
			argbRenderCount++;

			for (int i = 0; ~i > ~layers.length; i++) {
				layers[i].initCache(top, spacing, (byte) -87);
			}

			NativeResourceHandle.applyGamma(1, threshold_value);

			TextureGrid.initLookupTables(-5975, spacing, top);

			int[] pixels = new int[spacing * top];
			int index = 0;

			for (int i = 0; top > i; i++) {
				int[] red, green, blue;

				if (!colorLayer.monochrome) {
					int[][] rgb = colorLayer.getColourOutput(i, (byte) -92);
					red = rgb[0];
					green = rgb[1];
					blue = rgb[2];
				} else {
					blue = red = green = colorLayer.getMonochromeOutput(true, i);
				}

				// Transposed mode starts row i at index i and later steps spacing per pixel.
				if (grey) {
					index = i;
				}

				int[] values;

				if (lightLayer.monochrome) {
					values = lightLayer.getMonochromeOutput(true, i);
				} else {
					values = lightLayer.getColourOutput(i, (byte) -49)[0];
				}

				// ~j <= -1 means j >= 0; columns are read right to left, so a plain row comes out
				// mirrored.
				for (int j = spacing - 1; ~j <= -1; j--) {
					// The shift count masks to 4, turning 0..4095 fixed point into 0..255; 4096
					// gives 256 and is clamped to 255.
					int r = red[j] >> 278928676;
					if (r > 255) {
						r = 255;
					}
					if (r < 0) {
						r = 0;
					}

					int g = green[j] >> 1438892388;
					// ~g < -256 holds exactly when g > 255.
					if (~g < -256) {
						g = 255;
					}
					if (g < 0) {
						g = 0;
					}
					int b = blue[j] >> 963130788;

					if (~b < -256) {
						b = 255;
					}

					// Each channel is clamped to 0..255 before it indexes menuOrder, and that
					// table must hold 256 entries.
					g = ActionState.menuOrder[g];

					if (b < 0) {
						b = 0;
					}

					r = ActionState.menuOrder[r];
					b = ActionState.menuOrder[b];

					int color;
					// A colour that maps to black gives 0 in the top byte, so the whole pixel is
					// 0.
					if (0 == r && 0 == g && b == 0) {
						color = 0;
					} else {
						color = values[j] >> -2115587324;
						if (~color < -256) {
							color = 255;
						}
						if (~color > -1) {
							color = 0;
						}
					}

					// Masked shifts give b | g << 8 | r << 16 | color << 24; subtracting a
					// negative is addition. r 255, g 128, b 0, color 255 packs to 0xFFFF8000.
					pixels[index++] = b + (g << -15306840)
							+ ((color << -1715188680) - -(r << 502970736));
					if (grey) {
						index += spacing - 1;
					}
				}
			}

			for (int i = 0; i < layers.length; i++) {
				layers[i].clearCache((byte) 40);
			}

			return pixels;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("fb.D(").append(spacing).append(',')
							.append(list != null ? "{...}" : "null").append(',')
							.append(overlay_fs != null ? "{...}" : "null").append(',')
							.append(threshold_value).append(',').append(grey).append(',')
							.append(top).append(',').append(transparent)
							.append(')').toString());
		}
	}

	/**
	 * Returns false at the first file, group or definition that is not ready, and true only when
	 * every one of them is ready.
	 */
	final boolean isReady(int cacheId, OverlayDefinitions list, FileSystem fs) {
		try {
			checkCount2++;

			// Above TextureState.groupId, each file id is checked as a group; otherwise it is
			// checked as a file inside that group.
			if (cacheId > TextureState.groupId) {
				for (int i = 0; i < fileIds.length; i++)
					if (!fs.isGroupReady(fileIds[i], cacheId + 9330))
						return false;
			} else
				for (int i = 0; ~i > ~fileIds.length; i++)
					if (!fs.isFileReady(TextureState.groupId, fileIds[i], 1))
						return false;

			for (int i = 0; i < definitionIds.length; i++)
				if (!list.isReady(29302, definitionIds[i]))
					return false;

			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("fb.C(").append(cacheId).append(',')
							.append(list != null ? "{...}" : "null").append(',')
							.append(fs != null ? "{...}" : "null").append(')')
							.toString());
		}
	}

	/**
	 * Renders imageSize rows of textureSize pixels as packed RGB ints; flip reverses the column
	 * order and drawSquare stores each row as a column. Writing starts at scanline_offset into a
	 * buffer of exactly imageSize * textureSize entries.
	 */
	final int[] buildRgbPixels(int imageSize, int scanline_offset, boolean flip, FileSystem music_fs,
			int textureSize, double gamma, OverlayDefinitions definitions, boolean drawSquare) {

		try {
			rgbRenderCount++;

			TextureState.textureSource = definitions;
			TextureState.fileSystem = music_fs;

			for (int i = 0; layers.length > i; i++) {
				layers[i].initCache(imageSize, textureSize, (byte) -87);
			}

			NativeResourceHandle.applyGamma(1, gamma);

			TextureGrid.initLookupTables(-5975, textureSize, imageSize);
			int[] osArgbBuffer = new int[imageSize * textureSize];
			int xStart;
			int xEnd;
			int xOffset;
			// flip walks columns from textureSize - 1 down to 0; otherwise it walks from 0 up to
			// textureSize - 1.
			if (flip) {
				xStart = textureSize - 1;
				xEnd = -1;
				xOffset = -1;
			} else {
				xStart = 0;
				xEnd = textureSize;
				xOffset = 1;
			}
			int index = scanline_offset;
			for (int i = 0; imageSize > i; i++) {
				int[] red, green, blue;

				if (!colorLayer.monochrome) {
					int[][] rgb = colorLayer.getColourOutput(i, (byte) -74);
					red = rgb[0];
					green = rgb[1];
					blue = rgb[2];
				} else {
					blue = red = green = colorLayer.getMonochromeOutput(true, i);
				}

				if (drawSquare)
					index = i;

				// ~xEnd != ~j is j != xEnd; with textureSize 4 and flip, j takes 3, 2, 1, 0 and
				// stops at -1.
				for (int j = xStart; ~xEnd != ~j; j += xOffset) {
					// Like the ARGB build: shift masked to 4, clamp to 0..255, then remap through
					// menuOrder.
					int r = red[j] >> 1092410596;
					if (~r < -256)
						r = 255;
					if (~r > -1)
						r = 0;

					int g = green[j] >> 1771743332;
					if (g > 255)
						g = 255;
					if (~g > -1)
						g = 0;

					int b = blue[j] >> -2078461724;
					if (~b < -256)
						b = 255;

					g = ActionState.menuOrder[g];
					if (~b > -1)
						b = 0;

					r = ActionState.menuOrder[r];
					b = ActionState.menuOrder[b];

					// Masked shifts give r << 16 | g << 8 | b.
					int value = ((g << 831689800) + ((r << -800141744)
							- -b));

					// Any nonzero colour gets a full 0xFF top byte, while black stays 0.
					if (~value != -1)
						value |= 0xff000000;

					osArgbBuffer[index++] = value;
					if (drawSquare)
						index += -1 + textureSize;
				}
			}

			for (int i = 0; ~i > ~layers.length; i++)
				layers[i].clearCache((byte) 40);

			return osArgbBuffer;

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("fb.B(").append(imageSize).append(',')
							.append(scanline_offset).append(',')
							.append(flip).append(',')
							.append(null != music_fs ? "{...}" : "null")
							.append(',').append(textureSize).append(',')
							.append(gamma).append(',')
							.append(null != definitions ? "{...}" : "null")
							.append(',').append(drawSquare).append(')')
							.toString());
		}
	}

	/**
	 * Stream layout: an unsigned-byte layer count, then each encoded layer followed by one
	 * unsigned-byte index per input, then three indices for the colour, light and alpha layers.
	 */
	TextureResource(Streams stream) {
		int k = stream.readUByte((byte) 64);
		int fileCount = 0;
		int definitionCount = 0;
		int refs[][] = new int[k][];
		layers = new TextureOperation[k];
		for (int layerIndex = 0; layerIndex < k; layerIndex++) {
			TextureOperation layer = TextureOperationDecoder.decode(stream, -114);
			// Counts layers with a file id >= 0 to size fileIds; definition ids are counted the
			// same way.
			if (layer.getFileId(true) >= 0)
				fileCount++;
			if (layer.getDefinitionId(127) >= 0)
				definitionCount++;
			int refCount = layer.inputs.length;
			// Input indices are held until every layer is decoded, because an index may point to a
			// layer later in the stream.
			refs[layerIndex] = new int[refCount];
			for (int j = 0; j < refCount; j++)
				refs[layerIndex][j] = stream.readUByte((byte) 64);
			layers[layerIndex] = layer;
		}
		fileIds = new int[fileCount];
		fileCount = 0;
		definitionIds = new int[definitionCount];
		definitionCount = 0;
		// Second pass resolves the input indices into layer references; each index must be below
		// k.
		for (int layerIndex = 0; ~layerIndex > ~k; layerIndex++) {
			TextureOperation layer = layers[layerIndex];
			int refCount = layer.inputs.length;
			for (int j = 0; ~refCount < ~j; j++)
				layer.inputs[j] = layers[refs[layerIndex][j]];
			int fileId = layer.getFileId(true);
			int definitionId = layer.getDefinitionId(123);
			// ~fileId < -1 holds for fileId > 0; those ids are stored in layer order, and
			// definition ids follow the same rule.
			if (~fileId < -1)
				fileIds[fileCount++] = fileId;
			if (~definitionId < -1)
				definitionIds[definitionCount++] = definitionId;
			refs[layerIndex] = null;
		}
		// Each of these bytes must also be below k.
		colorLayer = layers[stream.readUByte((byte) 64)];
		lightLayer = layers[stream.readUByte((byte) 64)];
		Object object = null;
		alphaLayer = layers[stream.readUByte((byte) 64)];
	}

	/**
	 * Builds a plain texture from three FlatValueOp layers with cache size 1 and no ids, so
	 * isReady is immediately true.
	 */
	public TextureResource() {
		definitionIds = new int[0];
		fileIds = new int[0];
		alphaLayer = new FlatValueOp(0);
		alphaLayer.cacheSize = 1;
		colorLayer = new FlatValueOp();
		colorLayer.cacheSize = 1;
		lightLayer = new FlatValueOp();
		layers = (new TextureOperation[] { colorLayer, lightLayer, alphaLayer });
		lightLayer.cacheSize = 1;
	}

	static int pendingCount4 = 0;
	static int idleCount = 0;
	static ByteArrayNode sharedBuffer;
	static int sampleSize = 1405;
	static int defaultValue = 1;

	/**
	 * Only the argument 16309 clears sharedBuffer; any other value leaves it unchanged.
	 */
	public static void clearSharedBuffer(int i) {
		if (i == 16309)
			sharedBuffer = null;
	}

	/*
	 * Fills an ellipse in colour leftx centred on row radius and column len, with
	 * horizontal radius offsetx and vertical radius old; the inner ellipse, inset
	 * by let, is filled in colour ret.
	 */
	static final void fillCircle(int leftx, int let, int ret, int old, int radius, byte frameId, int len,
			int offsetx) {
		drawCount++;
		int x = 0;
		int y = old;
		int innerX = 0;
		int innerRadiusX = offsetx - let;
		int innerRadiusY = old + -let;
		int radiusXSq = offsetx * offsetx;
		int radiusYSq = old * old;
		int innerRadiusXSq = innerRadiusX * innerRadiusX;
		int innerRadiusYSq = innerRadiusY * innerRadiusY;
		// These shift counts mask to 1, so each value is doubled; the later ones at 429 to 432
		// mask to 2 and multiply by 4.
		int radiusYSq2 = radiusYSq << 385774369;
		int radiusXSq2 = radiusXSq << 601821121;
		int innerRadiusYSq2 = innerRadiusYSq << -731658623;
		int innerRadiusXSq2 = innerRadiusXSq << -103663007;
		int diameterY = old << 483310465;
		int innerDiameterY = innerRadiusY << 195899105;
		// errorA and errorB are the decision terms of the outer ellipse. The step values are their
		// differences, raised by 4 * old^2 per x step and lowered by 4 * offsetx^2 per y step, so
		// the loop needs only additions; the inner terms below mirror them.
		int errorA = radiusXSq * (1 - diameterY) - -radiusYSq2;
		int errorB = -((diameterY - 1) * radiusXSq2) + radiusYSq;
		int innerErrorA = (1 - innerDiameterY) * innerRadiusXSq + innerRadiusYSq2;
		int innerErrorB = -(innerRadiusXSq2 * (innerDiameterY - 1)) + innerRadiusYSq;
		// Division by zero throws ArithmeticException for frameId -69 through 11.
		int check = 119 % ((frameId - -29) / 41);
		int radiusXSq4 = radiusXSq << 1759594978;
		int radiusYSq4 = radiusYSq << 1291213762;
		int innerRadiusXSq4 = innerRadiusXSq << -1265865630;
		int innerRadiusYSq4 = innerRadiusYSq << -1373926654;
		int stepA = radiusYSq2 * 3;
		int stepYB = (diameterY - 3) * radiusXSq2;
		int innerStepA = 3 * innerRadiusYSq2;
		int innerStepYB = (-3 + innerDiameterY) * innerRadiusXSq2;
		int stepB = radiusYSq4;
		int stepYA = (old - 1) * radiusXSq4;
		int innerStepB = innerRadiusYSq4;
		int innerStepYA = innerRadiusXSq4 * (innerRadiusY - 1);
		// The centre row gets outer colour on both flanks and colour ret across the inner
		// ellipse's full width.
		int[] row = Raster.rows[radius];
		Raster.fillSpan(leftx, len - offsetx, len + -innerRadiusX, -22816, row);
		Raster.fillSpan(ret, -innerRadiusX + len, innerRadiusX + len, -22816, row);
		Raster.fillSpan(leftx, innerRadiusX + len, offsetx + len, -22816, row);
		// Works y down from old to 1 and fills rows radius - y and radius + y. Rows radius - old
		// through radius + old must exist in Raster.rows.
		while (~y < -1) {
			// ~y >= ~innerRadiusY means y <= innerRadiusY; it is taken before y decreases, so it
			// decides whether this row gets an inner span.
			boolean inInner = ~y >= ~innerRadiusY;
			if (errorA < 0) {
				// x keeps growing while the outer term stays negative, widening the span for this
				// row.
				while (errorA < 0) {
					errorA += stepA;
					errorB += stepB;
					stepA += radiusYSq4;
					x++;
					stepB += radiusYSq4;
				}
			}
			if (inInner) {
				if (innerErrorA < 0) {
					while (innerErrorA < 0) {
						innerErrorB += innerStepB;
						innerErrorA += innerStepA;
						innerStepA += innerRadiusYSq4;
						innerStepB += innerRadiusYSq4;
						innerX++;
					}
				}
				if (innerErrorB < 0) {
					innerErrorA += innerStepA;
					innerErrorB += innerStepB;
					innerStepB += innerRadiusYSq4;
					innerX++;
					innerStepA += innerRadiusYSq4;
				}
				innerErrorA += -innerStepYA;
				innerErrorB += -innerStepYB;
				innerStepYA -= innerRadiusXSq4;
				innerStepYB -= innerRadiusXSq4;
			}
			// A negative errorB allows one more x step before moving down a row.
			if (errorB < 0) {
				errorA += stepA;
				errorB += stepB;
				stepB += radiusYSq4;
				x++;
				stepA += radiusYSq4;
			}
			errorB += -stepYB;
			errorA += -stepYA;
			stepYA -= radiusXSq4;
			stepYB -= radiusXSq4;
			y--;
			// Each computed half-width is mirrored onto the rows above and below the centre.
			int topRow = radius + -y;
			int bottomRow = y + radius;
			int right = len - -x;
			int left = -x + len;
			if (!inInner) {
				Raster.fillSpan(leftx, left, right, -22816, Raster.rows[topRow]);
				Raster.fillSpan(leftx, left, right, -22816, Raster.rows[bottomRow]);
				continue;
			}
			int innerRight = innerX + len;
			int innerLeft = len - innerX;
			// Rows inside the inner band get three spans per side of the centre: outer, inner,
			// outer.
			Raster.fillSpan(leftx, left, innerLeft, -22816, Raster.rows[topRow]);
			Raster.fillSpan(ret, innerLeft, innerRight, -22816, Raster.rows[topRow]);
			Raster.fillSpan(leftx, innerRight, right, -22816, Raster.rows[topRow]);
			Raster.fillSpan(leftx, left, innerLeft, -22816, Raster.rows[bottomRow]);
			Raster.fillSpan(ret, innerLeft, innerRight, -22816, Raster.rows[bottomRow]);
			Raster.fillSpan(leftx, innerRight, right, -22816, Raster.rows[bottomRow]);
		}
	}

	/**
	 * fillCircle for an ellipse that may cross the clip: the same ellipse (horizontal radius
	 * radiusX, vertical radius radiusY, centred on column centerX and row centerY) in colour, its
	 * inner ellipse inset by inset in innerColour, drawn only inside RasterClip.
	 */
	static final void fillClipped(int radiusX, int guard, int radiusY, int colour, int innerColour, int inset,
			int centerX, int centerY) {
		// Positive radii also keep the square roots below free of division by zero.
		if (guard != 11483 || radiusX <= 0 || radiusY <= 0)
			return;
		int innerX = radiusX - inset;
		int innerY = radiusY - inset;
		// Rows are limited to RasterClip.minY..maxY; columns are clipped per span.
		int top = centerY - radiusY < RasterClip.minY ? RasterClip.minY : centerY - radiusY;
		int bottom = centerY + radiusY > RasterClip.maxY ? RasterClip.maxY : centerY + radiusY;
		for (int row = top; row <= bottom; row++) {
			int dy = row - centerY;
			// The ellipse gives half-width rx * sqrt(1 - dy^2 / ry^2), truncated; with rx = ry =
			// 10 and dy = 6 it is 8.
			int halfSpan = (int) (radiusX * Math.sqrt(1.0 - (double) (dy * dy) / (radiusY * radiusY)));
			int innerSpan = -1;
			// The inner span is used only when both inner radii are positive and |dy| <= innerY;
			// otherwise innerSpan stays -1 and one outer span is drawn.
			if (innerX > 0 && innerY > 0 && (dy < 0 ? -dy : dy) <= innerY)
				innerSpan = (int) (innerX * Math.sqrt(1.0 - (double) (dy * dy) / (innerY * innerY)));
			int[] pixels = Raster.rows[row];
			if (innerSpan < 0) {
				fillClippedSpan(colour, centerX - halfSpan, centerX + halfSpan, pixels);
			} else {
				fillClippedSpan(colour, centerX - halfSpan, centerX - innerSpan, pixels);
				fillClippedSpan(innerColour, centerX - innerSpan, centerX + innerSpan, pixels);
				fillClippedSpan(colour, centerX + innerSpan, centerX + halfSpan, pixels);
			}
		}
	}

	private static final void fillClippedSpan(int colour, int from, int to, int[] row) {
		if (from < RasterClip.minX)
			from = RasterClip.minX;
		// to is capped one past RasterClip.maxX, matching the way the span ends are passed to
		// fillSpan.
		if (to > RasterClip.maxX + 1)
			to = RasterClip.maxX + 1;
		Raster.fillSpan(colour, from, to, -22816, row);
	}
}
