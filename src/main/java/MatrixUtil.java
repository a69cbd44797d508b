/**
 * Builds texture mapping matrices.
 */
final class MatrixUtil {
	/**
	 * The matrix (nine floats, row by row) that turns a point into texture space: turned by the
	 * angles (16384 to a full turn) about z, x and y in that order, then scaled by scaleX, scaleY
	 * and scaleZ. flags is the group's texture flag byte, kept with the mapping by its callers.
	 */
	static final float[] buildMapping(int angleX, float scaleZ, int angleY, byte guard, float scaleX, float scaleY,
			int flags, int angleZ) {
		double ax = angleX * (Math.PI * 2.0 / 16384.0);
		double ay = angleY * (Math.PI * 2.0 / 16384.0);
		double az = angleZ * (Math.PI * 2.0 / 16384.0);
		float sinX = (float) Math.sin(ax);
		float cosX = (float) Math.cos(ax);
		float sinY = (float) Math.sin(ay);
		float cosY = (float) Math.cos(ay);
		float sinZ = (float) Math.sin(az);
		float cosZ = (float) Math.cos(az);
		// Rows of Ry * Rx * Rz.
		float[] m = new float[9];
		m[0] = cosY * cosZ + sinY * sinX * sinZ;
		m[1] = -cosY * sinZ + sinY * sinX * cosZ;
		m[2] = sinY * cosX;
		m[3] = cosX * sinZ;
		m[4] = cosX * cosZ;
		m[5] = -sinX;
		m[6] = -sinY * cosZ + cosY * sinX * sinZ;
		m[7] = sinY * sinZ + cosY * sinX * cosZ;
		m[8] = cosY * cosX;
		for (int column = 0; column < 3; column++) {
			m[column] *= scaleX;
			m[3 + column] *= scaleY;
			m[6 + column] *= scaleZ;
		}
		return m;
	}
}
