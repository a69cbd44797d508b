/**
 * An effect the OpenGL toolkit applies to the surfaces drawn with a material (TexGenEffect: water
 * and lava whose textures scroll or animate). The toolkit binds an effect's textures, turns it on
 * before the surfaces are drawn (render) and off after them (release).
 */
abstract class GlEffect {
	GlRenderContext toolkit;

	/**
	 * The toolkit is fixed at construction, so an effect is not moved to another toolkit.
	 */
	GlEffect(GlRenderContext toolkit) {
		this.toolkit = toolkit;
	}

	/** Sets the effect up for a surface of the given flags. Callers pass 14106 for mode. */
	abstract void setTexGen(int slot, int flags, int mode);

	/** Turns the effect on. */
	abstract void render(boolean flag, boolean bogus);

	/** Whether the toolkit can show the effect. */
	abstract boolean isAvailable(boolean check);

	abstract void flush(boolean flag, int bogus);

	/** Turns the effect off again. Callers pass 3. */
	abstract void release(int bogus);

	/** Binds the surface's own texture under the effect. */
	abstract void bindTexture(Texture texture, int unit, int offset);
}
