/**
 * Java handle for a native buffer: the constructor hands the render context and capacity to native
 * code, and finalize passes a buffer with nonzero nativeid to ListenerRegistry.
 */
final class NativeBuffer extends GlobalState implements NativeResource {
	long nativeid;

	@Override
	protected final void finalize() {
		if (nativeid != 0L) {
			ListenerRegistry.register((byte) -4, this);
		}
	}

	NativeBuffer(RenderContext2 renderContext, int capacity) {
		aa(renderContext, capacity);
	}

	private final native void aa(RenderContext2 renderContext, int capacity);

	final native void ga();

	@Override
	public final native void w(boolean flag);

	final native void r();
}
