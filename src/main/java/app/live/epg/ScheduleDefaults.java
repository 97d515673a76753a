/*
 * Declares an empty class with no fields or methods.
 */
package app.live.epg;

public class ScheduleDefaults {
}
