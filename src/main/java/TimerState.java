/*
 * Abstract generator of layered gradient noise in 12-bit fixed point. The constructor stores the
 * seed, octave count and three amplitudes, builds power-of-two octave scales and fills a
 * seed-driven 512-entry permutation. renderNoise walks rows × columns × depth samples, computes
 * one noise value per octave and hands it to the subclass's setPixel. It calls finishRow after
 * each sample's octaves. Static members hold a base64-style decode table, a size table, and a
 * reflective factory for a mouse device.
 */
import java.awt.Component;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Random;

abstract class TimerState
{
	/**
	 * Each archive's share, in percent, of the archive stage of loading (StartupLoader): the
	 * archives opened in that stage share 100, the loading screens' own archives (13, 32 to 35)
	 * count for nothing there.
	 */
	static int[]					archiveWeights	= { 3, 3, 3, 3, 3, 4, 3, 4, 4, 4, 3, 3, 3, 0, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 0, 0, 0, 0, 3 };
	static int						createCanvasNodeCount;
	static int						initPermutationCount;
	private int						amplitudeA			= 4;
	static int						extraCount;
	static Hashtable				classCache			= new Hashtable();
	private short[]					permutation;
	private int						amplitudeB			= 4;
	private int						seed				= 0;
	static int						renderNoiseCount;
	int								octaveCount;
	static int[]					decodeTable;
	/** Sine and cosine of a full turn in 256 steps, scaled by 4096; MinimapPainter.initSineTables builds them. */
	static int[]					sineTable;
	static int[]					cosineTable;
	static int						baseOffset			= 0;
	/** The sounds queued in ClientIOException.tileShapeBuilders (at most 50); TileObjectUtils.resetTables empties the queue. */
	static int						unusedIntD;
	private short[]					octaveScales;
	private int						amplitudeC;
	static int[]					sizeTable;
	static int						initOctaveScalesCount;
	static int[]					extraTable;
	static Class					componentClass;

	static
	{
		// Indices 32 to 35 are left at 0.
		int[] sizes = new int[37];
		sizes[0] = 4;
		sizes[1] = 4;
		sizes[2] = 1;
		sizes[3] = 2;
		sizes[4] = 6;
		sizes[5] = 4;
		sizes[6] = 2;
		sizes[7] = 44;
		sizes[8] = 2;
		sizes[9] = 2;
		sizes[10] = 2;
		sizes[11] = 2;
		sizes[12] = 2;
		sizes[13] = 1;
		sizes[14] = 2;
		sizes[15] = 2;
		sizes[16] = 2;
		sizes[17] = 1;
		sizes[18] = 1;
		sizes[19] = 1;
		sizes[20] = 1;
		sizes[21] = 1;
		sizes[22] = 1;
		sizes[23] = 1;
		sizes[24] = 1;
		sizes[25] = 1;
		sizes[26] = 1;
		sizes[27] = 1;
		sizes[28] = 1;
		sizes[29] = 1;
		sizes[30] = 1;
		sizes[31] = 1;
		sizes[36] = 1;
		sizeTable = sizes;
		// Base64-style lookup: 'A'-'Z', 'a'-'z', '0'-'9', then '+'/'*' as 62 and '/'/'-' as 63.
		decodeTable = new int[128];
		// ~length < ~i means i < length; every one of the 128 slots starts at -1, so unmapped
		// characters decode to -1.
		for (int i = 0; ~decodeTable.length < ~i; i++)
		{
			decodeTable[i] = -1;
		}

		for (int i = 65; i <= 90; i++)
		{
			decodeTable[i] = i - 65;
		}

		// ~i >= -123 means i <= 122; for example, code 97 maps to 26 and code 48 (next loop) maps
		// to 52.
		for (int i = 97; ~i >= -123; i++)
		{
			decodeTable[i] = 26 + (-97 + i);
		}

		for (int i = 48; i <= 57; i++)
		{
			decodeTable[i] = 52 + (i - 48);
		}
		int[] decode = decodeTable;
		decodeTable[47] = 63;
		decode[45] = 63;
		int[] decode2 = decodeTable;
		decodeTable[43] = 62;
		decode2[42] = 62;
	}

	public static void clearTables(int flag)
	{
		classCache = null;
		decodeTable = null;
		sizeTable = null;
		extraTable = null;
		if (flag != -123)
		{
			classCache = null;
		}
	}

