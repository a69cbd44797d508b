/**
 * What the Direct3D device reports it can do (D3dContext.deviceCaps): the shader versions are
 * packed as major << 8 | minor, so 257 is version 1.1.
 */
final class DeviceCaps {
	/**
	 * Packed as major << 8 | minor, so 512 is version 2.0.
	 */
	int VertexShaderVersion;
	int PixelShaderVersion;
}
