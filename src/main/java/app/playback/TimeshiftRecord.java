package app.playback;

/**
 * The time-shift play record that PlaybackReporter opens when time shift starts and sends through
 * DmsRequestManager.requestTimeShiftPlay when it ends: the fields of a live record, kept apart from
 * it. An empty channelId means no record is open.
 */
public class TimeshiftRecord extends LiveRecord {
    public static TimeshiftRecord instance;
}
