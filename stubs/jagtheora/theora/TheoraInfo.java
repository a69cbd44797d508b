package jagtheora.theora;

/**
 * Stand-in for the host's Theora stream information (jagtheora): what SetupInfo.decodeHeader reads
 * from the identification header. The frame size is the coded size (whole 16x16 macroblocks), the
 * frame rate is fpsNumerator / fpsDenominator frames a second. b() releases it and a() then
 * reports it released.
 */
public final class TheoraInfo {

	public int frameWidth;
	public int frameHeight;
	public int fpsNumerator;
	public int fpsDenominator;
	int versionMajor;
	int versionMinor;
	int versionRevision;
	int keyFrameGranuleShift;
	private boolean released;

	/** True once released. */
	public boolean a() {
		return released;
	}

	public void b() {
		released = true;
	}

	/** Granule positions count frames from 1 since bitstream 3.2.1. */
	int granuleBias() {
		return versionMajor > 3 || versionMajor == 3 && (versionMinor > 2 || versionMinor == 2 && versionRevision >= 1) ? 1 : 0;
	}
}
