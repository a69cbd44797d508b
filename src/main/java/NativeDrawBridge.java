/**
 * Forwards draw passes to native code. It copies the render context's native id at construction
 * and keeps a NativeBuffer and a NativeSurface. Each of its two pass methods sends that id, the
 * buffer's and surface's current nativeid, and its own arguments unchanged to a separate native
 * entry point. Because buffer and surface ids are read on every call, a changed nativeid takes
 * effect on the next pass.
 */
final class NativeDrawBridge implements DrawOperation {
	NativeSurface surface;
	private long nativeContext = 0L;
	NativeBuffer buffer;

	private final native void Z(long nativeContext, long ndb, long nbs, int x, int y, int dstX
			, int dstY, int clipOffset, int fontX, boolean validY, boolean font);

	@Override
	public final void renderPass(int x, int y, int dstX, int dstY, int clipOffset, int fontX, boolean validY
			, boolean font) {
		Z(nativeContext, buffer.nativeid, surface.nativeid, x, y, dstX, dstY, clipOffset, fontX
				, validY, font);
	}

	private final native void X(long nativeContext, long buffer, long surface, int x
			, int y, int dstX, int dstY, int clipOffset, int fontX, boolean validY, boolean font);

	@Override
	public final void renderPassAlt(int x, int y, int dstX, int dstY, int clipOffset, int fontX, boolean validY
			, boolean font) {
		X(nativeContext, buffer.nativeid, surface.nativeid, x, y, dstX, dstY, clipOffset
				, fontX, validY, font);
	}

	NativeDrawBridge(RenderContext2 renderContext, NativeBuffer buffer, NativeSurface surface) {
		this.nativeContext = renderContext.nativeid;
		this.buffer = buffer;
		this.surface = surface;
	}
}
