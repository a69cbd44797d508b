/**
 * The lighting of a map square: the light direction (sumX, sumY, sumZ), read from the square's
 * terrain data. As a holder: the camera pitch (eased toward its target by CameraController), the
 * light X the environment fade has reached, and two calls of the region loader.
 */
final class CountSums {
	static int pitch;
	static float currentLightX;

	int sumX;
	int sumY;
	int sumZ;

	/**
	 * Leaves the light direction at 0, 0, 0.
	 */
	CountSums() {
	}

	/** Reads a square's light direction from its terrain data. */
	CountSums(Streams stream) {
		decode(-90, stream);
	}

	/** Reads the light direction: three signed shorts x, y and z. */
	final void decode(int guard, Streams stream) {
		// They are read in the order x, y, z, each as a signed big-endian short.
		sumX = stream.readShortBE(423951304);
		sumY = stream.readShortBE(423951304);
		sumZ = stream.readShortBE(423951304);
	}

	/** Console "resetcache": every loader and cache is swept. */
	static final void resetCaches(byte guard) {
		RecordHeader.resetAllCaches(-40);
	}

	/** Keeps the client responsive between the steps of building a region. */
	static final void update(byte guard) {
		// Any guard other than 50 also sets the pitch to 0.
		if (guard != 50)
			pitch = 0;
		// Yields so that other threads can run between the region steps.
		Thread.yield();
	}
}
