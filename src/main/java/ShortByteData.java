/**
 * Pairs a short array with a byte array as one Resource, stored as given.
 */
final class ShortByteData extends Resource {
	short[] shortData;
	byte[] byteData;

	ShortByteData(short[] shortData, byte[] byteData) {
		this.shortData = shortData;
		this.byteData = byteData;
	}
}
