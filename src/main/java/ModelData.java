/**
 * Raw model data: vertices, triangles with their colours, alphas and textures, and the texture
 * mapping groups, as read from the model archive (ModelLoader.load), merged from parts (a kit or
 * a worn item built from several models) or built point by point (the ground shadow disc in
 * RendererNode). The toolkit turns it into a ModelRenderer.
 *
 * The file layout this client reads, all numbers big-endian:
 *   ubyte version; ushort vertexCount; ushort faceCount; ubyte textureGroupCount;
 *   per vertex: short x, short y, short z;
 *   per face: ushort a, ushort b, ushort c, ushort colour, ubyte alpha, ubyte priority,
 *             short texture (-1 for none), ubyte texture group (255 for none);
 *   per texture group: ubyte type, short scale x, y and z, short angle x, y and z, ubyte flags.
 * Data below version 13 stores coordinates at a quarter of the scale; upgrade brings them up.
 */
final class ModelData {
	/**
	 * 13 is the full scale; a lower version holds coordinates at a quarter of it.
	 */
	int version = 13;
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int faceCount;
	short[] faceA;
	short[] faceB;
	short[] faceC;
	short[] faceColours;
	byte[] faceAlphas;
	byte[] facePriorities;
	/**
	 * The file carries no face types, so decoded models keep them all 0.
	 */
	byte[] faceTypes;
	short[] faceTextures;
	byte[] faceTextureGroups;
	int textureGroupCount;
	byte[] textureGroupTypes;
	int[] textureScaleX;
	int[] textureScaleY;
	int[] textureScaleZ;
	int[] textureAngleX;
	int[] textureAngleY;
	int[] textureAngleZ;
	byte[] textureFlags;

	/** Decodes a model file in the layout described above. */
	ModelData(byte[] data) {
		Streams stream = new Streams(data);
		// The header comes first because its counts size every array.
		version = stream.readUByte((byte) 64);
		int vertices = stream.readUShort((byte) 64);
		int faces = stream.readUShort((byte) 64);
		int groups = stream.readUByte((byte) 64);
		// The arrays are sized exactly to the counts, with no room for addVertex or addTriangle to
		// add more.
		allocate(vertices, faces);
		allocateGroups(groups);
		for (int v = 0; v < vertices; v++) {
			vertexX[v] = stream.readShortBE(423951304);
			vertexY[v] = stream.readShortBE(423951304);
			vertexZ[v] = stream.readShortBE(423951304);
		}
		vertexCount = vertices;
		for (int f = 0; f < faces; f++) {
			// Unsigned shorts go into short arrays, so 40000 reads back as -25536 unless masked
			// with 0xffff.
			faceA[f] = (short) stream.readUShort((byte) 64);
			faceB[f] = (short) stream.readUShort((byte) 64);
			faceC[f] = (short) stream.readUShort((byte) 64);
			faceColours[f] = (short) stream.readUShort((byte) 64);
			// Values from 128 up are stored negative in the byte arrays.
			faceAlphas[f] = (byte) stream.readUByte((byte) 64);
			facePriorities[f] = (byte) stream.readUByte((byte) 64);
			// Signed: -1 means untextured.
			faceTextures[f] = (short) stream.readShortBE(423951304);
			// 255 for no group is stored as byte -1, which the merging constructor tests for.
			faceTextureGroups[f] = (byte) stream.readUByte((byte) 64);
		}
		faceCount = faces;
		for (int g = 0; g < groups; g++) {
			textureGroupTypes[g] = (byte) stream.readUByte((byte) 64);
			textureScaleX[g] = stream.readShortBE(423951304);
			textureScaleY[g] = stream.readShortBE(423951304);
			textureScaleZ[g] = stream.readShortBE(423951304);
			textureAngleX[g] = stream.readShortBE(423951304);
			textureAngleY[g] = stream.readShortBE(423951304);
			textureAngleZ[g] = stream.readShortBE(423951304);
			textureFlags[g] = (byte) stream.readUByte((byte) 64);
		}
		textureGroupCount = groups;
	}

