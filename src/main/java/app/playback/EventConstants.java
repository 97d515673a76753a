package app.playback;

/**
 * The catch-up play record that VodPlayer.reportPlayStat sends through
 * DmsRequestManager.requestCatchUpPlay, in that call's argument order: the user, the start time,
 * the stop time, the play code, the channel, the program, the seconds played and the catch-up
 * time. An empty startTime or channelId means there is nothing to send.
 */
public class EventConstants {
    public static EventConstants instance;

    /** The user number. */
    public String userNo = "";
    /** When playback started. */
    public String startTime = "";
    /** When playback stopped. */
    public String endTime = "";
    /** The play code of the catch-up stream. */
    public String playCode = "";
    /** The channel id. */
    public String channelId = "";
    /** The program (VOD) id. */
    public String programId = "";
    /** When the catch-up program started. */
    public String catchUpTime = "";
    public int elapsedSeconds = 0;
}
