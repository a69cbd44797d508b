/** GlCubeMapTexture.rotateIndex under the name the map builder calls it by (a light's z in a turned chunk). */
final class RotateIndex {
	static final int rotateIndex(int x, byte guard, int rotation, int z) {
		// Passes every argument on unchanged and in the same order, guard included.
		return GlCubeMapTexture.rotateIndex(x, guard, rotation, z);
	}
}
