/**
 * Serves as a composite key: matches compares two keys field by field, and getKey folds the same
 * fields, one byte at a time, into a 64-bit hash through EntityNode.crcTable. Each call bumps its
 * own static counter.
 */
final class CacheKey
implements Keyed
{
	int keyX;
	int keyIndex;
	int keySub;
	static float unusedFloat;
	int keyLevel;
	int keyType;
	static int equalsCount;
	static int hashCount;
	boolean flag;
	int keyY;
	static int[] table;
	public static void clearStatics(byte mode)
	{
		if (mode != 111) {
			unusedFloat = -0.12575528F;
		}
		table = null;
	}
	@Override
	public final boolean matches(Keyed other, int mode)
	{
		equalsCount++;
		if (!(other instanceof CacheKey))
			return false;
		CacheKey otherKey = (CacheKey) other;
		// Comparing the bitwise complements, as here and below, is the same test as comparing the
		// values themselves.
		if (~otherKey.keyType != ~keyType)
			return false;
		if (~otherKey.keyIndex != ~keyIndex)
			return false;
		if (otherKey.keyLevel != keyLevel)
			return false;
		if (~keyY != ~otherKey.keyY)
			return false;
		if (keyX != otherKey.keyX)
			return false;
		if (mode != 52)
			flag = false;
		if (~keySub != ~otherKey.keySub)
			return false;
		if (flag == !otherKey.flag)
			return false;
		return true;
	}
	// Table-driven hash over the key fields, fed one byte at a time.
	@Override
	public final long getKey(byte mode)
	{
		hashCount++;
		long[] crcTable = EntityNode.crcTable;
		long hash = -1L;
		// Each step has the reflected table-driven CRC form: XOR the hash's low byte with a key
		// byte, look that up, and XOR the result with the hash shifted right 8. Every long shift
		// count here reduces to 8 because Java keeps only its low six bits.
		hash = crcTable[(int) ((hash ^ keyType) & 0xffL)] ^ hash >>> -1961851064;
		hash = crcTable[(int) (0xffL & (keyIndex >> 1563262504 ^ hash))] ^ hash >>> 638126152;
		hash = hash >>> 1219185736 ^ crcTable[(int) ((hash ^ keyIndex) & 0xffL)];
		// The int shifts reduce to 24, 16, 8 and 0, so keyLevel and, below, keyX feed in from
		// their top byte down. keyIndex gives bits 8 to 15 and then its low byte, and keyY and
		// keySub give only their low byte.
		hash = crcTable[(int) ((keyLevel >> -1037547848 ^ hash) & 0xffL)] ^ hash >>> 1791555208;
		hash = hash >>> -1149879224 ^ crcTable[(int) ((hash ^ keyLevel >> 557403824) & 0xffL)];
		hash = crcTable[(int) (0xffL & (keyLevel >> -781813784 ^ hash))] ^ hash >>> 322570376;
		hash = hash >>> -1921038008 ^ crcTable[(int) ((hash ^ keyLevel) & 0xffL)];
		hash = hash >>> -2048989112 ^ crcTable[(int) ((keyY ^ hash) & 0xffL)];
		hash = hash >>> 332103624 ^ crcTable[(int) (0xffL & (hash ^ keyX >> -81171880))];
		hash = crcTable[(int) ((keyX >> 424344976 ^ hash) & 0xffL)] ^ hash >>> -488583480;
		hash = crcTable[(int) ((keyX >> -1869377656 ^ hash) & 0xffL)] ^ hash >>> 1334395080;
		hash = crcTable[(int) (0xffL & (keyX ^ hash))] ^ hash >>> -488609528;
		hash = crcTable[(int) ((keySub ^ hash) & 0xffL)] ^ hash >>> 663351048;
		if (mode <= 72)
			keyX = -89;
		hash = hash >>> 853018504 ^ crcTable[(int) ((hash ^ (flag ? 1 : 0)) & 0xffL)];
		return hash;
	}

	/** The third of the five index arrays a frame is drawn with (SceneTile2.renderScene). */
	static int[] indices;
}
