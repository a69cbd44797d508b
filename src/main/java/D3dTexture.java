/*
 * Wraps a Direct3D texture from the jagdx bindings and moves pixel data between Java arrays and
 * it. Each constructor sizes the texture at the source size, or at sizes from TextureSizes.roundUp
 * when the context lacks non-power-of-two support. Every transfer locks a rectangle into the
 * context's shared pixelBuffer, copies row by row or in one block, then unlocks. The stored width
 * and height are the allocated sizes, which toTexU and toTexV divide by.
 */
import jagdx.IDirect3DBaseTexture;
import jagdx.IDirect3DTexture;
import jagdx.PixelBuffer;
import jagdx.pda;

final class D3dTexture extends TextureBase implements TextureSurface {

	boolean flagA;
	/**
	 * Allocated height, which can exceed the source height after rounding; toTexV divides by it.
	 */
	private int height;
	boolean flagB;
	/**
	 * Allocated width, which can exceed the source width after rounding; toTexU divides by it.
	 */
	private int width;
	private IDirect3DTexture texture;

	D3dTexture(D3dContext d3dContext, PixelFormat pixelFormat, int srcWidth, int srcHeight, boolean mipmapped, byte[] data, int offset, int scanline) {
		// Mipmaps are used only when they are both requested and supported by the context, and the
		// pixel count passed up is the source area.
		super(d3dContext, pixelFormat, BufferData.byteData, mipmapped && d3dContext.supportsMipmaps, srcWidth * srcHeight);
		// When sizes are rounded up, the source fills only the top left srcWidth by srcHeight of
		// the texture.
		if (!context.supportsNonPow2) {
			width = TextureSizes.roundUp(23714, srcWidth);
			height = TextureSizes.roundUp(23714, srcHeight);
		} else {
			width = srcWidth;
			height = srcHeight;
		}
		if (!mipmapped || !d3dContext.supportsMipmaps) {
			texture = context.device.a(width, height, 1, 0, D3dContext.getUsageFlags(BufferData.byteData, (byte) -77, format), 1);
		} else {
			texture = context.device.a(width, height, 0, 1024, D3dContext.getUsageFlags(BufferData.byteData, (byte) -45, format), 1);
		}
		PixelBuffer buffer = context.pixelBuffer;
		// Only the source-sized region at the origin is locked, and the copy runs only when pda.a
		// accepts the lock result.
		int result = texture.LockRect(0, 0, 0, srcWidth, srcHeight, 0, buffer);
		if (pda.a(result, 17527)) {
			int rowStride;
			// ~scanline == -1 holds exactly when scanline is 0, so a zero scanline means rows are
			// packed at srcWidth.
			if (~scanline == -1) {
				rowStride = srcWidth;
			} else {
				rowStride = scanline;
			}
			// From here widths are byte counts, e.g. 100 pixels at 4 bytes per pixel gives 400.
			srcWidth *= format.bytesPerPixel;
			rowStride *= format.bytesPerPixel;
			int pitch = buffer.getRowPitch();
			// copy row by row unless source and locked rows are laid out identically
			if (srcWidth != pitch || rowStride != srcWidth) {
				int row;
				for (row = 0; row < srcHeight; ++row) {
					// Source rows are rowStride bytes apart and locked rows pitch bytes apart;
					// with pitch 512, row 2 is written at byte 1024.
					buffer.a(data, rowStride * row + offset, pitch * row, srcWidth);
				}
			} else {
				buffer.a(data, offset, 0, srcHeight * srcWidth);
			}
			texture.UnlockRect(0);
		}
	}

	@Override
	public final int getTextureHeight(int check) {
		if (check != -7840) {
			return -1;
		} else {
			return height;
		}
	}

	@Override
	final IDirect3DBaseTexture getBaseTexture(boolean check) {
		if (check) {
			return null;
		} else {
			return texture;
		}
	}

	@Override
	public final int getTextureWidth(boolean update) {
		if (update) {
			// Passing true queues a texture update through bind before the width is returned.
			bind((byte) 53);
		}
		return width;
	}

	@Override
	public final void bind(byte check) {
		context.queueTextureUpdate(this, (byte) -118);
		int unused = 16 % ((check - -69) / 43);
	}

	@Override
	public final float toTexV(int check, float value) {
		if (check != 20490) {
			return 1.7363178F;
		} else {
			// Maps a pixel coordinate to a texture coordinate, e.g. 64 over a height of 256 gives
			// 0.25.
			return value / (float)height;
		}
	}

	@Override
	public final void updateTextureBytes(int offset, int x, int stride, int rows, int y, byte[] data, PixelFormat pixelFormat, int rowWidth, byte check) {
		int unused = -38 / ((20 - check) / 59);
		// Only data in the texture's own format and with byteData usage is accepted; anything else
		// throws.
		if (pixelFormat == format && usage == BufferData.byteData) {
			PixelBuffer buffer = context.pixelBuffer;
			int result = texture.LockRect(0, x, y, rowWidth, rows, 0, buffer);
			if (pda.a(result, 17527)) {
				rowWidth *= format.bytesPerPixel;
				stride *= format.bytesPerPixel;
				int pitch = buffer.getRowPitch();
				if (pitch != rowWidth || rowWidth != stride) {
					int row;
					for (row = 0; row < rows; ++row) {
						buffer.a(data, offset + row * stride, pitch * row, rowWidth);
					}
				} else {
					buffer.a(data, offset, 0, rows * rowWidth);
				}
				texture.UnlockRect(0);
			}
		} else {
			throw new RuntimeException();
		}
	}

