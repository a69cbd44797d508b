/**
 * Pairs a native handle with the GlRenderContext that owns it, and hands the handle back through
 * release when the object is finalized. Static helpers build a gamma lookup table, test one flag
 * bit and draw a two-colour frame.
 */
final class NativeResourceHandle
{
	static int					resetMarker;
	static int					applyGammaCount;
	private GlRenderContext		renderer;
	long						handle;
	static int					flagCheckCount;
	static int					spareCount;
	static int					finalizeCount;
	static NodeEntry			entry	= null;
	static int					drawFrameCount;
	static int					baseCount	= 0;

	@Override
	protected final void finalize() throws Throwable
	{
		// The handle is released before the superclass finalizer runs.
		renderer.release(handle, false);
		finalizeCount++;
		super.finalize();
	}

	static final void applyGamma(int guard, double gamma)
	{
		// Rebuild the gamma lookup table only when the gamma value changes.
		if (gamma != TextureLoader.cachedValue)
		{
			// Fills 256 entries of ActionState.menuOrder with 255 * (i / 255)^gamma; for example,
			// gamma 2.0 at i = 128 gives 255 * 0.252, which is 64.
			for (int i = 0; ~i > -257; i++)
			{
				int value = (int) (255.0 * Math.pow(i / 255.0, gamma));
				// ~value >= -256 means value <= 255, so larger results clamp to 255.
				ActionState.menuOrder[i] = ~value >= -256 ? value : 255;
			}
			TextureLoader.cachedValue = gamma;
		}
		applyGammaCount++;
		if (guard != 1)
		{
			entry = null;
		}
	}

	static final boolean hasFlag16(int flags, int guard, int flag)
	{
		// Any guard other than 16 returns false without testing; the flag parameter is never read.
		if (guard != 16)
		{
			return false;
		}
		flagCheckCount++;
		// ~(flags & 0x10) == -1 holds when bit 0x10 is clear.
		if (~(flags & 0x10) == -1)
		{
			return false;
		}
		return true;
	}

	public static void clearCache(int guard)
	{
		if (guard <= 2)
		{
			resetMarker = -51;
		}
		entry = null;
	}

	static final void drawFrame(byte guard, int top, int color, int left, int right, int bottom, RenderContext renderer, int frameColor)
	{
		drawFrameCount++;
		int unusedValue = -99 % ((guard - -63) / 54);
		// The outer quad is drawn in frameColor, then an inner quad and a fill in color.
		renderer.drawQuad(left, bottom, right, top, frameColor, 1);
		renderer.drawQuad(16, 1 + bottom, -2 + right, top - -1, color, 1);
		renderer.fillRect(right - 2, top + 1, bottom - -18, color, 110, -19 + left);
	}

	NativeResourceHandle(GlRenderContext renderer, long handle, GlShader[] selections)
	{
		try
		{
			this.handle = handle;
			this.renderer = renderer;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "gw.<init>(" + (renderer != null ? "{...}" : "null") + ',' + handle + ',' + (selections != null ? "{...}" : "null") + ')');
		}
	}
}
