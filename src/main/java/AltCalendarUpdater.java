import java.util.Date;

/**
 * Sets the shared local-time calendar to a time, so that callers can read its fields (day, month,
 * year, hour, minute) afterwards; CalendarUpdater does the same for GMT.
 */
final class AltCalendarUpdater {
	static final void updateCalendar(int guard, long time) {
		// The calendar is shared, so a read sees only the latest time set.
		BooleanBlend.localCalendar.setTime(new Date(time));
	}
}
