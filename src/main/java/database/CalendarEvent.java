package database;

/**
 * One row of the events table found for a calendar day; the day cell counts them.
 */
public final class CalendarEvent {
}
