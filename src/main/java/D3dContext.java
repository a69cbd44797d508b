import jagdx.IDirect3DDevice;
import jagdx.IDirect3DPixelShader;
import jagdx.IDirect3DVertexShader;
import jagdx.PixelBuffer;

/**
 * The Direct3D toolkit (RenderContext.createRenderer's id 3, which needs the jagdx library): the
 * device it draws with and what the device can do. Its textures (D3dTexture) lock their rows
 * through pixelBuffer and are set on the device's texture stages through queueTextureUpdate.
 */
abstract class D3dContext extends HardwareToolkit {
	IDirect3DDevice device;
	/** The buffer that locked texture rectangles are read and written through. */
	PixelBuffer pixelBuffer;
	/** Textures may carry mip levels. */
	boolean supportsMipmaps;
	/** Texture sides need not be powers of two. */
	boolean supportsNonPow2;
	/** The device runs vertex and pixel shaders (the versions are in deviceCaps). */
	boolean supportsVertexShaders;
	boolean supportsPixelShaders;
	DeviceCaps deviceCaps;
	/** Milliseconds of drawing so far, which time-animated effects (WaterEffect) scroll by. */
	int clock;
	/** The sun direction, and its colour. */
	float[] lightDirection = new float[3];
	float lightRed;
	float lightGreen;
	float lightBlue;
	/** 0 without fog; otherwise fog runs from fogStart to fogEnd towards fogColour (RGB). */
	int fogMode;
	float fogStart;
	float fogEnd;
	int fogColour;

	D3dContext(OverlayDefinitions definitions) {
		super(definitions);
	}

	/** Sets the texture on the active texture stage, with its filter, before the next draw. */
	abstract void queueTextureUpdate(TextureBase texture, byte guard);

	/** The matrix from model to world space of the next draw. Callers pass -7153. */
	abstract RasterizerMatrix getTransformMatrix(int guard);

	/** The camera's matrix. Callers pass 1. */
	abstract RasterizerMatrix getCameraMatrix(int guard);

	/** The reflection of the camera about the water plane, written into out. */
	abstract float[] getReflectionMatrix(byte guard, float[] out);

	/** The cube map that reflections are looked up in, or null while there is none. Callers pass 0. */
	abstract Texture getEnvironmentTexture(int guard);

	/** Sets the vertex shader of the next draws; null for the fixed function. Callers pass -104. */
	abstract void setVertexShader(byte guard, IDirect3DVertexShader shader);

	/** Sets the pixel shader of the next draws; null for the fixed function. Callers pass 3. */
	abstract void setPixelShader(IDirect3DPixelShader shader, int guard);

	/**
	 * The D3DFORMAT of a texture of the pixel format and data kind: A8R8G8B8 (21), X8R8G8B8 (22),
	 * A8 (28), L8 (50), A8L8 (51) and D24S8 (75) for bytes, the 16-bit and 32-bit float formats
	 * otherwise. Any other pairing throws IllegalArgumentException.
	 */
	static final int getUsageFlags(BufferData usage, byte guard, PixelFormat format) {
		// Byte data maps one format to each pixel format; the float kinds share formats between
		// RGBA and RGB, and between alpha and luminance.
		if (usage == BufferData.byteData) {
			if (format == Rasterizer.pixelFormat)
				return 21;
			if (format == PacketTimer.rgbFormat)
				return 22;
			if (format == LuminanceFormats.alphaFormat)
				return 28;
			if (format == LuminanceFormats.luminanceFormat)
				return 50;
			if (format == ResourceCache4.pixelFormat)
				return 51;
			if (format == DepthFormats.depthFormat)
				return 75;
		} else if (usage == BufferData.halfFloatData) {
			// A16B16G16R16F (113) and A32B32G32R32F (116) carry alpha, so RGB without alpha uses
			// them too.
			if (format == Rasterizer.pixelFormat || format == PacketTimer.rgbFormat)
				return 113;
			// Alpha and luminance both fit in one channel: R16F (111) and R32F (114).
			if (format == LuminanceFormats.alphaFormat || format == LuminanceFormats.luminanceFormat)
				return 111;
			// Luminance with alpha takes two channels: G16R16F (112) and G32R32F (115).
			if (format == ResourceCache4.pixelFormat)
				return 112;
		} else if (usage == BufferData.floatData) {
			if (format == Rasterizer.pixelFormat || format == PacketTimer.rgbFormat)
				return 116;
			if (format == LuminanceFormats.alphaFormat || format == LuminanceFormats.luminanceFormat)
				return 114;
			if (format == ResourceCache4.pixelFormat)
				return 115;
		}
		// This is reached for a data kind not listed above or for a pairing not listed, such as
		// the depth format with float data.
		throw new IllegalArgumentException();
	}
}
