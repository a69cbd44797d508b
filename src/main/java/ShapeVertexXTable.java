/*
 * Holds a text renderer and canvas view pair, a static lookup table of fifteen small int rows, and
 * a date formatter. formatDate fills a GMT or local calendar from the given time and builds a
 * day-month-year hours:minutes string, with month names taken from MonthNames by style.
 */
import java.util.Calendar;

final class ShapeVertexXTable {
	CanvasView canvasView;
	TextRenderer textRenderer;
	static int formatCount;
	static boolean enabled;
	static int[][] lookupTable;
	static int defaultValue;

	public static void clearLookupTable(int key) {
		// (23 - key) / 61 must be nonzero, e.g. key -38 gives 1; for key -37 to 83 an
		// ArithmeticException is thrown before the table is dropped.
		int unused = 3 % ((23 - key) / 61);
		lookupTable = null;
	}

	ShapeVertexXTable(TextRenderer textRenderer) {
		this.canvasView = null;
		this.textRenderer = null;
		this.textRenderer = textRenderer;
	}

	ShapeVertexXTable(TextRenderer textRenderer, CanvasView canvasView) {
		this.canvasView = null;
		this.textRenderer = null;
		try {
			this.canvasView = canvasView;
			this.textRenderer = textRenderer;
		} catch (RuntimeException runtimeexception) {
			// Failures are rethrown through ErrorWrapper with a label showing each argument only
			// as null or {...}.
			throw ErrorWrapper.wrap(runtimeexception, "ma.<init>(" + (textRenderer != null ? "{...}" : "null") + ',' + (canvasView != null ? "{...}" : "null") + ')');
		}
	}

	static final String formatDate(long time, boolean useAlt, int key, int style) {
		try {
			formatCount++;
			// Any other key yields null.
			if (key != 14708) {
				return null;
			}
			Calendar calendar;
			if (!useAlt) {
				CalendarUpdater.updateCalendar(false, time);
				calendar = BooleanBlend.gmtCalendar;
			} else {
				AltCalendarUpdater.updateCalendar(key - 14707, time);
				calendar = BooleanBlend.localCalendar;
			}
			// Calendar fields 5, 2, 1, 11 and 12 are day of month, zero-based month, year, hour of
			// day and minute; the month indexes the name row.
			int day = calendar.get(5);
			int month = calendar.get(2);
			int year = calendar.get(1);
			int hour = calendar.get(11);
			int minute = calendar.get(12);
			if (style == 3) {
				return ShadowMap.formatDateTime(time, useAlt, -20982, style);
			}
			// Day, hour and minute are padded to two digits by / 10 and % 10: day 5, hour 9 and
			// minute 7 give "05", "09" and "07".
			return new StringBuilder(String.valueOf(Integer.toString(day / 10))).append(day % 10).append("-").append(MonthNames.monthNames[style][month]).append("-").append(year).append(" ").append(hour / 10).append(hour % 10).append(":").append(minute / 10).append(minute % 10).toString();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ma.B(" + time + ',' + useAlt + ',' + key + ',' + style + ')');
		}
	}

	static {
		// Rows have two to six entries; entries not set stay 0.
		enabled = true;
		int[][] table = new int[15][];
		int[] row0 = new int[2];
		row0[1] = 2;
		table[0] = row0;
		int[] row1 = new int[2];
		row1[1] = 2;
		table[1] = row1;
		int[] row2 = new int[3];
		row2[2] = 2;
		table[2] = row2;
		int[] row3 = new int[3];
		row3[0] = 2;
		table[3] = row3;
		int[] row4 = new int[3];
		row4[1] = 2;
		table[4] = row4;
		int[] row5 = new int[3];
		row5[2] = 2;
		table[5] = row5;
		int[] row6 = new int[4];
		row6[1] = 5;
		row6[2] = 1;
		row6[3] = 4;
		table[6] = row6;
		int[] row7 = new int[4];
		row7[1] = 4;
		row7[2] = 4;
		row7[3] = 4;
		table[7] = row7;
		int[] row8 = new int[4];
		row8[0] = 4;
		row8[1] = 4;
		row8[2] = 4;
		table[8] = row8;
		table[9] = new int[]{6, 6, 6, 2, 2, 2};
		table[10] = new int[]{2, 2, 2, 6, 6, 6};
		int[] row11 = new int[6];
		row11[1] = 11;
		row11[2] = 6;
		row11[3] = 6;
		row11[4] = 6;
		row11[5] = 4;
		table[11] = row11;
		int[] row12 = new int[2];
		row12[1] = 2;
		table[12] = row12;
		int[] row13 = new int[4];
		row13[1] = 4;
		row13[2] = 4;
		row13[3] = 4;
		table[13] = row13;
		int[] row14 = new int[4];
		row14[1] = 4;
		row14[2] = 4;
		row14[3] = 4;
		table[14] = row14;
		lookupTable = table;
		defaultValue = -2;
	}
}
