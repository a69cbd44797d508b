import java.awt.Canvas;

/**
 * Measures how fast a toolkit draws ("performancetest", and the choice of a toolkit at setup).
 */
final class ToolkitBenchmark {

	/**
	 * Draws iterations test spans with a 100x100 toolkit of the given id made for the purpose,
	 * and gives the spans drawn per second, so more is faster. A toolkit that cannot be made here
	 * throws. Callers pass -87.
	 */
	static final int runBenchmark(int iterations, byte guard, int toolkitId) {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		RenderContext renderer = RendererFactory.createRenderer(null, 0, (byte) -124, null, toolkitId, canvas);
		try {
			long start = Clock.now(false);
			for (int iteration = 0; iteration < iterations; iteration++)
				renderer.drawSpanImpl(5, 10, 100, 75, 50, 100, 15, 90, 100, -65536, -65536, -65536, 1);
			long elapsed = Clock.now(false) - start;
			// A run quicker than one clock step would divide by zero, so one step is the floor.
			if (elapsed < 1L)
				elapsed = 1L;
			// The long product avoids overflow: 500 spans in 250 ms gives 500 * 1000 / 250 = 2000
			// per second.
			return (int) (iterations * 1000L / elapsed);
		} finally {
			// This runs even when drawing throws, so the test toolkit's slot is always freed.
			renderer.release((byte) -119);
		}
	}
}
