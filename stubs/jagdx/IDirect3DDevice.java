package jagdx;

/**
 * Stand-in for the host's Direct3D device (jagdx): there is no graphics card behind it. It creates
 * textures and shaders in Java memory and keeps the shader constants callers set; it draws
 * nothing. Results are HRESULTs: 0 for success, D3DERR_INVALIDCALL otherwise.
 */
public final class IDirect3DDevice {

	private static final int VERTEX_CONSTANTS = 256;
	private static final int PIXEL_CONSTANTS = 224;

	private final float[] vertexConstants = new float[VERTEX_CONSTANTS * 4];
	private final float[] pixelConstants = new float[PIXEL_CONSTANTS * 4];

	/**
	 * CreateTexture: a texture of width x height with levels levels (0 for the whole chain), the
	 * given usage, D3DFORMAT and pool. Returns null when the size is not positive.
	 */
	public IDirect3DTexture a(int width, int height, int levels, int usage, int format, int pool) {
		if (width <= 0 || height <= 0 || levels < 0)
			return null;
		return new IDirect3DTexture(width, height, levels, format);
	}

	/** CreateVertexShader from compiled shader code; null when there is no code. */
	public IDirect3DVertexShader b(byte[] code) {
		return code == null || code.length == 0 ? null : new IDirect3DVertexShader(code);
	}

	/** CreatePixelShader from compiled shader code; null when there is no code. */
	public IDirect3DPixelShader a(byte[] code) {
		return code == null || code.length == 0 ? null : new IDirect3DPixelShader(code);
	}

	/** Sets vertex shader constants from register, count registers of four floats. */
	public int SetVertexShaderConstantF(int register, float[] data, int count) {
		return set(vertexConstants, register, data, count);
	}

	/** Sets a 4x4 matrix in four vertex shader registers from register. */
	public int a(int register, float[] matrix) {
		return set(vertexConstants, register, matrix, 4);
	}

	/** Sets one vertex shader register. */
	public int a(int register, float x, float y, float z, float w) {
		return set(vertexConstants, register, new float[] { x, y, z, w }, 1);
	}

	/** Sets one pixel shader register. */
	public int b(int register, float x, float y, float z, float w) {
		return set(pixelConstants, register, new float[] { x, y, z, w }, 1);
	}

	private static int set(float[] constants, int register, float[] data, int count) {
		if (data == null || register < 0 || count < 0 || (register + count) * 4 > constants.length
				|| data.length < count * 4)
			return IDirect3DTexture.D3DERR_INVALIDCALL;
		System.arraycopy(data, 0, constants, register * 4, count * 4);
		return IDirect3DTexture.D3D_OK;
	}
}