	static final MouseDevice createCanvasNode(byte dummy, Component component, boolean flag)
	{
		createCanvasNodeCount++;
		try
		{
			// Returns null unless dummy is -127. Any failure to load or build the class, including
			// a missing class, falls back to CountingMouseInput. The Component class is looked up
			// once and then cached.
			if (dummy != -127)
			{
				return null;
			}
			// Looks up a MouseInput constructor taking (Component, boolean) by reflection and
			// caches the Component class in componentClass.
			Constructor constructor = Class.forName("MouseInput").getDeclaredConstructor(componentClass != null ? componentClass : (componentClass = loadClass("java.awt.Component")), Boolean.TYPE);
			return (MouseDevice) constructor.newInstance(component, new Boolean(flag));
		}
		catch (Throwable throwable)
		{
			return new CountingMouseInput(component, flag);
		}
	}

	abstract void prepareRow(int value);

	final void renderNoise(int columns, int rows, boolean createCanvas, int depth)
	{
		renderNoiseCount++;
		// Every shift count in this method reduces to 12 under Java's low-five-bit mask, so each
		// step is (i << 12) / n, a 0..4095 fraction; depth 4 gives 0, 1024, 2048, 3072.
		int[] stepX = new int[depth];
		int[] stepY = new int[columns];
		int[] stepZ = new int[rows];
		for (int i = 0; ~depth < ~i; i++)
		{
			stepX[i] = (i << 1230919020) / depth;
		}
		for (int i = 0; i < columns; i++)
		{
			stepY[i] = (i << -1593643028) / columns;
		}
		for (int i = 0; rows > i; i++)
		{
			stepZ[i] = (i << -1808660308) / rows;
		}
		prepareRow(122);
		int row = 0;
		while (true)
		{
			// ~row <= ~rows means row >= rows. A createCanvas value of false makes one call that
			// only counts, because dummy -16 returns null at once.
			if (~row <= ~rows)
			{
				if (!createCanvas)
				{
					createCanvasNode((byte) -16, null, true);
				}
				return;
			}
			for (int col = 0; columns > col; col++)
			{
				for (int sample = 0; sample < depth; sample++)
				{
					// Gradient noise summed over all octaves for this sample.
					for (int oct = 0; ~oct > ~octaveCount; oct++)
					{
						// The octave scale is moved into fixed point; scale 4 becomes 16384.
						int amp = octaveScales[oct] << 1463962444;
						// Each limit is the lattice period on one axis; amplitude 4 with amp 16384
						// gives 16.
						int limitA = amplitudeC * amp >> 691579148;
						int tx = amp * stepZ[row] >> 1304669228;
						int ty = amp * stepX[sample] >> -579094900;
						int limitB = amplitudeB * amp >> -1097245460;
						int sy = amp * stepY[col] >> -793005044;
						int limitC = amp * amplitudeA >> -587832052;
						sy *= amplitudeA;
						tx *= amplitudeB;
						ty *= amplitudeC;
						// The bits above the 12 fraction bits select the lattice cell; they are
						// masked to 0..255 to index the permutation.
						int ix = ty >> -1178800308;
						int ix1 = 1 + ix;
						int iy = sy >> -1827120564;
						ix &= 255;
						int iy1 = iy - -1;
						int jx = tx >> -1816932180;
						iy &= 255;
						int jy1 = jx - -1;
						// A neighbour cell that reaches the period wraps to 0, so the noise tiles
						// over that period.
						if (ix1 >= limitA)
						{
							ix1 = 0;
						}
						else
						{
							ix1 &= 255;
						}
						if (iy1 < limitC)
						{
							iy1 &= 255;
						}
						else
						{
							iy1 = 0;
						}
						sy &= 4095;
						if (~jy1 <= ~limitB)
						{
							jy1 = 0;
						}
						else
						{
							jy1 &= 255;
						}
						jx &= 255;
						tx &= 4095;
						ty &= 4095;
						// ty1, sy1 and tz1 are the offsets from the far corner of the cell on each
						// axis.
						int ty1 = ty - 4096;
						// Interpolation weights are read from TrigTables.sineTable at the 0..4095
						// fraction.
						int fadeX = TrigTables.sineTable[tx];
						int permX = permutation[jx];
						int fadeY = TrigTables.sineTable[ty];
						int sy1 = sy - 4096;
						int permY = permutation[jy1];
						int fadeZ = TrigTables.sineTable[sy];
						int tz1 = -4096 + tx;
						int p1 = permutation[iy - -permX];
						int p2 = permutation[iy1 + permY];
						int p3 = permutation[permY + iy];
						int p4 = permutation[permX + iy1];
						int g0 = PlaneOverlapTest.computeGradient(permutation[ix - -p1], sy, (byte) 112, ty, tx);
						int g1 = PlaneOverlapTest.computeGradient(permutation[ix1 - -p1], sy, (byte) 112, ty1, tx);
						// Fixed-point linear interpolation: g0 + ((g1 - g0) * weight >> 12).
						int l0 = ((-g0 + g1) * fadeY >> 1897069228) + g0;
						g0 = PlaneOverlapTest.computeGradient(permutation[p4 + ix], sy1, (byte) 112, ty, tx);
						g1 = PlaneOverlapTest.computeGradient(permutation[ix1 - -p4], sy1, (byte) 112, ty1, tx);
						int l1 = g0 + ((g1 - g0) * fadeY >> 863216684);
						int v0 = l0 + ((fadeZ * (-l0 + l1)) >> 2099833100);
						g0 = PlaneOverlapTest.computeGradient(permutation[p3 + ix], sy, (byte) 112, ty, tz1);
						g1 = PlaneOverlapTest.computeGradient(permutation[p3 + ix1], sy, (byte) 112, ty1, tz1);
						l0 = ((g1 + -g0) * fadeY >> 621519660) + g0;
						g0 = PlaneOverlapTest.computeGradient(permutation[p2 + ix], sy1, (byte) 112, ty, tz1);
						g1 = PlaneOverlapTest.computeGradient(permutation[p2 + ix1], sy1, (byte) 112, ty1, tz1);
						l1 = (fadeY * (g1 + -g0) >> -812146228) + g0;
						int v1 = l0 - -((l1 + -l0) * fadeZ >> 1680780172);
						// The last blend runs along the fadeX axis, and the value is stored for
						// this octave index.
						setPixel(oct, v0 + (fadeX * (-v0 + v1) >> -777122804), (byte) -72);
					}
					// Called once per sample, after all its octaves have been set.
					finishRow((byte) -20);
				}
			}
			row++;
		}
	}

