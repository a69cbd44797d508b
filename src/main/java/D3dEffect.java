/**
 * An effect the Direct3D toolkit applies with its own vertex and pixel shaders (WaterEffect:
 * environment-mapped water). The toolkit turns it on before the surfaces that use it are drawn
 * (applyShaders) and off after them (unbindShaders), and has it upload the shader constants that
 * change with the camera, the texture matrix, the fog and the time.
 */
abstract class D3dEffect {
	/**
	 * Set once at construction; the effect reads the toolkit's clock, fog and matrices through it.
	 */
	D3dContext renderer;

	/**
	 * Each effect belongs to one toolkit, and applyShaders and unbindShaders come in pairs around
	 * the surfaces that use it.
	 */
	D3dEffect(D3dContext renderer) {
		this.renderer = renderer;
	}

	/** Uploads the environment map's transform. */
	abstract void bindEnvironmentMap(byte flags);

	/** Uploads the water's scroll for the time, with the reflection when reflectionFlag is set. */
	abstract void setWaterParameters(int time, int reflectionFlag, int shift);

	/** Uploads the texture matrix of the active stage. Callers pass -22274. */
	abstract void uploadTextureMatrix(int guard);

	/** Binds the shaders and textures, when the effect is supported. Callers pass a guard below -126. */
	abstract void applyShaders(int guard, boolean flag);

	/** Unbinds what applyShaders bound. Callers pass 23363. */
	abstract void unbindShaders(int guard);

	abstract void setReflectionParameters(int guard);

	abstract void clearVertexShader(boolean keepShader, boolean unusedFlag);

	/** Uploads the camera and transform matrices. Callers pass 256. */
	abstract void setCameraMatrices(int guard);

	/** Uploads the fog range and colour. Callers pass -23970. */
	abstract void setFogParameters(int guard);

	/** Whether the device could make the effect's shaders. */
	abstract boolean isSupported(byte flags);

	abstract void clearGraphicsContext(boolean keepContext, GraphicsResource graphicsContext, int guard);
}
