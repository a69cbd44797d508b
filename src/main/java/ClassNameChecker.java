/** Whether a class goes by a name (CachingTimerState.matchesClassName). */
final class ClassNameChecker {
	/** Every caller passes 67. */
	static final boolean matches(byte guard, String name, Class type) {
		// This compares binary names, for example "java.util.Map$Entry" for a nested class.
		return type.getName().equals(name);
	}
}
