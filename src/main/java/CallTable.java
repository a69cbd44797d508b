/**
 * A reflection check as IdleInputStream.readPacketData reads it from the server's packet: how
 * many lookups it has (regionX) and its id (sizeX), and per lookup its kind (0 read an int field,
 * 1 set one to intArgs, 2 read a field's modifiers, 3 call a method with the serialized argData,
 * 4 read a method's modifiers), the sign link's requests for the field or method
 * (fieldHandles, methodHandles), and a result code where the lookup failed at once (resultCodes:
 * -1 class not found, -2 security, -3 null, -4 other exception, -5 other throwable). Queued, it
 * becomes a ReflectionRequest.
 */
final class CallTable {
	int regionX;
	int sizeX;
	/**
	 * Indexed by lookup, as the other arrays are; a code here means the lookup failed at once.
	 */
	int[] resultCodes;
	int[] kinds;
	int[] intArgs;
	LocObject[] fieldHandles;
	LocObject[] methodHandles;
	/**
	 * Per lookup and per argument, the serialized bytes of a kind 3 call.
	 */
	byte[][][] argData;
}