	abstract void finishRow(byte value);

	private final void initPermutation(int guard)
	{
		// A guard above -80 clears the static tables; the constructor passes -85, which skips
		// this.
		if (guard > -80)
		{
			clearTables(-7);
		}
		initPermutationCount++;
		// A fixed seed reproduces the same permutation.
		Random random = new Random(seed);
		for (int k = 0; ~k > -256; k++)
		{
			permutation[k] = (short) k;
		}
		// Shuffle the first half and mirror it into the second half.
		for (int j = 0; ~j > -256; j++)
		{
			// Swaps from the top index down and writes each settled value into both src and 256 +
			// src, so lookups of the form permutation[a + b] stay in range.
			int src = 255 - j;
			int dst = MonochromeTextureOperation.nextBoundedInt(src, false, random);
			short tmp = permutation[dst];
			permutation[dst] = permutation[src];
			short[] perm = permutation;
			permutation[256 + src] = tmp;
			perm[src] = tmp;
		}
	}

	private final void initOctaveScales(byte guard)
	{
		initOctaveScalesCount++;
		// The value is unused, but the call throws when (guard - 35) / 57 is zero, that is, for
		// guards -21 to 91; -34 gives -1.
		int unusedOffset = -116 % ((guard - 35) / 57);
		octaveScales = new short[octaveCount];
		for (int index = 0; octaveCount > index; index++)
		{
			// Octave n is scaled by 2^n; 4 octaves give 1, 2, 4, 8.
			octaveScales[index] = (short) (int) Math.pow(2.0, index);
		}
	}

	abstract void setPixel(int index, int value, byte mode);

	TimerState(int seed, int octaveCount, int amplitudeC, int amplitudeA, int amplitudeB)
	{
		permutation = new short[512];
		// These defaults are overwritten by the parameter assignments below.
		this.amplitudeC = 4;
		this.octaveCount = 4;
		this.seed = seed;
		this.amplitudeA = amplitudeA;
		this.octaveCount = octaveCount;
		this.amplitudeB = amplitudeB;
		this.amplitudeC = amplitudeC;
		// octaveCount must be set before this call, since it sizes the scale array.
		initOctaveScales((byte) -34);
		initPermutation(-85);
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			// The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * The camera's x in fine units (TimerState.baseOffset is its height, SceneSpeed.poolSize its
	 * z); CameraController.updateCamera eases it toward its target.
	 */
	static int resetCount;
}
