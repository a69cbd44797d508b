package jagdx;

/**
 * Stand-in for the host's Direct3D result helper (jagdx): tells whether an HRESULT that a device
 * call returned reports success (not negative). Callers pass the check value 17527 alongside.
 */
public final class pda {

	private pda() {
	}

	public static boolean a(int result, int check) {
		return result >= 0;
	}
}
