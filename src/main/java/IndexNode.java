/**
 * A vertex index kept in a table by the vertex's position, so that triangles meeting at a corner
 * share the vertex (LightMesh, GlRegionScene).
 */
final class IndexNode extends Resource {
	short index;

	IndexNode(short index) {
		this.index = index;
	}

	/** An index into a small table, such as an envelope's slot in WaveformTextureOperation.envelopeTable (HeapHolder). */
	IndexNode(int index) {
		// Narrowed to a short: 32768 becomes -32768.
		this.index = (short) index;
	}
}
