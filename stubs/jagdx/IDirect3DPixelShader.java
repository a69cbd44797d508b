package jagdx;

/**
 * Stand-in for the host's Direct3D pixel shader (jagdx): holds the compiled code it was created
 * from; nothing runs it.
 */
public final class IDirect3DPixelShader {

	final byte[] code;

	IDirect3DPixelShader(byte[] code) {
		this.code = code.clone();
	}
}
