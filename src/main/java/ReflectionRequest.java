/**
 * A reflection check waiting in ReflectionQueue.requests until its lookups are done, when
 * WidgetDecoder.sendReflectionData answers it: the check IdleInputStream read (CallTable), its
 * arrays taken over as they are.
 */
final class ReflectionRequest extends Resource {
	int regionX;
	int sizeX;
	int[] results;
	int[] types;
	int[] intValues;
	LocObject[] fieldRequests;
	LocObject[] methodRequests;
	byte[][][] arguments;

	/**
	 * The fields take the table's arrays themselves, not copies, so a later change through the
	 * table shows here too.
	 */
	ReflectionRequest(CallTable table) {
		regionX = table.regionX;
		sizeX = table.sizeX;
		results = table.resultCodes;
		types = table.kinds;
		intValues = table.intArgs;
		fieldRequests = table.fieldHandles;
		methodRequests = table.methodHandles;
		arguments = table.argData;
	}
}