	/** An empty model with room for the given numbers of vertices and faces. */
	ModelData(int vertices, int faces, int groups) {
		allocate(vertices, faces);
		allocateGroups(groups);
	}

	/**
	 * Joins the first count parts into one model. Null parts are skipped; texture groups keep
	 * their order, so each face's group index is moved past the groups of the parts before it.
	 */
	ModelData(ModelData[] parts, int count) {
		int vertices = 0;
		int faces = 0;
		int groups = 0;
		// The join takes the lowest version of its parts; with no parts it stays 13.
		version = 13;
		for (int i = 0; i < count; i++) {
			ModelData part = parts[i];
			if (part == null)
				continue;
			vertices += part.vertexCount;
			faces += part.faceCount;
			groups += part.textureGroupCount;
			if (part.version < version)
				version = part.version;
		}
		allocate(vertices, faces);
		allocateGroups(groups);
		for (int i = 0; i < count; i++) {
			ModelData part = parts[i];
			if (part == null)
				continue;
			// The bases are the totals before this part, so its face and group indices can be
			// moved to its place in the joined arrays.
			int vertexBase = vertexCount;
			int groupBase = textureGroupCount;
			for (int v = 0; v < part.vertexCount; v++) {
				vertexX[vertexCount] = part.vertexX[v];
				vertexY[vertexCount] = part.vertexY[v];
				vertexZ[vertexCount] = part.vertexZ[v];
				vertexCount++;
			}
			for (int f = 0; f < part.faceCount; f++) {
				// Indices move past the vertices of earlier parts: a part's vertex 0 after 120
				// earlier vertices becomes 120.
				faceA[faceCount] = (short) (part.faceA[f] + vertexBase);
				faceB[faceCount] = (short) (part.faceB[f] + vertexBase);
				faceC[faceCount] = (short) (part.faceC[f] + vertexBase);
				faceColours[faceCount] = part.faceColours[f];
				faceAlphas[faceCount] = part.faceAlphas[f];
				facePriorities[faceCount] = part.facePriorities[f];
				faceTypes[faceCount] = part.faceTypes[f];
				faceTextures[faceCount] = part.faceTextures[f];
				// -1 stays as no group; any other index is read unsigned and moved past the
				// earlier groups, so group 2 after 3 groups becomes 5. The byte cast keeps only
				// the low 8 bits of the sum.
				faceTextureGroups[faceCount] = part.faceTextureGroups[f] == -1 ? -1
						: (byte) ((0xff & part.faceTextureGroups[f]) + groupBase);
				faceCount++;
			}
			for (int g = 0; g < part.textureGroupCount; g++) {
				textureGroupTypes[textureGroupCount] = part.textureGroupTypes[g];
				textureScaleX[textureGroupCount] = part.textureScaleX[g];
				textureScaleY[textureGroupCount] = part.textureScaleY[g];
				textureScaleZ[textureGroupCount] = part.textureScaleZ[g];
				textureAngleX[textureGroupCount] = part.textureAngleX[g];
				textureAngleY[textureGroupCount] = part.textureAngleY[g];
				textureAngleZ[textureGroupCount] = part.textureAngleZ[g];
				textureFlags[textureGroupCount] = part.textureFlags[g];
				textureGroupCount++;
			}
		}
	}

	private final void allocate(int vertices, int faces) {
		vertexX = new int[vertices];
		vertexY = new int[vertices];
		vertexZ = new int[vertices];
		faceA = new short[faces];
		faceB = new short[faces];
		faceC = new short[faces];
		faceColours = new short[faces];
		faceAlphas = new byte[faces];
		facePriorities = new byte[faces];
		faceTypes = new byte[faces];
		faceTextures = new short[faces];
		faceTextureGroups = new byte[faces];
	}

