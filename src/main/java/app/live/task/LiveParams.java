package app.live.task;

/**
 * Shared static state. sortOrder starts as "0" and the other fields start empty.
 */
public class LiveParams {
    public static String title = "";
    public static String channelId = "";
    public static String sortOrder = "0";
    public static String scheduleId = "";
}
