/*
 * Sets up Direct3D vertex and pixel shaders for environment-mapped water and uploads their
 * constants while they are bound. The constructor loads both shaders from the archive and records
 * whether the effect can run. applyShaders binds the shaders and two textures, sets waterActive,
 * and then pushes the camera, texture, reflection, fog and lighting constants. The per-frame
 * setters only touch the device while waterActive is true, and unbindShaders releases everything
 * and clears the flag. All matrix uploads share one static scratch array, so each copy must be
 * sent to the device before the next copy overwrites it.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DPixelShader;
import jagdx.IDirect3DVertexShader;

/* Sets up the vertex and pixel shaders used to render environment mapped water.  Logic for starting
   and stopping the shaders is contained in this class.
*/
final class WaterEffect extends D3dEffect {
    /* Vertex shader of this effect */
    private IDirect3DVertexShader vertexShader;

    /* True if both shaders were created and the water configuration is ready */
    private boolean supported;

    /* True while this effect's shaders and textures are bound to the device */
    private boolean waterActive;

    /**
     * Source of the device, caps and matrices; clearGraphicsContext sets it to null when
     * keepContext is false, after which the device calls below would fail.
     */
    private D3dContext context;

    /* Array used to avoid allocating new float arrays whilst talking to Direct3D */
    private static float[] scratchMatrix = new float[16];

    /**
     * Supplies the texture bound on unit 0 and the readiness check that gates support.
     */
    private WaterConfig config;

    private IDirect3DPixelShader pixelShader;

    @Override
    final void bindEnvironmentMap(byte flags) {
        // The divisor is zero for flags 34 to 112, which throws ArithmeticException before anything
        // is bound.
        int guard = 118 / ((73 - flags) / 40);
        // Uploads the transform matrix into vertex constant register 0 only while the shaders are
        // bound.
        if (waterActive) {
            IDirect3DDevice device = context.device;
            RasterizerMatrix matrix
                = context.getTransformMatrix(-7153);
            device.a(0, matrix.copyTo(scratchMatrix,
												 true));
        }
    }

    @Override
    final void setWaterParameters(int time, int reflectionFlag, int shift) {
        if (waterActive) {
            IDirect3DDevice device = context.device;
            // The low two bits of shift pick a speed of 1, 2, 4 or 8; for example, shift 2 gives
            // 4.
            int speed = 1 << (3 & shift);
            float scale = (1 << ((shift & 0x3b) >> 1373781379)) / 32.0F;
            // Keeps the low 16 bits of time, so 70000 becomes 4464.
            int phase = time & 65535;
            // Register 14 gets speed times the renderer clock modulo 40000, scaled to a fraction
            // of a 40000-tick cycle.
            device.a(14, (speed * renderer.clock % 40000) /
				     40000.0F,
				     0.0F, 0.0F, 0.0F);
            float offset = (3 & time >> 140727568) / 8.0F;
            device.a(15, scale, 0.0F, 0.0F, 0.0F);
            device.b(4, phase, 0.0F, 0.0F, 0.0F);
            device.b(5, offset, 0.0F, 0.0F, 0.0F);
        }
        // Flags 0 give a divisor of 1 in bindEnvironmentMap, so this call does not throw.
        if (reflectionFlag != 0)
            bindEnvironmentMap((byte) 0);
    }

    @Override
    final void uploadTextureMatrix(int i) {
        if (waterActive) {
            IDirect3DDevice device = context.device;
            RasterizerMatrix matrix
                = renderer.getTextureMatrix(i - 9332);
            // Writes two constant registers starting at 12 from the texture matrix.
            device.SetVertexShaderConstantF(12, (matrix
												.copyTextureTransform(scratchMatrix,
													   i ^ 0xffff9ccc)),
							     2);
        }
        // applyShaders passes -22274 to skip this. Any other value calls
        // setReflectionParameters(60), which is below 110 and so first drops the context.
        if (i != -22274)
            setReflectionParameters(60);
    }

    @Override
    final void applyShaders(int i, boolean flag) {
        // Nothing is bound unless i is below -126.
        if (i < -126) {
            Texture texture
                = renderer.getEnvironmentTexture(0);
            // Without both shaders, a ready config and an environment texture, waterActive stays
            // false and every setter does nothing.
            if (supported && texture != null) {
                IDirect3DDevice device = context.device;
		context.setVertexShader((byte) -104, vertexShader);
                context.setPixelShader(pixelShader, 3);
                // Environment texture goes on unit 1 and the config texture on unit 0, leaving
                // unit 0 active.
                renderer.setActiveTextureUnit(59, 1);
                renderer.bindTexture(0, texture);
                renderer.setActiveTextureUnit(118, 0);
                renderer.bindTexture(0,
						     (config
						      .texture));
                // Must be set before the uploads below, since each one checks it. The arguments
                // are chosen so that no setter triggers its follow-up call or the context clear.
                waterActive = true;
                setCameraMatrices(256);
                uploadTextureMatrix(-22274);
                setReflectionParameters(116);
                setFogParameters(-23970);
                // Pixel shader constants: negated light direction, light colour and a height based factor
                device.b
			(1, -renderer.lightDirection[0],
			    -renderer.lightDirection[1],
			    -renderer.lightDirection[2],
			    0.0F);
                device.b
			(2, renderer.lightRed,
			    renderer.lightGreen,
			    renderer.lightBlue,
			    1.0F);
                // For a light y component of 0.5 this gives 96 + 464 = 560.
                device.b
			(3, (96.0F
			       + 928.0F * (Math.abs
					   (renderer.lightDirection[1]))),
			    0.0F, 0.0F, 0.0F);
            }
        }
    }