	private final void allocateGroups(int groups) {
		textureGroupTypes = new byte[groups];
		textureScaleX = new int[groups];
		textureScaleY = new int[groups];
		textureScaleZ = new int[groups];
		textureAngleX = new int[groups];
		textureAngleY = new int[groups];
		textureAngleZ = new int[groups];
		textureFlags = new byte[groups];
	}

	/** Appends a vertex and returns its index. */
	final int addVertex(int z, boolean flag, int y, int x) {
		// The arrays do not grow, so a constructor must have left room for the new vertex.
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		return vertexCount++;
	}

	/** Appends an untextured or textured triangle over three vertices and returns its index. */
	final int addTriangle(byte type, byte priority, byte alpha, short texture, int guard, short colour, int a, int b,
			int c) {
		faceA[faceCount] = (short) a;
		faceB[faceCount] = (short) b;
		faceC[faceCount] = (short) c;
		faceTypes[faceCount] = type;
		facePriorities[faceCount] = priority;
		faceAlphas[faceCount] = alpha;
		faceTextures[faceCount] = texture;
		faceColours[faceCount] = colour;
		// An appended triangle has no texture group.
		faceTextureGroups[faceCount] = -1;
		return faceCount++;
	}

	/** Multiplies the coordinates of data below version 13 by 2 to the shift. */
	final void upgrade(int shift, int guard) {
		// A shift of 2 multiplies by 4, which brings quarter-scale data to full scale.
		for (int v = 0; v < vertexCount; v++) {
			vertexX[v] <<= shift;
			vertexY[v] <<= shift;
			vertexZ[v] <<= shift;
		}
		// The version is not checked first, so a second call scales the model again.
		version = 13;
	}

	/** Replaces every face colour from by to. */
	final void setSlot(short to, int guard, short from) {
		for (int f = 0; f < faceCount; f++) {
			// Only exact matches change.
			if (faceColours[f] == from)
				faceColours[f] = to;
		}
	}

	/** Replaces every face texture from by to. */
	final void setPlacement(int guard, short from, short to) {
		for (int f = 0; f < faceCount; f++) {
			if (faceTextures[f] == from)
				faceTextures[f] = to;
		}
	}

	/**
	 * Rotates every vertex by the three angles (16384 units a turn): first about x, then about y,
	 * then about z.
	 */
	final void rotate(int angleZ, int angleY, int angleX, int guard) {
		for (int v = 0; v < vertexCount; v++) {
			int x = vertexX[v];
			int y = vertexY[v];
			int z = vertexZ[v];
			// A zero angle skips its step; the order x, then y, then z matters, because rotations
			// do not commute.
			if (angleX != 0) {
				// Results are shifted down by 14 to match the scale of the tables.
				int sin = RateTables.sinTable[angleX & 0x3fff];
				int cos = RateTables.cosTable[angleX & 0x3fff];
				// newY is kept aside so that z is worked out from the old y.
				int newY = y * cos - z * sin >> 14;
				z = y * sin + z * cos >> 14;
				y = newY;
			}
			if (angleY != 0) {
				int sin = RateTables.sinTable[angleY & 0x3fff];
				int cos = RateTables.cosTable[angleY & 0x3fff];
				int newX = x * cos + z * sin >> 14;
				z = z * cos - x * sin >> 14;
				x = newX;
			}
			if (angleZ != 0) {
				int sin = RateTables.sinTable[angleZ & 0x3fff];
				int cos = RateTables.cosTable[angleZ & 0x3fff];
				int newX = x * cos - y * sin >> 14;
				y = x * sin + y * cos >> 14;
				x = newX;
			}
			vertexX[v] = x;
			vertexY[v] = y;
			vertexZ[v] = z;
		}
	}

	/** Moves every vertex by (x, y, z). */
	final void translate(int guard, int z, int y, int x) {
		for (int v = 0; v < vertexCount; v++) {
			vertexX[v] += x;
			vertexY[v] += y;
			vertexZ[v] += z;
		}
	}
}
