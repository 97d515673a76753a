package app.live.task;

/**
 * Shared static state. drmMode starts as "0" and the other fields start empty.
 */
public class LiveParams {
    public static String playCode = "";
    public static String qualityName = "";
    public static String drmMode = "0";
    public static String videoCodec = "";
}
