/**
 * Java handle for a native surface: the constructor sets up native code from width and height, w
 * sends nativeid and the flag to native code, and finalize passes a live handle to
 * ListenerRegistry.
 */
final class NativeSurface implements RenderTarget, NativeResource {
	long nativeid = 0L;

	@Override
	public final void w(boolean visible) {
		va(nativeid, visible);
	}

	private final native void r(int width, int height);

	private final native void va(long id, boolean visible);

	@Override
	protected final void finalize() {
		if (nativeid != 0L) {
			ListenerRegistry.register((byte) -4, this);
		}
	}

	NativeSurface(int width, int height) {
		r(width, height);
	}
}
