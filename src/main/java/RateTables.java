/**
 * Sine and cosine over a turn of 16384 units with 14 fractional bits (16384 is 1.0), and the
 * table of NPC nodes by index. As a type, the vertex layout that a toolkit builds from a list of
 * vertex streams (GlRegionScene); each toolkit supplies its own.
 */
abstract class RateTables {
	static int[] sinTable = new int[16384];
	static int[] cosTable = new int[16384];
	static NpcNode[] npcNodes = new NpcNode[32768];

	static {
		// One step is 1/16384 of a turn, so index 4096 is a quarter turn and its sine is 16384.
		double step = 2.0 * Math.PI / 16384.0;
		for (int i = 0; i < 16384; i++) {
			// The cast truncates toward zero, keeping entries within -16384..16384.
			sinTable[i] = (int) (16384.0 * Math.sin(i * step));
			cosTable[i] = (int) (16384.0 * Math.cos(i * step));
		}
	}
}
