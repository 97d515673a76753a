/*
 * Holds public static mutable values that start empty or false.
 */
package app.apisetting.dialog;

public class ApiSettingsDefaults {

    public static String channelId = "";

    public static String channelName = "";

    public static String scheduleId = "";

    public static boolean recordsChanged = false;
}