	@Override
	public final void setFlags(boolean keepFlag, boolean flag, boolean otherFlag) {
		flagA = flag;
		// A false keepFlag forces flagA to true whatever flag is.
		if (!keepFlag) {
			flagA = true;
		}
		flagB = otherFlag;
	}

	@Override
	public final void writePixels(int offset, int y, int rowWidth, int x, int stride, int[] pixels, int check, int rows) {
		if (format == Rasterizer.pixelFormat && usage == BufferData.byteData) {
			PixelBuffer buffer = context.pixelBuffer;
			int result = texture.LockRect(0, x, y, rowWidth, rows, 0, buffer);
			// The copy is done only when check exceeds 63.
			if (check > 63) {
				if (pda.a(result, 17527)) {
					int pitch = buffer.getRowPitch();
					// Int pixels are 4 bytes each, so one block copy needs rowWidth * 4 to equal
					// the pitch and the stride to equal rowWidth.
					if (rowWidth * 4 != pitch || ~stride != ~rowWidth) {
						int row;
						for (row = 0; ~rows < ~row; ++row) {
							buffer.a(pixels, offset + row * stride, row * pitch, rowWidth);
						}
					} else {
						buffer.a(pixels, offset, 0, rows * rowWidth);
					}
					texture.UnlockRect(0);
				}
			}
		} else {
			throw new RuntimeException();
		}
	}

	@Override
	public final float toTexU(float value, boolean check) {
		if (check) {
			return -1.8452852F;
		} else {
			// A pixel x divided by the allocated width, e.g. 128 over 512 gives 0.25.
			return value / (float)width;
		}
	}

	D3dTexture(D3dContext d3dContext, int srcWidth, int srcHeight, boolean mipmapped, int[] pixels, int offset, int scanline) {
		super(d3dContext, Rasterizer.pixelFormat, BufferData.byteData, mipmapped && d3dContext.supportsMipmaps, srcWidth * srcHeight);
		if (!context.supportsNonPow2) {
			width = TextureSizes.roundUp(23714, srcWidth);
			height = TextureSizes.roundUp(23714, srcHeight);
		} else {
			width = srcWidth;
			height = srcHeight;
		}
		if (!mipmapped || !d3dContext.supportsMipmaps) {
			// The int-pixel constructor passes the fixed usage value 21 instead of calling
			// getUsageFlags.
			texture = context.device.a(width, height, 1, 0, 21, 1);
		} else {
			texture = context.device.a(width, height, 0, 1024, 21, 1);
		}
		PixelBuffer buffer = context.pixelBuffer;
		int result = texture.LockRect(0, 0, 0, srcWidth, srcHeight, 0, buffer);
		if (pda.a(result, 17527)) {
			int rowStride;
			if (scanline == 0) {
				rowStride = srcWidth;
			} else {
				rowStride = scanline;
			}
			int pitch = buffer.getRowPitch();
			if (srcWidth * 4 != pitch || ~srcWidth != ~rowStride) {
				int row;
				for (row = 0; ~srcHeight < ~row; ++row) {
					// offset - -(row * rowStride) is offset plus row * rowStride.
					buffer.a(pixels, offset - -(row * rowStride), row * pitch, srcWidth);
				}
			} else {
				buffer.a(pixels, offset, 0, srcHeight * srcWidth);
			}
			texture.UnlockRect(0);
		}
	}

	@Override
	public final boolean canRepeat(int check) {
		if (check != 15501) {
			toTexV(27, 0.21252178F);
		}
		// Always returns true; the check only decides whether toTexV is called, and its result is
		// discarded.
		return true;
	}

	D3dTexture(D3dContext d3dContext, PixelFormat pixelFormat, BufferData bufferUsage, int srcWidth, int srcHeight) {
		super(d3dContext, pixelFormat, bufferUsage, false, srcWidth * srcHeight);
		if (!context.supportsNonPow2) {
			width = TextureSizes.roundUp(23714, srcWidth);
			height = TextureSizes.roundUp(23714, srcHeight);
		} else {
			width = srcWidth;
			height = srcHeight;
		}
		// No initial data and no mipmaps; the usage flags come from the given bufferUsage.
		texture = context.device.a(width, height, 1, 0, D3dContext.getUsageFlags(usage, (byte) -20, format), 1);
	}

	@Override
	public final void readPixels(int offset, int[] pixels, int y, int x, int check, int rows, int rowWidth) {
		if (format == Rasterizer.pixelFormat && BufferData.byteData == usage) {
			if (check == -14191) {
				PixelBuffer buffer = context.pixelBuffer;
				int result = texture.LockRect(0, x, y, rowWidth, rows, 16, buffer);
				// With check at -14191, 31718 + check is 17527, the same test the other transfers
				// use.
				if (pda.a(result, 31718 + check)) {
					int pitch = buffer.getRowPitch();
					// Rows are written back tightly packed at rowWidth, so only the pitch decides
					// whether to copy row by row.
					if (~(rowWidth * 4) != ~pitch) {
						int row;
						for (row = 0; rows > row; ++row) {
							buffer.b(pixels, rowWidth * row + offset, row * pitch, rowWidth);
						}
					} else {
						buffer.b(pixels, offset, 0, rows * rowWidth);
					}
					texture.UnlockRect(0);
				}
			}
		} else {
			throw new RuntimeException();
		}
	}

	@Override
	public final void onEvent(byte check, ClientSession session) {
		// The superclass always gets -91, whatever check was passed.
		super.onEvent((byte) -91, session);
		if (check >= -74) {
			height = -91;
		}
	}
}
