import java.util.Date;

/**
 * Sets the shared GMT calendar to a time, so that callers can read its fields (day, month, year,
 * hour, minute) afterwards.
 */
final class CalendarUpdater {
	static final void updateCalendar(boolean guard, long time) {
		// The calendar is shared, so a later call overwrites the fields earlier callers read.
		BooleanBlend.gmtCalendar.setTime(new Date(time));
	}
}
