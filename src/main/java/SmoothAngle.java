/*
 * Holds an angle that chases a target under bounded acceleration. Each stepAngle call changes
 * velocity by rate and moves the angle by the average of the old and new velocity, braking early
 * enough to stop on the target. setAngle jumps and zeroes velocity, and getAngle wraps the angle
 * to one turn. Static helpers decode a stored text into a version and timestamp for a resource
 * request, and turn image bytes into pixels through AWT before building a textured model.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

final class SmoothAngle
{
	int angle;
	private int velocity;
	static TrigTable trigTable;
	/** The files asked for from the local cache, by id (OverlayColorLookupRanged.ensureCached). */
	static TrigTable cache = new TrigTable(16);
	static SceneSnapshot cachedScene;
	static int stepCount;
	static TextValue emptyText;
	static int getCount;
	static int maskCount;
	static int initCount;
	static int loadCount;
	static int createCount;
	static int[] indexBuffer;
	final void maskAngle(int mask)
	{
		angle &= mask;
		maskCount++;
	}
	// Moves towards the target, braking early enough (v*v / 2a) to stop on it.
	final boolean stepAngle(int target, int rate, int expected, int limit)
	{
		stepCount++;
		int oldVelocity = velocity;
		if (target == angle && velocity == 0)
			return false;
		boolean accelerating;
		if (velocity == expected) {
			// Snaps when velocity equals expected and the target lies within one rate step, for
			// example angle 100, rate 10 and target 108.
			if ((angle < target && ~(angle - -rate) <= ~target) || (~angle < ~target && target >= -rate + angle)) {
				angle = target;
				return false;
			}
			accelerating = true;
		} else if (~velocity < -1 && target > angle) {
			// Braking distance is v² / 2a: velocity 40 and rate 10 give 1600 / 20 = 80, so
			// acceleration continues only while angle + 80 stays short of the target.
			int brakeDistance = velocity * velocity / (2 * rate);
			int stopAngle = brakeDistance + angle;
			if (~stopAngle > ~target && ~angle >= ~stopAngle)
				accelerating = true;
			else
				accelerating = false;
		} else if (velocity < 0 && ~target > ~angle) {
			int brakeDistance = velocity * velocity / (2 * rate);
			int stopAngle = angle - brakeDistance;
			if (target < stopAngle && angle >= stopAngle)
				accelerating = true;
			else
				accelerating = false;
		} else {
			accelerating = false;
		}
		if (accelerating) {
			if (target <= angle) {
				velocity -= rate;
				if (limit != 0 && -limit > velocity)
					velocity = -limit;
			} else {
				velocity += rate;
				if (limit != 0 && limit < velocity)
					velocity = limit;
			}
			// If the new velocity's braking distance would carry past the target, the old velocity
			// is kept and the angle cruises.
			if (velocity != oldVelocity) {
				int brakeDistance = velocity * velocity / (rate * 2);
				if (~angle > ~target) {
					if (~(brakeDistance + angle) < ~target)
						velocity = oldVelocity;
				} else if (angle > target && -brakeDistance + angle < target)
					velocity = oldVelocity;
			}
		} else if (~velocity >= -1) {
			velocity += rate;
			if (~velocity < -1)
				velocity = 0;
		} else {
			velocity -= rate;
			if (~velocity > -1)
				velocity = 0;
		}
		// The shift reduces to 1, so an old velocity of 40 and a new one of 50 move the angle by
		// 45.
		angle += oldVelocity + velocity >> 348373857;
		return accelerating;
	}
	final int getAngle(byte seed)
	{
		// Throws ArithmeticException when (46 - seed) / 41 is 0, that is, for seed 6 to 86.
		int check = 94 / ((46 - seed) / 41);
		getCount++;
		// Wraps to one turn: 16400 gives 16.
		return 16383 & angle;
	}
	public static void clearCaches(int i)
	{
		if (i < 5)
			emptyText = null;
		cachedScene = null;
		indexBuffer = null;
		trigTable = null;
		emptyText = null;
	}
	final void setAngle(byte mode, int value)
	{
		angle = value;
		velocity = 0;
		initCount++;
		// Throws ArithmeticException for mode -123 to -13, where the divisor is 0.
		int check = 35 / ((-68 - mode) / 56);
	}
	static final void loadStreamData(byte mode)
	{
		TextureLoader.cachedIndex = -1;
		Resource.pendingCount = 1;
		loadCount++;
		long streamDataVersion = 0L;
		if (StringSource.text != null) {
			Streams streams = new Streams(GlCacheEntry.decodeBase64(Encryptor.encrypt(70, StringSource.text), -24686));
			// Reads two signed longs in order, first the version and then the timestamp; the
			// version's Crc.hash keys the request. Without text, LoginResult.setCode runs instead.
			streamDataVersion = streams.readLongSigned(21795);
			TimestampHolder.timestamp = streams.readLongSigned(mode ^ 0xffffaa87);
			ResourceRequester.request("", 0, Crc.hash(-128, streamDataVersion), true);
			if (mode != -92)
				indexBuffer = null;
		} else
			LoginResult.setCode(35, 103);
	}
	public SmoothAngle() {}
	static final CacheEntry decodeImage(byte mode, byte[] data)
	{
		if (mode != 78)
			loadStreamData((byte) 56);
		createCount++;
		if (data == null)
			throw new RuntimeException("");
		// An interrupted wait or grab restarts the whole load, while an image error or a negative
		// size throws instead.
		while (true) {
			try {
				Image image = Toolkit.getDefaultToolkit().createImage(data);
				MediaTracker mediatracker = new MediaTracker(CacheManager.applet);
				mediatracker.addImage(image, 0);
				mediatracker.waitForAll();
				int width = image.getWidth(CacheManager.applet);
				int height = image.getHeight(CacheManager.applet);
				if (mediatracker.isErrorAny() || width < 0 || ~height > -1)
					throw new RuntimeException("");
				int[] pixels = new int[height * width];
				PixelGrabber pixelgrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
				pixelgrabber.grabPixels();
				return GraphicsHolder.graphics.buildTexturedModel(pixels, 102, width, height, width, 0);
			} catch (InterruptedException interruptedexception) {
			}
		}
	}
	static {
		trigTable = new TrigTable(4);
		indexBuffer = null;
		stepCount = 0;
		getCount = 0;
		initCount = 0;
		emptyText = new TextValue("", 12);
		createCount = 0;
		cachedScene = null;
		loadCount = 0;
		maskCount = 0;
	}

	/** The video channels being played, by id, as ResourceCache3.releaseHandle finds them: the same table as ChannelList.channels. */
	static final TrigTable identityMap = ChannelList.channels;

	/** The entry whose status FieldDecoder.isConnectionReady reads, or null while there is none. */
	static ConnectionEntry activeEntry;
}
