/** Finds the classes a reflection check names (IdleInputStream.readPacketData). */
final class ClassResolver {

	/**
	 * The class of name: a primitive type by its one-letter descriptor (B, I, S, J, Z, F, D, C),
	 * otherwise the class of that binary name.
	 */
	static final Class resolveClass(String name, byte guard) throws ClassNotFoundException {
		if (name.equals("B"))
			return Byte.TYPE;
		if (name.equals("I"))
			return Integer.TYPE;
		if (name.equals("S"))
			return Short.TYPE;
		if (name.equals("J"))
			return Long.TYPE;
		if (name.equals("Z"))
			return Boolean.TYPE;
		if (name.equals("F"))
			return Float.TYPE;
		if (name.equals("D"))
			return Double.TYPE;
		if (name.equals("C"))
			return Character.TYPE;
		// Any other name, for example "java.lang.String" or "[I", goes to Class.forName. It throws
		// ClassNotFoundException when the class is unknown.
		return Class.forName(name);
	}
}
