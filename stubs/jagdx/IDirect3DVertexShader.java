package jagdx;

/**
 * Stand-in for the host's Direct3D vertex shader (jagdx): holds the compiled code it was created
 * from; nothing runs it.
 */
public final class IDirect3DVertexShader {

	final byte[] code;

	IDirect3DVertexShader(byte[] code) {
		this.code = code.clone();
	}
}
