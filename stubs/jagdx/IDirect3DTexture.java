package jagdx;

/**
 * Stand-in for the host's Direct3D 2D texture (jagdx): keeps its levels in Java memory. LockRect
 * points a PixelBuffer at a rectangle of a level, through which callers write and read texels;
 * UnlockRect ends the lock. Results are HRESULTs: 0 for success, D3DERR_INVALIDCALL otherwise.
 */
public final class IDirect3DTexture extends IDirect3DBaseTexture {

	static final int D3D_OK = 0;
	static final int D3DERR_INVALIDCALL = 0x8876086C;

	private PixelBuffer locked;

	IDirect3DTexture(int width, int height, int levelCount, int format) {
		super(width, height, levelCount, format);
	}

	public int LockRect(int level, int x, int y, int width, int height, int flags, PixelBuffer buffer) {
		if (buffer == null || level < 0 || level >= levels.length || locked != null || x < 0 || y < 0
				|| width < 0 || height < 0 || x + width > levelWidths[level] || y + height > levelHeights[level])
			return D3DERR_INVALIDCALL;
		// Unpadded here; Direct3D may pad rows, so step by getRowPitch().
		int pitch = levelWidths[level] * bytesPerPixel;
		buffer.lock(levels[level], y * pitch + x * bytesPerPixel, pitch);
		locked = buffer;
		return D3D_OK;
	}

	public int UnlockRect(int level) {
		if (locked == null || level < 0 || level >= levels.length)
			return D3DERR_INVALIDCALL;
		locked.unlock();
		locked = null;
		return D3D_OK;
	}
}
