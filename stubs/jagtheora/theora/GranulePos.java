package jagtheora.theora;

/**
 * Stand-in for the host's Theora granule position (jagtheora): DecoderContext.decodePacketIn sets it
 * to the position of the frame decoded last, -1 before any. b() releases it.
 */
public final class GranulePos {

	long value = -1L;

	public void b() {
	}
}
