package app.apisetting.dialog;

/**
 * Process-wide static fields. Any code can reassign them at runtime.
 */
public class ApiSettingsDefaults {

    public static String defaultBaseAddress = "";

    public static String defaultAdAddress = "";

    public static String defaultSecondaryAddress = "";

    public static boolean debugEnabled = false;
}
