/**
 * A compiled GL shader object (ShaderLoader.createShader) of the given type (vertex or fragment),
 * ready to be linked into a program (ShaderLinker.linkProgram). The object is deleted through the
 * toolkit when this is collected.
 */
final class GlShader {
	private GlRenderContext renderContext;
	long handle;
	int type;

	GlShader(GlRenderContext renderContext, long handle, int type) {
		this.renderContext = renderContext;
		this.handle = handle;
		this.type = type;
	}

	@Override
	protected final void finalize() throws Throwable {
		// The collector runs finalize at most once for an object, so the handle is released only
		// once.
		renderContext.release(handle, false);
		super.finalize();
	}
}
