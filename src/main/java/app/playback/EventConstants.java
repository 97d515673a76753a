package app.playback;

/**
 * The catch-up play record that VodPlayer.reportPlayStat sends through
 * DmsRequestManager.requestCatchUpPlay, in that call's argument order: the user, the start time,
 * the stop time, the play code, the channel, the program, the seconds played and the catch-up
 * time. An empty contentId or baseAddress means there is nothing to send.
 */
public class EventConstants {
    public static EventConstants instance;

    /** The user number. */
    public String channelId = "";
    /** When playback started. */
    public String contentId = "";
    /** When playback stopped. */
    public String startTime = "";
    /** The play code of the catch-up stream. */
    public String sourceId = "";
    /** The channel id. */
    public String baseAddress = "";
    /** The program (VOD) id. */
    public String playType = "";
    /** When the catch-up program started. */
    public String endTime = "";
    public int elapsedSeconds = 0;
}