    @Override
    final void unbindShaders(int i) {
        if (waterActive) {
            context.setVertexShader((byte) -104, null);
            context.setPixelShader(null, 3);
            renderer.setActiveTextureUnit(46, 1);
            renderer.bindTexture(0, null);
            renderer.setActiveTextureUnit(34, 0);
            renderer.bindTexture(0, null);
            waterActive = false;
        }
        // Any value other than 23363 also refreshes the fog constants.
        if (i != 23363)
            setFogParameters(54);
    }

    @Override
    final void setReflectionParameters(int i) {
        // Values below 110 drop the context reference before uploading.
        if (i < 110)
            clearGraphicsContext(false, null, -119);
        if (waterActive) {
            IDirect3DDevice device = context.device;
            // Reflection matrix goes to vertex constant register 8.
            device.a(8, renderer.getReflectionMatrix((byte) -117,
										scratchMatrix));
        }
    }

    @Override
    final void clearVertexShader(boolean keepShader, boolean unusedFlag) {
        if (!keepShader)
            vertexShader = null;
    }

    @Override
    final void setCameraMatrices(int i) {
        // Only the value 256 uploads, writing the transform to register 0 and the camera matrix to
        // register 4.
        if (i == 256 && waterActive) {
            IDirect3DDevice device = context.device;
            RasterizerMatrix cameraMatrix
                = context.getCameraMatrix(1);
            RasterizerMatrix transformMatrix
                = context.getTransformMatrix(-7153);
            device.a(0, transformMatrix.copyTo(scratchMatrix,
														   true));
            device.a(4, cameraMatrix.copyCameraTransform(113,
										     scratchMatrix));
        }
    }

    @Override
    final void setFogParameters(int i) {
        if (waterActive) {
            IDirect3DDevice device = context.device;
            // With fog start 100 and end 500, register 16 gets 500 and 0.0025. Equal start and end
            // give an infinite reciprocal.
            if (renderer.fogMode > 0) {
                float fogEnd = renderer.fogEnd;
                float fogStart = renderer.fogStart;
                device.a(16, fogEnd, (1.0F / (fogEnd - fogStart)),
				    0.0F, 0.0F);
            } else
                device.a(16, (0.0F), 0.0F, (0.0F),
				    0.0F);
            // Fog colour split into normalised red, green and blue
            device.b(0,
					  ((0xffd54b & renderer.fogColour)
					   >> -911643344) / 255.0F,
					  ((renderer.fogColour >> -1340281208
					    & 0xff) / 255.0F),
					  ((renderer.fogColour & 0xff)
					   / 255.0F),
					  0.0F);
        }
        if (i != -23970)
            isSupported((byte) -117);
    }

    @Override
    final boolean isSupported(byte flags) {
        if (flags <= 16)
            setFogParameters(3);
        // Returns the flag fixed in the constructor.
        return supported;
    }

    @Override
    final void clearGraphicsContext
	    (boolean keepContext, GraphicsResource graphicsContext, int i) {
        if (!keepContext)
            context = null;
    }

    WaterEffect(D3dContext context, FileSystem archive,
		 WaterConfig config) {
        super(context);
	this.config = config;
	this.context = context;
	// Shaders are only created when shaders are enabled and the device supports vertex shader 1.1 or later
	if (archive != null && renderer.supportsVertexShaders
	    && renderer.supportsPixelShaders
	    && 257 <= (this.context.deviceCaps.VertexShaderVersion
		       & 0xffff)) {
	    // Loads shader bytecode from the archive by name; a failed load leaves a null shader and
	    // clears support.
	    vertexShader  = (this.context.device.b
			     (((archive.getFileByName
				 ("environment_mapped_water_v", 0,"dx")))));
	    pixelShader = (this.context.device.a
			  (archive.getFileByName
			   ("environment_mapped_water_f", 0 , "dx")));

            // Support needs both shaders and a config that reports ready.
            supported = (vertexShader != null && pixelShader != null
                         && this.config.isReady(false));
        } else {
            pixelShader = null;
            supported = false;
            vertexShader = null;
        }
    }
}
