package jagtheora.theora;

/**
 * Stand-in for the host's Theora comment header (jagtheora): SetupInfo.decodeHeader checks the
 * comment header against it; the stand-in keeps nothing of its text. b() releases it.
 */
public final class TheoraComment {

	public void b() {
	}
}
