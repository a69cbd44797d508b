/*
 * Draws a loading bar with the global graphics, sizing it from spawn, which is cast to
 * StyledLayoutBounds for its colours. The frame is drawn around the bar area and the bar is split
 * into a filled part and a black remainder. Static helpers test a type against a fixed set and
 * format a time as a GMT date string from a shared calendar.
 */
import java.util.Date;

final class PlainLoadingBar extends OverlayColorLookup
{
	static boolean        active = false;
	static SpriteHolder   spriteHolder;
	static int            drawFrameCount;
	static double         factor;
	static Cache          cache = new Cache(1, 2);
	static int            specialTypeCheckCount;
	static int            drawBarCount;
	static int            formatDateCount;

	PlainLoadingBar(FileSystem fs, FileSystem resourceLoader, StyledLayoutBounds bounds)
	{
		super(fs, resourceLoader, bounds);
	}

	@Override
	final void drawBar(boolean flag, int guard, int x, int y)
	{
		drawBarCount++;
		if (guard != 10)
		{
			drawBar(false, 78, -112, -101);
		}
		// Progress is scaled by 10000, so this is the filled part of the bar width.
		int progressWidth = this.computeProgressPercent(8324) * spawn.width / 10000;
		// The bar starts 2 pixels below y and is 2 pixels shorter than spawn; with width 200 and
		// progress 5000 the fill is 100 pixels wide.
		GraphicsHolder.graphics.fillRectImpl(x, 2 + y, progressWidth, -2 + spawn.height, ((StyledLayoutBounds) spawn).barColor, 0);
		// The rest of the width is filled with colour 0.
		GraphicsHolder.graphics.fillRectImpl(x + progressWidth, y - -2, spawn.width + -progressWidth, spawn.height - 2, 0, 0);
	}

	public static void clearCaches(int flag)
	{
		cache = null;
		if (flag == 10)
		{
			spriteHolder = null;
		}
	}

	@Override
	final void drawFrame(int x, int guard, boolean flag, int y)
	{
		if (guard != -19726)
		{
			drawBar(false, 45, 106, 90);
		}
		drawFrameCount++;
		// The outer quad extends 2 pixels past the bar on each side and 2 pixels taller.
		GraphicsHolder.graphics.drawQuadImpl(x - 2, y, 4 + spawn.width, 2 + spawn.height, ((StyledLayoutBounds) spawn).frameColor, 0);
		// The inner quad, inset by 1 pixel and drawn in colour 0, separates the frame from the
		// bar.
		GraphicsHolder.graphics.drawQuadImpl(-1 + x, 1 + y, 2 + spawn.width, spawn.height, 0, 0);
	}

	static final boolean isSpecialType(int type, byte guard)
	{
		specialTypeCheckCount++;
		// A guard of -38 or above drops the cache as a side effect.
		if (guard >= -38)
		{
			cache = null;
		}
		// ~type == -11 is type 10 and ~type == -58 is type 57, so the set is {3, 4, 10, 13, 30,
		// 49, 57}.
		if (type == 3 || type == 4 || type == 13 || type == 49 || type == 30 || (~type == -11) || (~type == -58))
		{
			return true;
		}
		return false;
	}

	static final String formatHttpDate(int guard, long timeMillis)
	{
		try
		{
			formatDateCount++;
			BooleanBlend.gmtCalendar.setTime(new Date(timeMillis));
			// The Calendar fields used are DAY_OF_WEEK (7, with Sunday as 1), DAY_OF_MONTH (5) and
			// the zero-based MONTH (2); the suffix says GMT, but the calendar's own time zone
			// decides the values.
			int dayOfWeek = BooleanBlend.gmtCalendar.get(7);
			int dayOfMonth = BooleanBlend.gmtCalendar.get(5);
			int month = BooleanBlend.gmtCalendar.get(2);
			if (guard != 10)
			{
				formatHttpDate(62, 20L);
			}
			int year = BooleanBlend.gmtCalendar.get(1);
			int hour = BooleanBlend.gmtCalendar.get(11);
			int minute = BooleanBlend.gmtCalendar.get(12);
			int second = BooleanBlend.gmtCalendar.get(13);
			// Each number is padded to two digits with / 10 and % 10, so 7 becomes "07". The
			// weekday name is indexed by dayOfWeek - 1.
			return GraphicsStateHandlerSub.dayNames[dayOfWeek - 1] + ", " + dayOfMonth / 10 + dayOfMonth % 10 + "-"
					+ CanvasView.monthNames[month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10
					+ minute % 10 + ":" + second / 10 + second % 10 + " GMT";
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "sq.G(" + guard + ',' + timeMillis + ')');
		}
	}
}
